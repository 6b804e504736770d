/*
 * Writes 2048 bytes into an images folder under the cache directory and checks that
 * DataCleanManager reports "2.00KB", which is 2048 / 1024. After clearAllCache the same size must
 * read "0.0Byte".
 */
package com.velnoza.cestation.utils;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DataCleanManagerTest {

    @Test
    public void clearedCacheMeasuresZeroBytes() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(context.getCacheDir(), "images");
        // Creates the folder and any missing parents before the file is written.
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, "a.jpg"));
        // The content is all zeros; only the length matters to the size.
        out.write(new byte[2048]);
        out.close();
        assertEquals("2.00KB", DataCleanManager.getTotalCacheSize(context));

        DataCleanManager.clearAllCache(context);

        assertEquals("0.0Byte", DataCleanManager.getTotalCacheSize(context));
    }
}
