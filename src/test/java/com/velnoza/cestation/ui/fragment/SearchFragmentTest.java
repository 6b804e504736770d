/*
 * Robolectric tests of the search tab inside MainActivity, with the host server started once per
 * class. Before each test a new MainActivity is built and its SearchFragment's view found. The
 * test then waits for the hot tags and clears the intents the launcher started. started() asserts
 * that the results screen was requested and returns that request. comeBack feeds back an answer
 * with result code 310, then pauses and resumes the activity. Tests cover hot tags, searching from
 * tags and history, the pad's type dropdown, a type given at launch, the empty-keyword toast, what
 * the results screen returns, and confirmed clearing.
 */
package com.velnoza.cestation.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velnoza.cestation.Host;
import com.velnoza.cestation.R;
import com.velnoza.cestation.ui.activity.MainActivity;
import com.velnoza.cestation.ui.activity.search.SearchResultActivity;
import com.velnoza.cestation.utils.SPUtils;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.velnoza.cestation.ui.activity.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The search tab, in the launcher. */
@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {
    /**
     * The controller is kept so comeBack can drive pause and resume.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private View tab;

    @BeforeClass
    public static void server() {
        Host.startServer();
    }

    @Before
    public void openTheTab() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Keeps the view of the last SearchFragment found; tab stays null if there is none.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SearchFragment) {
                tab = fragment.getView();
            }
        }
        // The hot tags load from the server, so setup waits until at least one exists.
        assertTrue(Host.await(() -> hot().getChildCount() > 0));
        // What the launcher itself starts (the location permission request) is not the tab's.
        shadowOf(main).clearNextStartedActivities();
    }

    /**
     * Looked up on each call, so a test always gets the current layout.
     */
    private TagFlowLayout hot() {
        return (TagFlowLayout) tab.findViewById(R.id.flowlayout_hot);
    }

    private TagFlowLayout history() {
        return (TagFlowLayout) tab.findViewById(R.id.flowlayout_history);
    }

    private TextView keyword() {
        return (TextView) tab.findViewById(R.id.et_search);
    }

    private static String text(TagFlowLayout tags, int index) {
        return ((TextView) tags.getChildAt(index)).getText().toString();
    }

    /** The confirm dialog shown last (the launcher's other tabs may show their progress dialogs meanwhile). */
    private static AlertDialog confirmation() {
        // Walks the dialogs in the order they were shown and keeps the last AlertDialog; it
        // returns null if none was shown.
        AlertDialog last = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog) {
                last = (AlertDialog) dialog;
            }
        }
        return last;
    }

    private Intent started() {
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Fails if nothing was started or the screen started is not the results screen.
        assertEquals(SearchResultActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Back from the results screen: its answer, then the tab shows again. */
    private void comeBack(Intent request, String typeStr, String edit) {
        Intent answer = new Intent().putExtra("typeStr", typeStr).putExtra("edit", edit);
        // receiveResult finds the request code that belongs to this request intent and delivers
        // the answer with result code 310.
        shadowOf(main).receiveResult(request, 310, answer);
        // Pause then resume replays the lifecycle the tab goes through when the results screen
        // closes.
        controller.pause().resume();
    }

    @Test
    public void hotKeywordsOfTheServerShowAsTags() {
        // The stub serves 8 hot keywords.
        assertEquals(8, hot().getChildCount());
        assertEquals("粤剧", text(hot(), 0));
        // History is hidden while it is empty.
        assertEquals(View.GONE, tab.findViewById(R.id.rl_history_search).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.iv_search_back).getVisibility());
    }

    @Test
    public void aTappedTagIsSearchedAndJoinsTheHistoryOnReturn() {
        // The second hot tag carries both a type and a keyword into the request.
        tap(hot().getChildAt(1));

        Intent request = started();
        assertEquals("文化资讯", request.getStringExtra("typeStr"));
        assertEquals("博物馆", request.getStringExtra("edit"));
        // The keyword joins the history only after the results screen answers.
        comeBack(request, "文化资讯", "博物馆");
        assertEquals(View.VISIBLE, tab.findViewById(R.id.rl_history_search).getVisibility());
        assertEquals("博物馆", text(history(), 0));

        // Tapping a history tag searches that keyword again.
        tap(history().getChildAt(0));
        assertEquals("博物馆", started().getStringExtra("edit"));
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void onPadAKeywordAndTheChosenTypeGoToTheResults() {
        tap(tab.findViewById(R.id.ll_drop));
        // The dropdown shows in a PopupWindow, read from the application's shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Choosing item 3 sets the type label to "报纸".
        shadowOf((ListView) popup.getContentView().findViewById(R.id.lv_pop_search)).performItemClick(3);
        assertEquals("报纸", ((TextView) tab.findViewById(R.id.tv_search)).getText().toString());
        // The surrounding spaces are trimmed from the keyword, as the "南粤" expected in the request
        // shows.
        keyword().setText(" 南粤 ");

        // The keyboard's search action starts the same search as the button.
        keyword().onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        Intent request = started();
        assertEquals("报纸", request.getStringExtra("typeStr"));
        assertEquals("南粤", request.getStringExtra("edit"));
        comeBack(request, "报纸", "南粤");
        assertEquals("南粤", text(history(), 0));
    }

    /** A type given in the launching intent is the one shown, and searched. */
    @Test
    public void theTypeTheLaunchingIntentGivesIsShownAndSearched() {
        // The type arrives as an extra on a separate launcher instance.
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("typeStr", "视频");
        MainActivity given = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        View search = null;
        for (Fragment fragment : given.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SearchFragment) {
                search = fragment.getView();
            }
        }
        assertEquals("视频", ((TextView) search.findViewById(R.id.tv_search)).getText().toString());
        ((TextView) search.findViewById(R.id.et_search)).setText("粤剧");
        // Clears the launcher's own starts so the next one read is the search.
        shadowOf(given).clearNextStartedActivities();
        tap(search.findViewById(R.id.tvs_search));
        assertEquals("视频", shadowOf(given).getNextStartedActivity().getStringExtra("typeStr"));
    }

    @Test
    public void theSearchButtonSearchesTheKeywordAndAnEmptyOneGivesTheToast() {
        // With an empty keyword the button shows the toast and starts nothing.
        tap(tab.findViewById(R.id.tvs_search));
        assertEquals(main.getString(R.string.search_text), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        keyword().setText("岭南");
        tap(tab.findViewById(R.id.tvs_search));
        assertEquals("岭南", started().getStringExtra("edit"));
    }

    @Test
    public void theResultScreensTypeAndQueryComeBackToTheTab() {
        keyword().setText("粤剧");
        tap(tab.findViewById(R.id.tvs_search));

        // The answer changes both the keyword and the type, and the tab must take both on.
        comeBack(started(), "视频", "帝女花");

        assertEquals("视频", ((TextView) tab.findViewById(R.id.tv_search)).getText().toString());
        assertEquals("帝女花", keyword().getText().toString());
        tap(tab.findViewById(R.id.tvs_search));
        assertEquals("视频", started().getStringExtra("typeStr"));
    }

    @Test
    public void theHistoryIsClearedOnlyAfterTheConfirmation() {
        keyword().setText("粤剧");
        tap(tab.findViewById(R.id.tvs_search));
        comeBack(started(), "文化资讯", "粤剧");

        tap(tab.findViewById(R.id.tv_clear_history));
        // The negative button keeps the history.
        tap(confirmation().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.rl_history_search).getVisibility());

        tap(tab.findViewById(R.id.tv_clear_history));
        tap(confirmation().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(View.GONE, tab.findViewById(R.id.rl_history_search).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.ll_flowlayout).getVisibility());
        // After confirming, the stored "searchRecord" value is emptied as well as hidden on
        // screen.
        assertEquals("", SPUtils.get(main, "searchRecord", ""));
    }
}
