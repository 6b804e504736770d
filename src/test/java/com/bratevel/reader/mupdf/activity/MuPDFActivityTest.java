package com.bratevel.reader.mupdf.activity;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MuPDFActivityTest {

    @Test
    public void aFileThatIsNoPdfClosesTheReaderWithANotice() throws Exception {
        File broken = new File(RuntimeEnvironment.getApplication().getFilesDir(), "101岭南文艺.pep2");
        java.nio.file.Files.write(broken.toPath(), "<html>not found</html>".getBytes("UTF-8"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MuPDFActivity.class)
                .putExtra("path", broken.getAbsolutePath()).putExtra("magId", "101").putExtra("title", "岭南文艺");
        MuPDFActivity reader = Robolectric.buildActivity(MuPDFActivity.class, intent).setup().get();
        assertTrue(reader.isFinishing());
        assertEquals("无法打开该杂志", ShadowToast.getTextOfLatestToast());
    }
}
