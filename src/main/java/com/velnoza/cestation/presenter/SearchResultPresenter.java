/*
 * Runs a keyword search and keeps a search history for an ISearchResultView. getSearchResult
 * checks connectivity, then sends key, type and the paging values through HttpClick with a
 * ProgressSubscriber whose success listener forwards non-empty results to searchData; being
 * offline goes to notNet. The history methods store keywords in SPUtils as one '#'-terminated
 * string under "searchRecord", oldest first, and getDataFromSp returns the newest entries first.
 * init prepares web content and click handlers after the base setup, and release cancels the
 * inherited subscription when one is set.
 */
package com.velnoza.cestation.presenter;

import android.content.Context;

import com.velnoza.cestation.http.HttpClick;
import com.velnoza.cestation.http.subscribers.ProgressSubscriber;
import com.velnoza.cestation.http.subscribers.SubscriberOnNextListener;
import com.velnoza.cestation.modle.SearchResult;
import com.velnoza.cestation.ui.IView.ISearchResultView;
import com.velnoza.cestation.utils.CheckUtil;
import com.velnoza.cestation.utils.NetStatusUtils;
import com.velnoza.cestation.utils.SPUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchResultPresenter extends BasePresenter<ISearchResultView> {


    public SearchResultPresenter(Context context, ISearchResultView iView) {
        super(context, iView);
    }

    @Override
    public void release() {

        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void init() {
        super.init();
        iView.initWeb();
        iView.setOnClick();
    }


    /**
     * pageindex and pagesize go to getSearchResult unchanged. Null or empty results are dropped
     * without telling the view, and no error listener is given.
     */
    public void getSearchResult(String key, int type, int pageindex, int pagesize) {
        if (NetStatusUtils.isConnected(context)) {
            ProgressSubscriber<SearchResult> subscriber = new ProgressSubscriber<SearchResult>(new SubscriberOnNextListener<SearchResult>() {
                @Override
                public void onNext(SearchResult searchResult) {
                    if (!CheckUtil.isNullOrEmpty(searchResult)) {
                        iView.searchData(searchResult);
                    }
                }
            }, context);

            HttpClick.getInstance().getSearchResult(subscriber, key, type, pageindex, pagesize);
        } else {
            iView.notNet();
        }
    }

    /**
     * 存入数据
     *
     * @param keyword
     */
    public void putDataToSp(String keyword) {
        // Shares the "searchRecord" key with SearchPresenter, and its cap of 20. Format, '#'
        // separator and repeat handling are the same as there.
        int num = 20;
        // repeatIndex is the first position whose entry equals keyword, and only that first match
        // is moved.
        boolean hasRepeat = false;
        int repeatIndex = 0;
        String nextTemp = "";
        String searchStr = keyword;
        // Nothing is stored for an empty keyword.
        if (searchStr.length() > 0 && searchStr != null) {
            String searchRecords = (String) SPUtils.get(context, "searchRecord", "");
            if (searchRecords.length() > 0 && searchRecords != null) {
                // The trailing '#' leaves no empty last piece, since split drops trailing empty
                // strings; "x#y#" gives [x, y].
                String[] historys = searchRecords.split("#");
                for (int i = 0; i < historys.length; i++) {
                    if (historys[i].equals(searchStr)) {
                        hasRepeat = true;
                        repeatIndex = i;
                        break;
                    }
                }
                // The match moves to the end while the other entries keep their order. Tracing
                // "a#b#c#d#" with keyword a: the match is at j = 0, so entries 1 to 3 are copied
                // to the same indices and preTemp is [a, b, c, d]. The rebuild starts at index 1
                // and yields "b#c#d#a#".
                if (hasRepeat) {
                    String repeatRecord = historys[repeatIndex];
                    String[] preTemp = new String[historys.length];

                    for (int j = 0; j < historys.length; j++) {
                        if (!historys[j].equals(repeatRecord)) {
                            if (j == 0) {
                                if (j < historys.length - 1) {
                                    nextTemp = historys[j + 1];
                                }
                                preTemp[j + 1] = historys[j];
                            } else {
                                preTemp[j + 1] = nextTemp;
                            }
                            if (j < historys.length - 1 && nextTemp != null && j > 0) {
                                nextTemp = historys[j + 1];
                            }
                        } else {
                            for (int k = j + 1; k < historys.length; k++) {
                                preTemp[k] = historys[k];
                            }
                            break;
                        }
                    }
                    preTemp[0] = repeatRecord;
                    // The stored value is cleared and searchRecords is rebuilt; m runs from 1 to
                    // length, so m % length ends on 0, which is the repeat.
                    SPUtils.remove(context, "searchRecord");
                    searchRecords = "";
                    for (int m = 1; m <= preTemp.length; m++) {
                        searchRecords += preTemp[m % preTemp.length] + "#";
                    }
                }
                // Trims only when exactly 20 entries are stored, dropping the oldest.
                if (historys.length == num && !hasRepeat) {
                    int location = searchRecords.indexOf("#");
                    searchRecords = searchRecords.substring(location + 1);
                }
            }
            // Without a repeat, the keyword is appended as the newest entry, after any trim above.
            if (!hasRepeat) {
                searchRecords = searchRecords + searchStr + "#";
            }
            // The write happens for new and repeated keywords alike.
            SPUtils.put(context, "searchRecord", searchRecords);
        }
    }

    /**
     * 取出搜索记录
     */
    public List<String> getDataFromSp() {
        // The list starts empty, so no stored history gives an empty list. With 12 entries e1 to
        // e12, indices 2 to 11 are taken, and the list returned runs from e12 down to e3.
        List<String> searchRecords = new ArrayList<String>();
        String searchRecordStr = (String) SPUtils.get(context, "searchRecord", "");
        if (searchRecordStr.length() > 0 && searchRecordStr != null) {
            String[] historys = searchRecordStr.split("#");
            // Takes the last 10 stored entries, the newest ones, then reverses them so the latest
            // comes first.
            for (int i = (historys.length < 10 ? 0 : historys.length - 10); i < historys.length; i++) {
                searchRecords.add(historys[i]);
            }
        }
        Collections.reverse(searchRecords);
        return searchRecords;
    }
}
