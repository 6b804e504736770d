/*
 * Tests reading a downloaded picture-text archive offline. setUp gets the archive URL and its
 * declared size from the offline bean for "b_1101", downloads the archive through FileDownManager,
 * and waits until the file reaches that size. The tests open the list screen for the archive, then
 * open the reading screen through the intent the list starts. They check which rows have a
 * picture, that the article HTML points at a picture file saved in the media folder, that a
 * missing article JSON gives the error page, and that an archive left decoded comes back byte for
 * byte as it was downloaded.
 */
package com.bratevel.common.offlinetw;

import static com.bratevel.SdkTestSupport.shown;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bratevel.SdkTestSupport;
import com.bratevel.common.bean.ArticleSubBean;
import com.bratevel.common.bean.OfflineMagSubBean;
import com.bratevel.common.download.FileDownLoad;
import com.bratevel.common.download.FileDownManager;
import com.bratevel.common.handler.ZipFileHandler;
import com.bratevel.common.manager.LoadDataManager;
import com.bratevel.common.util.ConstantUtil;
import com.bratevel.magsdk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** Reading a downloaded picture-text copy without the network. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OfflineTwlListActivityTest {
    /**
     * The id of the archive, used in the file paths and in the intents.
     */
    private static final String TW_ID = "twb_1101";
    private String root;
    /**
     * The path the archive is downloaded to.
     */
    private String archive;

    @Before
    public void setUp() throws Exception {
        // Resets the shared managers so that they use this test's application.
        root = SdkTestSupport.setUp();
        Application app = RuntimeEnvironment.getApplication();
        OfflineMagSubBean osb = LoadDataManager.getInstance(app).getOfflineMagBean("b_1101").omsbean;
        archive = ConstantUtil.getTwFileNamePath(TW_ID);
        FileDownManager.getInstance().addTask(new FileDownLoad(app, TW_ID, osb.getFile_tuwen(), archive, true, 20));
        // The download is complete once the file's length equals the size the offline bean
        // declares.
        SdkTestSupport.waitFor(() -> new File(archive).length() == osb.getFileSize_tuwen());
    }

    private ListView openList() throws Exception {
        OfflineTwlListActivity list = Robolectric.buildActivity(OfflineTwlListActivity.class,
                new Intent().putExtra("twId", TW_ID)).setup().get();
        ListView listView = list.findViewById(R.id.at_artmag_lv);
        // The list fills in asynchronously; the archive holds two articles.
        SdkTestSupport.waitFor(() -> listView.getAdapter().getCount() == 2);
        return listView;
    }

    @Test
    public void theArchiveListsItsArticlesAndEachIsReadWithItsPictureFromTheArchive() throws Exception {
        ListView listView = openList();
        View withPicture = listView.getAdapter().getView(0, null, listView);
        assertEquals("冬日衣橱的五件基本款", ((TextView) withPicture.findViewById(R.id.introTv)).getText().toString());
        // Only the first article has a picture, so only its row holds the image view.
        assertNotNull(withPicture.findViewById(R.id.mImgView));
        View textOnly = listView.getAdapter().getView(1, null, listView);
        assertEquals("一碗热汤的温度", ((TextView) textOnly.findViewById(R.id.introTv)).getText().toString());
        assertNull(textOnly.findViewById(R.id.mImgView));

        listView.getChildAt(0).performClick();
        // The intent that the row's click started.
        Intent intent = shadowOf((android.app.Activity) listView.getContext()).getNextStartedActivity();
        assertEquals(OfflineTwReadActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(TW_ID, intent.getBundleExtra("bundle").getString("twId"));

        // The reading screen is built from the list's own intent, so it gets the same bundle.
        OfflineTwReadActivity read = Robolectric.buildActivity(OfflineTwReadActivity.class, intent).setup().get();
        View page = read.getWindow().getDecorView();
        SdkTestSupport.waitFor(() -> shown(page, "寒冷的季节里"));
        // Pictures are saved under the archive's media folder with the MD5 of their URL as the
        // file name.
        String picture = ConstantUtil.getTwMediaPath(TW_ID, ContentDataManager.getMD5(root + "v1/files/article/1001.png"));
        assertTrue(new File(picture).exists());
        // The article HTML must load the picture from that local path, not from the server.
        assertTrue(shown(page, "<div><img src=\"" + picture + "\"></div>"));
    }

    @Test
    public void anArticleMissingFromTheArchiveShowsTheErrorPage() throws Exception {
        ListView listView = openList();
        listView.getChildAt(0).performClick();
        Intent intent = shadowOf((android.app.Activity) listView.getContext()).getNextStartedActivity();
        // The bundle's data holds the list of articles; its first entry is the row that was
        // clicked.
        ArticleSubBean first = ((List<ArticleSubBean>) intent.getBundleExtra("bundle").getSerializable("data")).get(0);
        // Opening the list left the archive unpacked, with one JSON file per article; deleting the
        // first one leaves that article with nothing to read.
        assertTrue(new File(ConstantUtil.getTwUnzipPath(TW_ID) + first.articleId + ".json").delete());

        OfflineTwReadActivity read = Robolectric.buildActivity(OfflineTwReadActivity.class, intent).setup().get();
        SdkTestSupport.waitFor(() -> shown(read.getWindow().getDecorView(), "加载失败，点击重试"));
    }

    @Test
    public void anArchiveLeftDecodedIsReadAndEncodedAgain() throws Exception {
        byte[] downloaded = Files.readAllBytes(new File(archive).toPath());
        // Leaves the archive decoded in place, as if earlier reading had stopped halfway.
        ZipFileHandler.decodeFile(archive);

        openList();
        // After the list opens, the archive must hold exactly the bytes that were downloaded.
        assertArrayEquals(downloaded, Files.readAllBytes(new File(archive).toPath()));
    }
}
