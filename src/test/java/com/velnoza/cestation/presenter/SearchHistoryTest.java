package com.velnoza.cestation.presenter;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SearchPresenter searchPresenter = new SearchPresenter(context, null);

    @Test
    public void repeatedKeywordMovesToTheFrontAndTheRestKeepTheirOrder() {
        for (String keyword : new String[]{"a", "b", "c", "d"}) {
            searchPresenter.putDataToSp(keyword);
        }

        searchPresenter.putDataToSp("c");

        assertEquals(Arrays.asList("c", "d", "b", "a"), searchPresenter.getDataFromSp());
    }

    @Test
    public void aSearchFromTheResultPageKeepsTheHistoryAtTwenty() {
        for (int i = 0; i < 20; i++) {
            searchPresenter.putDataToSp("k" + i);
        }

        new SearchResultPresenter(context, null).putDataToSp("x");
        searchPresenter.putDataToSp("y");

        assertEquals(20, searchPresenter.getDataFromSp().size());
        assertEquals("y", searchPresenter.getDataFromSp().get(0));
        assertEquals("x", searchPresenter.getDataFromSp().get(1));
    }
}
