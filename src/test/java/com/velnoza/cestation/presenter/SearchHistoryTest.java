/*
 * Checks the search history that SearchPresenter and SearchResultPresenter read and write. The
 * newest keyword comes first, and a repeated keyword moves to the front without changing the order
 * of the rest. Both presenters share one list, whichever of putDataToSp or putHotDataToSp writes
 * to it. The result page lists only the ten newest entries, and the whole history stays at twenty.
 */
package com.velnoza.cestation.presenter;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The second constructor argument is null; the history methods used here run without it.
     */
    private final SearchPresenter searchPresenter = new SearchPresenter(context, null);

    @Test
    public void repeatedKeywordMovesToTheFrontAndTheRestKeepTheirOrder() {
        for (String keyword : new String[]{"a", "b", "c", "d"}) {
            searchPresenter.putDataToSp(keyword);
        }

        // After a, b, c, d the list reads d, c, b, a. Putting c again takes it out of third place
        // and puts it first, giving c, d, b, a.
        searchPresenter.putDataToSp("c");

        assertEquals(Arrays.asList("c", "d", "b", "a"), searchPresenter.getDataFromSp());
    }

    @Test
    public void aRepeatedHotTagOrResultPageSearchAlsoKeepsTheOthersInOrder() {
        SearchResultPresenter resultPresenter = new SearchResultPresenter(context, null);
        for (String keyword : new String[]{"a", "b", "c", "d"}) {
            searchPresenter.putDataToSp(keyword);
        }

        searchPresenter.putHotDataToSp("b");
        // From d, c, b, a a hot-tag search for b gives b, d, c, a. A result-page search for c then
        // gives c, b, d, a, shown through the other presenter's read.
        assertEquals(Arrays.asList("b", "d", "c", "a"), searchPresenter.getDataFromSp());
        resultPresenter.putDataToSp("c");
        assertEquals(Arrays.asList("c", "b", "d", "a"), searchPresenter.getDataFromSp());
    }

    @Test
    public void theResultPageListsTheTenNewestSearches() {
        for (int i = 0; i < 12; i++) {
            searchPresenter.putDataToSp("k" + i);
        }

        List<String> listed = new SearchResultPresenter(context, null).getDataFromSp();

        // Twelve keywords are stored newest first as k11 down to k0. The result page's ten start
        // at k11 and stop at k2, leaving out k1 and k0.
        assertEquals(10, listed.size());
        assertEquals("k11", listed.get(0));
        assertEquals("k2", listed.get(9));
    }

    @Test
    public void aSearchFromTheResultPageKeepsTheHistoryAtTwenty() {
        for (int i = 0; i < 20; i++) {
            searchPresenter.putDataToSp("k" + i);
        }

        new SearchResultPresenter(context, null).putDataToSp("x");
        searchPresenter.putDataToSp("y");

        // Twenty keywords fill the history with k19 down to k0. Adding x and then y drops the two
        // oldest, k0 and k1, keeps the size at 20 and leaves y then x at the front.
        assertEquals(20, searchPresenter.getDataFromSp().size());
        assertEquals("y", searchPresenter.getDataFromSp().get(0));
        assertEquals("x", searchPresenter.getDataFromSp().get(1));
    }
}
