/*
 * One Robolectric test: a one-shot loopback server answers with a Content-Length of 1000 but sends
 * only 100 bytes before closing. DownLoadManager must then show its failure toast and leave no
 * magazine file behind.
 */
package com.velnoza.cestation.utils;

import android.Manifest;
import android.content.Context;

import com.velnoza.cestation.Host;
import com.velnoza.cestation.ui.activity.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownLoadManagerTest {

    @Test
    public void aDownloadCutOffMidwayIsDeletedAndReportedAsFailed() throws Exception {
        // Grants the storage permission so the download does not stop at a permission check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The connection drops after 100 of the 1000 bytes.
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try (Socket socket = server.accept()) {
                BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII));
                // Reads and discards request lines until the blank line that ends the headers.
                while (!request.readLine().isEmpty()) {
                }
                OutputStream out = socket.getOutputStream();
                out.write("HTTP/1.1 200 OK\r\nContent-Length: 1000\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                out.write(new byte[100]);
                // After the flush, try-with-resources closes the socket, so the body is cut off
                // 900 bytes short of the 1000 declared.
                out.flush();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }).start();
        Context context = App.getContext();
        // The URL uses the port the server was actually given.
        DownLoadManager.getInstance(context).saveMagazine(0, null, "读者", "5", 0, "http://127.0.0.1:" + server.getLocalPort() + "/5.pdf");
        // The download runs on another thread, so the test waits until a toast appears.
        Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        server.close();
        assertEquals("下载失败，请检查网络设置", ShadowToast.getTextOfLatestToast());
        // The file the download writes would have this name in the magazine path for id "5" and
        // title "读者".
        assertFalse(new File(FileUtils.getMagazinePath(context, "5", "读者"), "读者.pep2").exists());
    }
}
