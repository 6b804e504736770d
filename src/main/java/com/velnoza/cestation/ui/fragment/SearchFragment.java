/*
 * Drives a search screen made of a type picked from a drop-down popup, a text box, and two tag
 * clouds of recent and hot keywords. initView reads the starting type from the host activity's
 * intent, falls back to the first entry of R.array.types, and attaches the two TagFlowLayouts to
 * the lists mhistoryVals and mhotVals. Typed text, the search or Enter key, and tag taps all end
 * in search(), which opens SearchResultActivity with the type and keyword; that activity can hand
 * both back through onActivityResult. The presenter fills the hot list through hotData, and
 * onResume reloads the recent list from the presenter on every resume.
 */
package com.velnoza.cestation.ui.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnoza.cestation.R;
import com.velnoza.cestation.modle.HotResult;
import com.velnoza.cestation.presenter.SearchPresenter;
import com.velnoza.cestation.ui.IView.ISearchView;
import com.velnoza.cestation.ui.activity.search.SearchResultActivity;
import com.velnoza.cestation.utils.CheckUtil;
import com.velnoza.cestation.utils.PopUtils;
import com.velnoza.cestation.utils.SPUtils;
import com.velnoza.cestation.utils.StatusBarCompat;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索
 */

public class SearchFragment extends BaseFragment<SearchPresenter> implements ISearchView, TextView.OnEditorActionListener {

    @BindView(R.id.iv_search_back)
    ImageView ivSearchBack;

    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.iv_drop)
    ImageView ivDrop;
    @BindView(R.id.ll_drop)
    LinearLayout llDrop;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tvs_search)
    TextView tvsSearch;
    @BindView(R.id.tv_clear_history)
    TextView tvclearHistory;

    /**
     * 最近搜索记录
     */
    @BindView(R.id.rl_history_search)
    RelativeLayout rlHistorySearch;
    @BindView(R.id.flowlayout_history)
    TagFlowLayout flowlayoutHistory;
    /**
     * 热门搜索
     */
    @BindView(R.id.rl_hot_search)
    RelativeLayout rlHotSearch;
    @BindView(R.id.flowlayout_hot)
    TagFlowLayout flowlayoutHot;
    @BindView(R.id.search_view)
    View searchView;
    @BindView(R.id.ll_flowlayout)
    LinearLayout llFlowlayout;
    /**
     * Holds the popup's choices, refilled from R.array.types by initPopData.
     */
    private List<String> data = new ArrayList<>();

    private TagAdapter<String> historytagAdapter;
    private TagAdapter<String> hottagAdapter;
    /**
     * Backing lists handed to the tag adapters; they are cleared and refilled in place, because
     * each adapter keeps this same list instance.
     */
    private List<String> mhistoryVals = new ArrayList<>();
    private List<String> mhotVals = new ArrayList<>();

    private PopUtils popUtils;
    private PopupWindow popSearchWindow;
    /**
     * Starts as "", is then set from the intent extra (which may be null), and is defaulted in
     * initPopData; every search and the title read it.
     */
    private String typeStr = "";

    SearchPresenter searchPresenter;

    @Override
    protected void initPresenter() {
        // The presenter is held in this field and used by the click handlers, hotData refresh and
        // onResume, so it must exist before any of them run.
        searchPresenter = new SearchPresenter(getActivity(), this);
        searchPresenter.init();
    }

    @Override
    protected int getLayoutResId() {
        if (isPad) {
            return R.layout.fragment_search_pad;

        }
        return R.layout.fragment_search;
    }

    @Override
    public void initView() {
        ivSearchBack.setVisibility(View.GONE);
        searchView.setVisibility(View.VISIBLE);
        // Order matters: the intent type is read before initPopData so the default applies only
        // when none was passed; popUtils is created before initPopData uses it; the title is set
        // after the default is chosen; the adapters are created here, before onResume touches
        // historytagAdapter.
        receiveData();
        initPopupWindow();
        initPopData();
        inittvsearch();
        initflowlayout();
    }

    /**
     * 接收Activity传递的数据
     */
    private void receiveData() {
        typeStr = getActivity().getIntent().getStringExtra("typeStr");
    }

    /**
     * 更新头部标题
     */
    private void inittvsearch() {
        tvSearch.setText(typeStr);
    }

    /**
     * 初始化popwindow
     */
    private void initPopupWindow() {
        popUtils = new PopUtils();
        //创建popwindow
        popSearchWindow = new PopupWindow(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popUtils.setPopChoiceClickListener(new PopUtils.onPopChoiceClickListener() {
            @Override
            public void onChoiceClick(String text) {
                // A popup choice replaces the current type and refreshes the title; the keyword
                // text is left as it is.
                typeStr = text;
                inittvsearch();
            }
        });
        popUtils.setOnPopDismisClick(new PopUtils.OnPopDismisClickListener() {
            @Override
            public void onDismissClick() {
                // Resets the arrow to "down" whenever the popup closes, including closes that do
                // not come through the ll_drop toggle.
                ivDrop.setImageDrawable(getResources().getDrawable(R.mipmap.search_down));
            }
        });

    }

    @Override
    public void dissmissDialogEnsure() {
        // Runs once the clear dialog is confirmed: the stored "searchRecord" entry is removed, the
        // list is emptied, and the recent section is hidden.
        SPUtils.remove(getActivity(), "searchRecord");
        mhistoryVals.clear();
        if (mhistoryVals.size() == 0) {
            rlHistorySearch.setVisibility(View.GONE);
            llFlowlayout.setVisibility(View.GONE);
        } else {
            rlHistorySearch.setVisibility(View.VISIBLE);
            llFlowlayout.setVisibility(View.VISIBLE);
        }
        historytagAdapter.notifyDataChanged();
    }

    /**
     * popwindow上的数据
     */
    private void initPopData() {
        // Clearing first keeps a repeated call from appending a second copy of every type.
        data.clear();
        String[] typeString = getResources().getStringArray(R.array.types);
        for (int i = 0; i < typeString.length; i++) {
            data.add(typeString[i]);
        }
        // R.array.types must hold at least one entry, because get(0) throws on an empty list. The
        // first type becomes the default selection when the launching intent passes none.
        if (CheckUtil.isNullOrEmpty(typeStr)) {
            typeStr = data.get(0);
        }
        // Passes the choices and the current type to PopUtils so the popup content is ready before
        // the first showAsDropDown.
        popUtils.showPopSearchWindow(popSearchWindow, data, getActivity(), typeStr);
    }

    /**
     * 流式布局
     */
    private void initflowlayout() {

        /**
         * 记录
         */

        historytagAdapter = new TagAdapter<String>(mhistoryVals) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv;
                if (isPad) {
                    // On tablets the recent tags use the flowlayout_pad item layout; hot tags
                    // always use flowlayout.
                    tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.flowlayout_pad,
                            flowlayoutHistory, false);
                } else {
                    tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.flowlayout,
                            flowlayoutHistory, false);
                }
                tv.setText(s);
                return tv;
            }
        };
        flowlayoutHistory.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tapping a recent tag searches it at once, hands it to the presenter's
                // putHotDataToSp, and copies it into the box; returning true marks the tap as
                // handled.
                search(mhistoryVals.get(position));
                searchPresenter.putHotDataToSp(mhistoryVals.get(position));
                etSearch.setText(mhistoryVals.get(position));
                return true;
            }
        });


        /**
         * 热门
         */

        hottagAdapter = new TagAdapter<String>(mhotVals) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.flowlayout,
                        flowlayoutHot, false);
                tv.setText(s);
                return tv;
            }
        };

        flowlayoutHot.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Same flow as a recent tag: search, hand the word to putHotDataToSp, and show it
                // in the box.
                search(mhotVals.get(position));
                searchPresenter.putHotDataToSp(mhotVals.get(position));
                etSearch.setText(mhotVals.get(position));
                return true;
            }
        });
        flowlayoutHot.setAdapter(hottagAdapter);//设置热门adapter
        flowlayoutHistory.setAdapter(historytagAdapter);//设置最近adapter
    }

    @Override
    public void hotData(HotResult hotResult) {
        //热门数据
        if (!CheckUtil.isNullOrEmpty(hotResult)) {
            mhotVals.clear();
            for (int i = 0; i < hotResult.getModel().size(); i++) {
                mhotVals.add(hotResult.getModel().get(i).getKeyWord());
            }
        } else {
            mhotVals.clear();
        }
        // The adapter wraps mhotVals itself, so this call redraws the cloud from the refilled
        // list.
        hottagAdapter.notifyDataChanged();
    }

    @Override
    public void initWeb() {
        // Requests the hot keywords; the answer arrives later through hotData.
        searchPresenter.getHotData();
    }

    @Override
    public void setOnClick() {
        // Routes the keyboard's action key to onEditorAction below.
        etSearch.setOnEditorActionListener(this);
    }

    /**
     * 搜索，跳转到搜索结果页
     */
    public void search(String text) {
        Intent intent = new Intent(getActivity(), SearchResultActivity.class);
        // Both extras go to the result screen, and the request code 300 is what onActivityResult
        // matches on return.
        intent.putExtra("typeStr", typeStr);
        intent.putExtra("edit", text);
        startActivityForResult(intent, 300);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens right after the base class inflates the root; the @BindView fields are
        // null until this call.
        ButterKnife.bind(this, rootView);
        View mStateBarFixer = rootView.findViewById(R.id.status_bar_fix);

        // From Lollipop on, the spacer under the status bar is colored colorPrimaryDark and sized
        // to the status bar height; on KitKat it gets colorPrimary; below KitKat it is left
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mStateBarFixer.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
            mStateBarFixer.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, StatusBarCompat.getStatusBarHeight(getActivity())));
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mStateBarFixer.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            mStateBarFixer.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, StatusBarCompat.getStatusBarHeight(getActivity())));
        }
        return rootView;
    }

    @OnClick({R.id.ll_drop, R.id.tvs_search, R.id.tv_clear_history})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_clear_history:
                searchPresenter.showClearDialog();
                break;
            case R.id.ll_drop:
                // ll_drop toggles the popup: if it is open it is closed and the arrow points down;
                // otherwise its content is refreshed with the current type, it is shown under the
                // title shifted 100 px left and 50 px down, and the arrow points up.
                if (popSearchWindow.isShowing()) {
                    popSearchWindow.dismiss();
                    ivDrop.setImageDrawable(getResources().getDrawable(R.mipmap.search_down));
                } else {
                    popUtils.showPopSearchWindow(popSearchWindow, data, getActivity(), typeStr);
                    popSearchWindow.showAsDropDown(tvSearch, -100, 50);
                    ivDrop.setImageDrawable(getResources().getDrawable(R.mipmap.search_up));
                }
                break;

            case R.id.tvs_search:
                // Input is trimmed, so "  abc " is searched as "abc" and all-blank input only
                // shows the prompt toast.
                String searchStr = etSearch.getText().toString().trim();
                if (searchStr != null && !"".equals(searchStr)) {
                    searchPresenter.putDataToSp(etSearch.getText().toString().trim());
                    search(searchStr);
                } else {
                    showShortToast(getString(R.string.search_text));
                }
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        String searchStr = etSearch.getText().toString().trim();
        // Acts on the IME search action or an Enter key event; the event is null for plain IME
        // actions, hence the check before getKeyCode.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            if (searchStr != null && !"".equals(searchStr)) {
                searchPresenter.putDataToSp(etSearch.getText().toString().trim());
                search(searchStr);
            } else {
                showShortToast(getString(R.string.search_text));
            }

            // The action is consumed even when the input was blank and only a toast was shown; any
            // other action returns false so the system handles it.
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 300:
                // Acts only on result code 310 for request 300: the returned type replaces typeStr
                // and the title, and a non-empty returned keyword is put back in the box with the
                // cursor at its end, e.g. "abc" puts the cursor at 3.
                if (resultCode == 310) {
                    if (data != null) {
                        typeStr = data.getStringExtra("typeStr");
                        inittvsearch();
                        if (!CheckUtil.isNullOrEmpty(data.getStringExtra("edit"))) {
                            etSearch.setText(data.getStringExtra("edit"));
                            etSearch.setSelection(data.getStringExtra("edit").length());
                        }

                    }
                }
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the recent list on every resume so words saved during a search are shown when
        // returning; the section and tag area are hidden when the list is empty.
        mhistoryVals.clear();
        mhistoryVals.addAll(searchPresenter.getDataFromSp());
        if (mhistoryVals.size() == 0) {
            rlHistorySearch.setVisibility(View.GONE);
            llFlowlayout.setVisibility(View.GONE);
        } else {
            rlHistorySearch.setVisibility(View.VISIBLE);
            llFlowlayout.setVisibility(View.VISIBLE);
        }
        historytagAdapter.notifyDataChanged();
    }
}
