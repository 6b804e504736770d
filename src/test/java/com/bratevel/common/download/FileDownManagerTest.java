/*
 * Checks that FileDownManager stops reporting a download task once the task ends, whether it
 * succeeded or failed. A task for a PDF that the server has is run until getFileDownLoad returns
 * null, and the saved file's length is compared with the Content-Length the server sends. A second
 * task, for an id the server does not have, must also stop being reported and must leave no bytes
 * on disk.
 */
package com.bratevel.common.download;

import com.velnoza.cestation.Host;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import stubserver.PdfService;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The issue screen polls a download's progress only while FileDownManager reports its task. */
@RunWith(RobolectricTestRunner.class)
public class FileDownManagerTest {
    /**
     * The server's base URL, shared by all the tests in the class.
     */
    private static String root;

    @BeforeClass
    public static void server() throws IOException {
        root = StubServer.start();
    }

    private static void untilStopped(String fileId) {
        // Returns only once the manager no longer knows a task with this id.
        Host.waitFor(() -> FileDownManager.getInstance().getFileDownLoad(fileId) == null);
    }

    @Test
    public void aTaskIsNoLongerReportedOnceItEndsOrFails() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File pdf = new File(dir, "201南方诗刊.pep2");
        FileDownManager manager = FileDownManager.getInstance();
        // The URL is passed through PdfService.encrypt before it is handed to the task.
        manager.addTask(new FileDownLoad(RuntimeEnvironment.getApplication(), "201", PdfService.encrypt(root + "files/pdf/201.pdf"),
                pdf.getAbsolutePath(), true, 20));
        untilStopped("201");
        HttpURLConnection served = (HttpURLConnection) new URL(root + "files/pdf/201.pdf").openConnection();
        // The complete download must be exactly as long as the body the server sends for the same
        // path.
        assertEquals(served.getContentLength(), pdf.length());
        served.disconnect();

        File missing = new File(dir, "999999.pep2");
        manager.addTask(new FileDownLoad(RuntimeEnvironment.getApplication(), "999999", PdfService.encrypt(root + "files/pdf/999999.pdf"),
                missing.getAbsolutePath(), true, 20));
        untilStopped("999999");
        // File.length is 0 for a file that does not exist, so this passes whether the failed task
        // left an empty file or none at all.
        assertFalse(missing.length() > 0);
    }
}
