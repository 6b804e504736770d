/*
 * Tests the article detail screen, which pages through a list of articles with one web view per
 * page. open passes the articles and a start position of 0 in a bundle, as the screen expects. The
 * first test checks that the title bar follows the current page, that both pages load their HTML,
 * and that the template shows the magazine title as a subtitle. The second test checks that an
 * article the server lacks shows an error page, and that a tap on it reloads and then fails again.
 */
package com.bratevel.doolandbasesdk;

import static com.bratevel.SdkTestSupport.shown;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.bratevel.SdkTestSupport;
import com.bratevel.common.bean.ArticleSubBean;
import com.bratevel.magsdk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ArticleDetailActivityTest {
    private ArticleDetailActivity act;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.setUp();
    }

    /**
     * Only the id, the title and the magazine title are set; the screen fetches the body by id.
     */
    private static ArticleSubBean article(String id, String title) {
        ArticleSubBean bean = new ArticleSubBean();
        bean.articleId = id;
        bean.title = title;
        bean.magTitle = "风尚志 2016年第1期";
        return bean;
    }

    private void open(ArticleSubBean... articles) {
        Bundle bundle = new Bundle();
        // The screen opens on the first article in the list.
        bundle.putInt("position", 0);
        ArrayList<ArticleSubBean> data = new ArrayList<>();
        for (ArticleSubBean a : articles) {
            data.add(a);
        }
        bundle.putSerializable("data", data);
        act = Robolectric.buildActivity(ArticleDetailActivity.class, new Intent().putExtra("bundle", bundle)).setup().get();
    }

    private String title() {
        // The title bar shows the title of the current article.
        return ((TextView) act.findViewById(R.id.middleTv)).getText().toString();
    }

    @Test
    public void pagesThroughTheArticlesInTheTemplate() throws Exception {
        open(article("1001", "冬日衣橱的五件基本款"), article("1002", "一碗热汤的温度"));
        View root = act.getWindow().getDecorView();
        assertEquals("冬日衣橱的五件基本款", title());
        // Waits for both bodies; the pager keeps the neighbouring page loaded, so the second
        // article loads without paging to it.
        SdkTestSupport.waitFor(() -> shown(root, "寒冷的季节里") && shown(root, "萝卜排骨汤"));
        assertEquals(true, shown(root, "<div class=\"subtitle\">风尚志 2016年第1期</div>"));

        // Changing page without smooth scrolling updates the title at once, so the title can be
        // checked without waiting.
        findPager(root).setCurrentItem(1, false);
        assertEquals("一碗热汤的温度", title());
    }

    @Test
    public void aFailedArticleOffersARetry() throws Exception {
        open(article("9999", "不存在的文章"));
        View root = act.getWindow().getDecorView();
        SdkTestSupport.waitFor(() -> shown(root, "加载失败，点击重试"));

        // With a single article, the pager's only child is the web view that shows the error page.
        WebView page = (WebView) ((ViewGroup) findPager(root)).getChildAt(0);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make a tap on the error page.
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // The loading text is checked straight after the tap, before the reload can fail.
        assertEquals(true, shown(root, "正在加载..."));
        SdkTestSupport.waitFor(() -> shown(root, "加载失败，点击重试"));
    }

    /**
     * Searches depth-first and returns the first ViewPager found, or null if the tree has none.
     */
    private static ViewPager findPager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager found = findPager(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
