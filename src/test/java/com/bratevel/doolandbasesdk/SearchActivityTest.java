/*
 * Opens the search results screen with a key inside a bundle, in the same shape
 * MainFragmentActivity sends, and checks the loading popup, the result list and the empty view.
 * The first test routes AsyncTask work into a list through ShadowPausedAsyncTask, so the popup can
 * be seen before any background work runs. The second test relies on a key that finds nothing.
 */
package com.bratevel.doolandbasesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.bratevel.SdkTestSupport;
import com.bratevel.common.bean.SearchSubBean;
import com.bratevel.magsdk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchActivityTest {

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.setUp();
    }

    /**
     * The key goes under searchKey inside the bundle extra, which is where the activity reads it.
     */
    private SearchActivity search(String key) {
        Bundle bundle = new Bundle();
        bundle.putString("searchKey", key);
        return Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("bundle", bundle))
                .setup().get();
    }

    @Test
    public void showsTheMagazinesFoundAfterTheLoadingPopup() throws Exception {
        List<Runnable> background = new ArrayList<>();
        // Background tasks are collected instead of run, so the screen stays in its loading state
        // until the test releases them.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        SearchActivity act = search("财经");
        // Runs the pending main-thread work so the popup gets shown.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow loading = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(loading.isShowing());

        // Running the collected tasks lets the search finish; after that, the list fills and the
        // popup closes.
        background.forEach(Runnable::run);
        ListView list = act.findViewById(R.id.at_search_lv);
        SdkTestSupport.waitFor(() -> list.getAdapter().getCount() > 0);
        assertFalse(loading.isShowing());
        assertEquals(3, list.getAdapter().getCount());
        // Three results are found, and b_5103 comes first.
        assertEquals("b_5103", ((SearchSubBean) list.getAdapter().getItem(0)).magazineId);
        assertEquals(View.GONE, act.findViewById(R.id.at_search_empty_tv).getVisibility());
    }

    @Test
    public void nothingFoundShowsTheEmptyViewWhichSearchesAgain() throws Exception {
        SearchActivity act = search("没有这本");
        View empty = act.findViewById(R.id.at_search_empty_tv);
        SdkTestSupport.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, act.findViewById(R.id.at_search_lv).getVisibility());

        // The view is hidden by hand, so the wait after the click shows that the click ran a new
        // search that again found nothing.
        empty.setVisibility(View.GONE);
        empty.performClick();
        SdkTestSupport.waitFor(() -> empty.getVisibility() == View.VISIBLE);
    }
}
