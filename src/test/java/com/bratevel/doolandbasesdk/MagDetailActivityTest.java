/*
 * Drives the issue detail screen under Robolectric. It checks the issue's name, date and
 * description, the back-issue grid and its paging, and moving to a back issue or another brand's
 * issue through new intents on the same controller. It also checks the share dialog, the articles
 * screen and its load when closed early, and the error toast for an unknown id. open keeps the
 * controller so later intents reach the same activity.
 */
package com.bratevel.doolandbasesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bratevel.SdkTestSupport;
import com.bratevel.common.bean.ArticleSubBean;
import com.bratevel.common.util.ConstantUtil;
import com.bratevel.magsdk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MagDetailActivityTest {
    private ActivityController<MagDetailActivity> controller;
    private MagDetailActivity act;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.setUp();
    }

    private void open(String magId) throws Exception {
        controller = Robolectric.buildActivity(MagDetailActivity.class, new Intent().putExtra("magId", magId)).setup();
        act = controller.get();
        // The back issues come after setup returns; tests start once at least one is shown.
        SdkTestSupport.waitFor(() -> backIssues().size() > 0);
    }

    private String text(int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    /** The issues shown in the back-issue grid, row by row. */
    private List<String> backIssues() {
        ListView grid = act.findViewById(R.id.at_mag_gridview);
        ListAdapter rows = grid.getAdapter();
        List<String> issues = new ArrayList<>();
        // Adapter positions between the header and footer views are the grid's rows.
        for (int i = grid.getHeaderViewsCount(); i < rows.getCount() - grid.getFooterViewsCount(); i++) {
            // Each row is built afresh from the adapter, so rows scrolled out of view are counted
            // as well.
            ViewGroup row = (ViewGroup) rows.getView(i, null, grid);
            for (int c = 0; c < row.getChildCount(); c++) {
                // Cells left invisible in a row hold no issue and are skipped.
                if (row.getChildAt(c).getVisibility() == View.VISIBLE) {
                    issues.add(((TextView) row.getChildAt(c).findViewById(R.id.dateTv)).getText().toString());
                }
            }
        }
        return issues;
    }

    @Test
    public void showsTheIssueAndItsBackIssues() throws Exception {
        open("b_1101");
        assertEquals("风尚志", text(R.id.at_mag_name_tv));
        assertEquals("2016年第1期", text(R.id.at_mag_pubdate_tv));
        assertTrue(text(R.id.at_mag_des_tv).startsWith("风尚志关注都市生活方式"));
        assertEquals(Arrays.asList("2016年第4期", "2016年第3期", "2016年第2期", "2016年第1期"), backIssues());
    }

    @Test
    public void backIssuesLoadMoreAtTheEndUntilTheLastPage() throws Exception {
        open("b_2201");
        assertEquals(6, backIssues().size());
        ListView grid = act.findViewById(R.id.at_mag_gridview);
        // Each poll scrolls down another screen, since reaching the end is what asks for the next
        // page; paging stops at eight issues.
        SdkTestSupport.waitFor(() -> {
            grid.scrollListBy(grid.getHeight());
            return backIssues().size() == 8;
        });
        assertEquals("2016年第10期", backIssues().get(7));
    }

    @Test
    public void aBackIssueOpensInTheSameScreen() throws Exception {
        open("b_1101");
        ListView grid = act.findViewById(R.id.at_mag_gridview);
        ((ViewGroup) ((ViewGroup) grid.getChildAt(1)).getChildAt(0)).getChildAt(0).performClick();
        Intent intent = shadowOf(act).getNextStartedActivity();
        assertEquals("b_1104", intent.getStringExtra("magId"));

        // Delivered to the running activity, which must show the new issue in place rather than
        // open another screen.
        controller.newIntent(intent);
        SdkTestSupport.waitFor(() -> text(R.id.at_mag_pubdate_tv).equals("2016年第4期"));

        // An issue of another brand brings that brand's back issues in place of these.
        controller.newIntent(new Intent().putExtra("magId", "b_2201"));
        SdkTestSupport.waitFor(() -> backIssues().size() == 6);
    }

    @Test
    public void shareOffersTheTargetsThenHandsOnTheText() throws Exception {
        open("b_1101");
        act.findViewById(R.id.rightTv).performClick();
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // The share dialog offers five targets; item 0 hands the text to a system chooser.
        assertEquals(5, dialog.getItems().length);

        dialog.clickOnItem(0);
        Intent chooser = shadowOf(act).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("《风尚志》"));
        // The share picture is written after the chooser opens, so the test waits for its file.
        SdkTestSupport.waitFor(() -> new File(ConstantUtil.getShareImgPaht()).exists());
    }

    @Test
    public void articlesButtonListsTheIssuesArticles() throws Exception {
        open("b_1101");
        act.findViewById(R.id.at_mag_article_tv).performClick();
        Intent intent = shadowOf(act).getNextStartedActivity();
        assertEquals(ArticlesInMagActivity.class.getName(), intent.getComponent().getClassName());

        ArticlesInMagActivity articles = Robolectric.buildActivity(ArticlesInMagActivity.class, intent).setup().get();
        ListView list = articles.findViewById(R.id.at_artmag_xlv);
        SdkTestSupport.waitFor(() -> list.getAdapter().getCount() > 1);
        // Footer rows are left out of the count, leaving the two articles.
        assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());
        assertEquals("1001", ((ArticleSubBean) list.getAdapter().getItem(0)).articleId);
    }

    @Test
    public void articlesScreenClosedBeforeItsListLandsDropsTheLoad() throws Exception {
        open("b_1101");
        act.findViewById(R.id.at_mag_article_tv).performClick();
        ActivityController<ArticlesInMagActivity> articles = Robolectric
                .buildActivity(ArticlesInMagActivity.class, shadowOf(act).getNextStartedActivity()).setup();
        View pull = articles.get().findViewById(R.id.pulltorefresh);
        while (!SdkTestSupport.refreshing(pull)) {
            // Runs single main-looper tasks until the refresh shows, so the screen is destroyed
            // while its first load is still out.
            shadowOf(Looper.getMainLooper()).runOneTask(); // up to the first load's start, not its end
        }
        articles.pause().stop().destroy();

        SdkTestSupport.waitFor(() -> !SdkTestSupport.refreshing(pull));
        ListView list = articles.get().findViewById(R.id.at_artmag_xlv);
        // After the late answer arrives, the destroyed screen's list stays empty.
        assertEquals(0, list.getAdapter().getCount() - list.getFooterViewsCount());
    }

    @Test
    public void unknownIssueShowsTheServersError() throws Exception {
        controller = Robolectric.buildActivity(MagDetailActivity.class, new Intent().putExtra("magId", "b_0000")).setup();
        act = controller.get();
        // The toast carries the server's message for an unknown issue.
        SdkTestSupport.waitFor(() -> "期刊不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
