/*
 * Opens the offline PDF reader on files written into the app's files dir and checks two outcomes.
 * Turning a page stores reading progress in the offline-magazine row. A file that is not a PDF
 * closes the reader with a toast. The progress test first saves a row with the same file id as the
 * Intent's magId, so the reader has a row to update.
 */
package com.bratevel.reader.mupdf.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.bratevel.common.bean.OfflineMagSubBean;
import com.bratevel.common.db.DBHanlderDao;
import com.bratevel.magsdk.R;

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
    public void turningAPageRecordsTheReadingProgressTheShelfSortsBy() throws Exception {
        DBHanlderDao dao = DBHanlderDao.getInstance(RuntimeEnvironment.getApplication());
        File pdf = new File(RuntimeEnvironment.getApplication().getFilesDir(), "b_7.pep2");
        // Four page dictionaries of 60 by 80 points each follow the header, written as ISO-8859-1
        // bytes.
        StringBuilder fourPages = new StringBuilder("%PDF-1.4\n");
        for (int page = 0; page < 4; page++) {
            fourPages.append("<< /Type /Page /MediaBox [0 0 60 80] >>\n");
        }
        java.nio.file.Files.write(pdf.toPath(), fourPages.toString().getBytes("ISO-8859-1"));
        OfflineMagSubBean row = new OfflineMagSubBean();
        row.setFileId("b_7");
        row.setTitle("岭南文艺");
        row.setPath(pdf.getAbsolutePath());
        row.setState(2);
        dao.saveOfflineMagSubBean(row);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MuPDFActivity.class)
                .putExtra("path", pdf.getAbsolutePath()).putExtra("magId", "b_7").putExtra("title", "岭南文艺");
        MuPDFActivity reader = Robolectric.buildActivity(MuPDFActivity.class, intent).setup().get();

        ((ViewPager) reader.findViewById(R.id.reader_pager)).setCurrentItem(2);

        // 75 follows from the third page of four: (2 + 1) / 4 = 75 percent, which is the value the
        // shelf sorts by.
        assertEquals(75, dao.getOffmagzineById("b_7").getReadProgress());
    }

    @Test
    public void aFileThatIsNoPdfClosesTheReaderWithANotice() throws Exception {
        File broken = new File(RuntimeEnvironment.getApplication().getFilesDir(), "101岭南文艺.pep2");
        // The contents are HTML rather than a PDF, so the reader cannot open the file.
        java.nio.file.Files.write(broken.toPath(), "<html>not found</html>".getBytes("UTF-8"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MuPDFActivity.class)
                .putExtra("path", broken.getAbsolutePath()).putExtra("magId", "101").putExtra("title", "岭南文艺");
        MuPDFActivity reader = Robolectric.buildActivity(MuPDFActivity.class, intent).setup().get();
        // The reader finishes during setup and shows its notice as the latest toast.
        assertTrue(reader.isFinishing());
        assertEquals("无法打开该杂志", ShadowToast.getTextOfLatestToast());
    }
}
