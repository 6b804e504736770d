/*
 * Tests the detail screen for organisation 1, which is always opened with the intent
 * MechanismDetailActivity.actionStart builds. Each test waits until the list adapter counts two
 * leading rows plus the three news items the server returns. The tests cover the organisation
 * header and the intent a news row starts, a pull made while the network is off, and the time
 * field of a row view reused for an item that has no time. The shared body runs once with phone
 * resources and once with xlarge pad resources.
 */
package com.velnoza.cestation.ui.activity.culture;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnoza.cestation.Host;
import com.velnoza.cestation.R;
import com.velnoza.cestation.modle.NewsBean;
import com.velnoza.cestation.ui.adapter.MechanismDetailListViewAdapter;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import static com.velnoza.cestation.Host.waitFor;
import static com.velnoza.cestation.ui.activity.Screens.pull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MechanismDetailActivityTest {

    @BeforeClass
    public static void startServer() {
        // The server is started once, before any screen in this class asks it for data.
        Host.startServer();
    }

    @After
    public void close() {
        CultureTests.closeAll();
    }

    /**
     * Opened from an organisation's cell: its name, picture and blurred picture head its news
     * (newest first); a row opens the article.
     */
    private void showsTheOrganisationAndItsNews() {
        Activity caller = Robolectric.setupActivity(Activity.class);
        MechanismDetailActivity.actionStart(caller, 1, "广州图书馆");
        MechanismDetailActivity activity = CultureTests.open(MechanismDetailActivity.class, shadowOf(caller).getNextStartedActivity());
        final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.prlistview_mechanismdetail)).getRefreshableView();
        // the pull strip and the organisation's head come before the three news
        waitFor(() -> list.getAdapter().getCount() == 2 + 3);
        assertEquals("广州图书馆", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("广州图书馆", ((TextView) activity.findViewById(R.id.tv_mechismname)).getText().toString());
        // Once the data has arrived, the block under rl_bookground is visible and the error layout
        // stays hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_bookground).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_error).getVisibility());
        final SimpleDraweeView background = (SimpleDraweeView) activity.findViewById(R.id.iv_background);
        // The blurred background is set after the list loads, so the test waits for the drawee
        // hierarchy to hold a placeholder instead of checking it at once.
        waitFor(() -> background.getHierarchy().hasPlaceholderImage());

        // Position 2 is the first news row after the two leading rows, the newest item.
        NewsBean newest = (NewsBean) list.getItemAtPosition(2);
        // The click uses the same position that was read above, so the expected extras all come
        // from that row's NewsBean.
        list.performItemClick(null, 2, 0);

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(CultureDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(newest.getTitle(), opened.getStringExtra("title"));
        assertEquals(newest.getUrl(), opened.getStringExtra("url"));
        assertEquals(newest.getId(), opened.getIntExtra("Id", 0));
        // The getter defaults are 0 and false, so a missing Categery or iscollect extra fails
        // these checks instead of passing by chance.
        assertEquals(1, opened.getIntExtra("Categery", 0));
        assertTrue(opened.getBooleanExtra("iscollect", false));
    }

    /** A pull without a network ends with the error shown, so the strip closes and the next pull is taken. */
    @Test
    public void aPullWithoutANetworkEnds() throws Throwable {
        Activity caller = Robolectric.setupActivity(Activity.class);
        MechanismDetailActivity.actionStart(caller, 1, "广州图书馆");
        MechanismDetailActivity activity = CultureTests.open(MechanismDetailActivity.class, shadowOf(caller).getNextStartedActivity());
        View refresh = activity.findViewById(R.id.prlistview_mechanismdetail);
        final ListView list = ((PullToRefreshListView) refresh).getRefreshableView();
        // The first load has to finish before the network goes off, so the pull is a refresh of a
        // list that already has data.
        waitFor(() -> list.getAdapter().getCount() == 2 + 3);
        Host.withNetworkOff(() -> {
            // The assertions run inside the block, so they are checked while the network is still
            // off.
            pull(refresh, 1);

            assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_error).getVisibility());
            // Child 0 of the list is the pull strip row; its first inner view must be gone, which
            // shows the strip closed after the failed pull.
            assertEquals(View.GONE, ((ViewGroup) list.getChildAt(0)).getChildAt(0).getVisibility());
        });
    }

    @Test
    public void aNewsRowReusedForOneWithoutATimeShowsNoTime() {
        Activity caller = Robolectric.setupActivity(Activity.class);
        MechanismDetailActivity.actionStart(caller, 1, "广州图书馆");
        MechanismDetailActivity activity = CultureTests.open(MechanismDetailActivity.class, shadowOf(caller).getNextStartedActivity());
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.prlistview_mechanismdetail)).getRefreshableView();
        waitFor(() -> list.getAdapter().getCount() == 2 + 3);
        // The list's adapter is a wrapper, so it is unwrapped to reach the news adapter and call
        // setData and getView on it directly.
        MechanismDetailListViewAdapter news = (MechanismDetailListViewAdapter) ((WrapperListAdapter) list.getAdapter()).getWrappedAdapter();
        // Gson builds a NewsBean from JSON that carries only a Title, so this item has no time
        // value.
        NewsBean noTime = new Gson().fromJson("{\"Title\":\"无时间\"}", NewsBean.class);
        // The first loaded item stays at index 0, so the first row has a real time to show before
        // it is reused.
        news.setData(new ArrayList<>(Arrays.asList(news.getItem(0), noTime)));

        // The row made for item 0 is handed back as the convertView for item 1, so a time left
        // over from the earlier binding would show up as non-empty.
        View row = news.getView(0, null, list);
        assertNotEquals("", time(row));
        assertEquals("", time(news.getView(1, row, list)));
    }

    /**
     * Returns the text of the row's time field; an empty string means no time is shown.
     */
    private static String time(View row) {
        return ((TextView) row.findViewById(R.id.tv_culture_time)).getText().toString();
    }

    @Test
    public void showsTheOrganisationAndItsNewsOnAPhone() {
        showsTheOrganisationAndItsNews();
    }

    /**
     * The xlarge qualifier runs the same checks against the pad layouts.
     */
    @Config(qualifiers = "xlarge")
    @Test
    public void showsTheOrganisationAndItsNewsOnAPad() {
        showsTheOrganisationAndItsNews();
    }
}
