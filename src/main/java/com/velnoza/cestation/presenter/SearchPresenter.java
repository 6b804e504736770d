/*
 * Backs a search screen: it fetches hot search terms, confirms clearing with a dialog and keeps
 * search history in SPUtils under the key "searchRecord". History is one string of keywords, each
 * followed by '#', oldest first, so "a#b#" holds a and then b. Both put methods use the same logic
 * to write that format, moving a repeated keyword to the end and otherwise appending it.
 * getDataFromSp reads the history back newest first. SearchResultPresenter uses the same key, so
 * entries written there show up here.
 */
package com.velnoza.cestation.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.velnoza.cestation.R;
import com.velnoza.cestation.http.HttpClick;
import com.velnoza.cestation.modle.HotResult;
import com.velnoza.cestation.ui.IView.ISearchView;
import com.velnoza.cestation.utils.NetStatusUtils;
import com.velnoza.cestation.utils.SPUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscriber;

public class SearchPresenter extends BasePresenter<ISearchView> {

    public SearchPresenter(Context context, ISearchView iView) {
        super(context, iView);
    }

    /**
     * Unsubscribes the inherited subscription when one is set.
     */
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
     * Requests hot search data, and only a non-null HotResult reaches hotData. Errors are ignored,
     * and when offline no request is made, so in both cases the view keeps what it shows.
     */
    public void getHotData() {
        if (NetStatusUtils.isConnected(context)) {
            Subscriber<HotResult> subscriber = new Subscriber<HotResult>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(HotResult hotResult) {
                    if (hotResult != null) {
                        iView.hotData(hotResult);
                    }
                }
            };

            HttpClick.getInstance().getHotResult(subscriber);
        }
    }


    /**
     * Shows a confirm dialog built from the prompt, clear_confirm, ensure and cancel strings. Only
     * the positive button calls dissmissDialogEnsure on the view before closing. Nothing is
     * cleared in this method, and the negative button just closes the dialog.
     */
    public void showClearDialog() {
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.prompt))
                .setMessage(context.getString(R.string.clear_confirm))
                .setPositiveButton(context.getString(R.string.ensure), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        iView.dissmissDialogEnsure();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                }).show();
    }


    /**
     * 存入数据
     * @param keyword
     */
    public void putHotDataToSp(String keyword) {
        // num caps stored history at 20 entries; hasRepeat and repeatIndex record whether and
        // where keyword already appears.
        int num = 20;
        boolean hasRepeat = false;
        int repeatIndex = 0;
        String nextTemp = "";
        String searchStr = keyword;
        // An empty keyword writes nothing.
        if (searchStr.length() > 0 && searchStr != null) {
            String searchRecords = (String) SPUtils.get(context, "searchRecord", "");
            if (searchRecords.length() > 0 && searchRecords != null) {
                // split drops the trailing empty piece, so "a#b#c#" gives [a, b, c].
                String[] historys = searchRecords.split("#");
                for (int i = 0; i < historys.length; i++) {
                    if (historys[i].equals(searchStr)) {
                        hasRepeat = true;
                        repeatIndex = i;
                        break;
                    }
                }
                // Reorders so the repeated keyword moves to the end. preTemp[0] gets the repeat,
                // each entry before it is shifted one place up, and entries after it keep their
                // index. For "a#b#c#" and keyword b, preTemp becomes [b, a, c], and the rebuild
                // reads indices 1, 2, 0, giving "a#c#b#".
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
                    // The old value is removed and the string is rebuilt from scratch; m % length
                    // wraps the last step to index 0, which places the repeat last.
                    SPUtils.remove(context, "searchRecord");
                    searchRecords = "";
                    for (int m = 1; m <= preTemp.length; m++) {
                        searchRecords += preTemp[m % preTemp.length] + "#";
                    }
                }
                // At exactly 20 entries with no repeat, the text up to the first '#' (the oldest
                // entry) is cut, so appending the new keyword keeps 20.
                if (historys.length == num && !hasRepeat) {
                    int location = searchRecords.indexOf("#");
                    searchRecords = searchRecords.substring(location + 1);
                }
            }
            // A new keyword is appended with its '#' as the newest entry; with nothing stored,
            // keyword b gives "b#".
            if (!hasRepeat) {
                searchRecords = searchRecords + searchStr + "#";
            }
            // Written back under the same key even when a repeat was only reordered.
            SPUtils.put(context, "searchRecord", searchRecords);
        }
    }

    /**
     * 存入数据
     * @param keyword
     */
    public void putDataToSp(String keyword) {
        // Same steps as putHotDataToSp: the same key, the 20-entry cap, the '#' format and the
        // move-to-end handling of a repeat.
        int num = 20;
        boolean hasRepeat = false;
        int repeatIndex = 0;
        String nextTemp = "";
        String searchStr = keyword;
        if (searchStr.length() > 0 && searchStr != null) {
            String searchRecords = (String) SPUtils.get(context, "searchRecord", "");
            if (searchRecords.length() > 0 && searchRecords != null) {
                String[] historys = searchRecords.split("#");
                for (int i = 0; i < historys.length; i++) {
                    if (historys[i].equals(searchStr)) {
                        hasRepeat = true;
                        repeatIndex = i;
                        break;
                    }
                }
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
                    SPUtils.remove(context, "searchRecord");
                    searchRecords = "";
                    for (int m = 1; m <= preTemp.length; m++) {
                        searchRecords += preTemp[m % preTemp.length] + "#";
                    }
                }
                if (historys.length == num && !hasRepeat) {
                    int location = searchRecords.indexOf("#");
                    searchRecords = searchRecords.substring(location + 1);
                }
            }
            if (!hasRepeat) {
                searchRecords = searchRecords + searchStr + "#";
            }
            SPUtils.put(context, "searchRecord", searchRecords);
        }
    }

    /**
     * 取出搜索记录
     */
    public List<String> getDataFromSp() {
        // Returns at most the first 20 stored entries, which are the oldest, reversed so the
        // latest of them comes first. With nothing stored it returns an empty list, and for
        // "a#b#c#" the result is [c, b, a].
        List<String> searchRecords = new ArrayList<String>();
        String searchRecordStr = (String) SPUtils.get(context, "searchRecord", "");
        if (searchRecordStr.length() > 0 && searchRecordStr != null) {
            String[] historys = searchRecordStr.split("#");
            for (int i = 0; i < (historys.length < 20 ? historys.length : 20); i++) {
                searchRecords.add(historys[i]);
            }
        }
        Collections.reverse(searchRecords);
        return searchRecords;
    }


}
