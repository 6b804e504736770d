/*
 * Shows search results for one of four content types: culture news in a pull-to-refresh list, and
 * videos, magazines or newspapers in a pull-to-refresh grid. The starting query and type name
 * arrive as intent extras. initView turns the type name into a 1-based number from its position in
 * R.array.types. initWeb builds the adapters for that number while firstadapter is set, then asks
 * SearchResultPresenter for one page. The presenter answers through searchData or notNet, which
 * add to the per-type lists, switch between results and recommendations, and end the pull, while a
 * popup changes the type and leaving returns query and type with result code 310.
 */
package com.velnoza.cestation.ui.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnoza.cestation.R;
import com.velnoza.cestation.configs.LoginData;
import com.velnoza.cestation.modle.DataList;
import com.velnoza.cestation.modle.Memloginfo;
import com.velnoza.cestation.modle.NewsBean;
import com.velnoza.cestation.modle.PaperBean;
import com.velnoza.cestation.modle.SearchResult;
import com.velnoza.cestation.modle.VideosBean;
import com.velnoza.cestation.presenter.SearchResultPresenter;
import com.velnoza.cestation.ui.IView.ISearchResultView;
import com.velnoza.cestation.ui.activity.App;
import com.velnoza.cestation.ui.activity.BaseActivity;
import com.velnoza.cestation.ui.activity.culture.CultureDetailActivity;
import com.velnoza.cestation.ui.activity.magazine.MagazineDetailActivity;
import com.velnoza.cestation.ui.activity.newspaper.NewsPaperDetailActivity;
import com.velnoza.cestation.ui.activity.video.VideoDetailPadActivity;
import com.velnoza.cestation.ui.activity.video.VideoDetailsActivity;
import com.velnoza.cestation.ui.adapter.CultureFragmentListViewAdapter;
import com.velnoza.cestation.ui.adapter.MagazineFragmentGridViewAdapter;
import com.velnoza.cestation.ui.adapter.NewsPaperFragmentGridViewAdapter;
import com.velnoza.cestation.ui.adapter.VideoGrideAdapter;
import com.velnoza.cestation.ui.widget.MyGridView;
import com.velnoza.cestation.ui.widget.MyListView;
import com.velnoza.cestation.utils.CheckUtil;
import com.velnoza.cestation.utils.PopUtils;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view and as the refresh listener of both pull views, so a pull on
 * either one moves the same pageindex and sends the same request.
 */
public class SearchResultActivity extends BaseActivity<SearchResultPresenter> implements ISearchResultView, PullToRefreshBase.OnRefreshListener2 {
    @BindView(R.id.tv_click_update)
    TextView tvClickUpdate;
    @BindView(R.id.iv_search_back)
    ImageView ivSearchBack;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;

    @BindView(R.id.iv_drop)
    ImageView iv_drop;
    @BindView(R.id.ll_drop)
    LinearLayout llDrop;
    @BindView(R.id.tvs_search)
    TextView tvsSearch;
    /**
     * prlistviewSearch and listviewSearch get the same culture adapter, and gridviewSearchResult
     * and gridviewRecommend get the same grid adapter, so each pair shows one list; initadapter
     * decides which pair is visible.
     */
    @BindView(R.id.prlistview_search)
    PullToRefreshListView prlistviewSearch;
    @BindView(R.id.gridview_search_result)
    PullToRefreshGridView gridviewSearchResult;
    @BindView(R.id.gridview_recommend)
    MyGridView gridviewRecommend;

    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.layout_empty)
    LinearLayout layoutEmpty;
    @BindView(R.id.listview_search)
    MyListView listviewSearch;
    /**
     * Made visible by searchData only when the response had no direct hits and fell back to a
     * recommendation list.
     */
    @BindView(R.id.ll_search_nodata)
    LinearLayout llSearchNodata;

    /**
     * 1-based position of typeStr in R.array.types; initadapter maps 1 to the culture list, 2 to
     * videos, 3 to magazines and 4 to newspapers, and any other value builds no adapter.
     */
    private int type;//匹配类型
    /**
     * Backing lists for the adapters; each page is appended here and searchData clears all four
     * only when pageindex is 1, so the item click handlers index straight into them.
     */
    private List<NewsBean> newsBeanList = new ArrayList<>();
    private List<VideosBean> videosBeanList = new ArrayList<>();
    private List<DataList> magazineBeanList = new ArrayList<>();

    private List<PaperBean> paperBeanList = new ArrayList<>();
    /**
     * Type names copied from R.array.types; their order fixes the numbers stored in type, and the
     * same list fills the type popup.
     */
    private List<String> data = new ArrayList<>();

    private PopupWindow popSearchWindow;

    private String typeStr = "";
    /**
     * Query text sent to the presenter; it changes only when a search is submitted, so text typed
     * but not submitted is not used by pulls.
     */
    private String edit = ""; //查询条件

    private CultureFragmentListViewAdapter cultureFragmentListViewAdapter;

    private MagazineFragmentGridViewAdapter magazineFragmentGridViewAdapter;
    private NewsPaperFragmentGridViewAdapter newsPaperFragmentGridViewAdapter;
    private VideoGrideAdapter videoGrideAdapter;
    private PopUtils popUtils;
    /**
     * pageindex is 1-based and is reset to 1 by pull-down and by a new search. totalpage keeps
     * its old value when a response carries no total.
     */
    private int pageindex = 1, pagesize = 10, totalpage = 1;
    /**
     * True until a response arrives, so paging reuses the adapters and lists; a type picked in the
     * popup and search() set it again so a changed type builds fresh adapters.
     */
    private boolean firstadapter = true;


    SearchResultPresenter searchResultPresenter;

    @Override
    protected void initPresenter() {
        // The activity is passed twice, as context and as the ISearchResultView the presenter
        // reports back to.
        searchResultPresenter = new SearchResultPresenter(this, this);
        searchResultPresenter.init();
    }

    @Override
    protected int getLayoutResId() {
        // isPad picks the tablet layout; the same flag later picks the pad item layouts and wider
        // column counts in initadapter.
        return isPad ? R.layout.activity_search_result_pad : R.layout.activity_search_result;
    }

    @Override
    public void initView() {
        // Order matters: popUtils exists only after initPopupWindow, and inittvsearch can resolve
        // type only after initPopData has filled data.
        receiveData();
        initPopupWindow();
        initPopData();
        inittvsearch();
        initgridviewSearchResult();
    }

    private void receiveData() {
        // Whatever the caller sent here is handed back unchanged by the back paths unless a search
        // or popup choice has replaced it.
        typeStr = getIntent().getStringExtra("typeStr");
        edit = getIntent().getStringExtra("edit");


    }

    private void initPopupWindow() {
        popUtils = new PopUtils();
        // One window is created here and kept for the whole activity; onClick only refills and
        // shows or hides it.
        popSearchWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popUtils.setPopChoiceClickListener(new PopUtils.onPopChoiceClickListener() {
            @Override
            public void onChoiceClick(String text) {
                typeStr = text;
                // The next load, a pull as well as a search, builds the adapters of this type.
                firstadapter = true;
                // Recomputes type from the new name and resets the text field to the last
                // submitted query; picking a type does not start a request on its own.
                inittvsearch();
            }
        });
        popUtils.setOnPopDismisClick(new PopUtils.OnPopDismisClickListener() {
            @Override
            public void onDismissClick() {
                // Puts the drop arrow back to its closed icon whenever the popup goes away.
                iv_drop.setImageDrawable(getResources().getDrawable(R.mipmap.search_down));
            }
        });
    }

    /**
     * Shows the type name and query, then finds the type number by a linear match; for example, if
     * the array holds A, B, C, D and typeStr is C, the loop stops at i = 2 and type becomes 3.
     * With no match, type keeps its previous value.
     */
    private void inittvsearch() {
        tvSearch.setText(typeStr);
        etSearch.setText(edit);
        for (int i = 0; i < data.size(); i++) {
            if (typeStr.equals(data.get(i))) {
                type = i + 1;
                break;
            }
        }
    }

    private void initPopData() {
        data.clear();
        String[] typeString = getResources().getStringArray(R.array.types);
        for (int i = 0; i < typeString.length; i++) {
            data.add(typeString[i]);
        }
        // Gives PopUtils the type names and the current choice so the popup content is ready
        // before the first tap on ll_drop.
        popUtils.showPopSearchWindow(popSearchWindow, data, this, typeStr);
    }

    private void initgridviewSearchResult() {
        // In this library getLoadingLayoutProxy(includeStart, includeEnd) selects which loading
        // layouts receive the labels: (false, true) is the footer shown on pull-up and (true,
        // false) is the header shown on pull-down.
        ILoadingLayout upLabels = gridviewSearchResult.getLoadingLayoutProxy(false, true);
        ILoadingLayout downLabels = gridviewSearchResult.getLoadingLayoutProxy(true, false);
        upLabels.setPullLabel("上拉可以加载");
        upLabels.setRefreshingLabel("正在加载");
        upLabels.setReleaseLabel("松开后加载");
        downLabels.setPullLabel("下拉可以刷新");
        downLabels.setRefreshingLabel("正在刷新");
        downLabels.setReleaseLabel("松开后刷新");
        ILoadingLayout upLabels2 = prlistviewSearch.getLoadingLayoutProxy(false, true);
        ILoadingLayout downLabels2 = prlistviewSearch.getLoadingLayoutProxy(true, false);
        upLabels2.setPullLabel("上拉可以加载");
        upLabels2.setRefreshingLabel("正在加载");
        upLabels2.setReleaseLabel("松开后加载");
        downLabels2.setPullLabel("下拉可以刷新");
        downLabels2.setRefreshingLabel("正在刷新");
        downLabels2.setReleaseLabel("松开后刷新");
        gridviewSearchResult.setOnRefreshListener(this);
        // Both views are put into the refreshing state with their header shown.
        gridviewSearchResult.setRefreshing(true);
        prlistviewSearch.setOnRefreshListener(this);
        prlistviewSearch.setRefreshing(true);
    }


    /**
     * Builds a fresh adapter for the current type, attaches it to both views of the matching pair
     * and hides the other pair; it runs only when initWeb sees firstadapter set, so paging keeps
     * the existing adapter.
     */
    private void initadapter() {
        switch (this.type) {

            case 1:
                if (isPad) {
                    cultureFragmentListViewAdapter = new CultureFragmentListViewAdapter(this,
                            R.layout.item_listview_culturefragment_pad);
                } else {
                    cultureFragmentListViewAdapter = new CultureFragmentListViewAdapter(this,
                            R.layout.item_listview_culturefragment);
                }

                prlistviewSearch.setVisibility(View.VISIBLE);
                // The culture adapter is used here with its line switched off, then shared with
                // the second list view below it.
                cultureFragmentListViewAdapter.setLine(false);

                prlistviewSearch.setAdapter(cultureFragmentListViewAdapter);

                listviewSearch.setVisibility(View.VISIBLE);
                gridviewSearchResult.setVisibility(View.GONE);
                gridviewRecommend.setVisibility(View.GONE);
                listviewSearch.setAdapter(cultureFragmentListViewAdapter);

                break;
            case 2:
                if (isPad) {
                    videoGrideAdapter = new VideoGrideAdapter(this, R.layout.item_microvideo_pad);
                    GridView videogridView = gridviewSearchResult.getRefreshableView();
                    // Video grids use 3 columns on a pad and 2 on a phone; the recommend grid
                    // copies the count so both grids line up.
                    videogridView.setNumColumns(3);
                    gridviewRecommend.setNumColumns(3);
                } else {
                    videoGrideAdapter = new VideoGrideAdapter(this, R.layout.item_microvideo);
                    GridView videogridView = gridviewSearchResult.getRefreshableView();
                    videogridView.setNumColumns(2);
                    gridviewRecommend.setNumColumns(2);
                }


                prlistviewSearch.setVisibility(View.GONE);
                listviewSearch.setVisibility(View.GONE);
                gridviewSearchResult.setVisibility(View.VISIBLE);
                gridviewRecommend.setVisibility(View.VISIBLE);
                gridviewSearchResult.setAdapter(videoGrideAdapter);
                gridviewRecommend.setAdapter(videoGrideAdapter);

                break;
            case 3:
                if (isPad) {
                    magazineFragmentGridViewAdapter = new MagazineFragmentGridViewAdapter(this,
                            R.layout.item_gridview_magazinefragment_pad);
                    GridView magazinegridView = gridviewSearchResult.getRefreshableView();
                    // Magazine grids use 5 columns on a pad and 3 on a phone, set on both grids.
                    magazinegridView.setNumColumns(5);
                    gridviewRecommend.setNumColumns(5);
                } else {
                    magazineFragmentGridViewAdapter = new MagazineFragmentGridViewAdapter(this,
                            R.layout.item_gridview_magazinefragment);
                    GridView magazinegridView = gridviewSearchResult.getRefreshableView();
                    magazinegridView.setNumColumns(3);
                    gridviewRecommend.setNumColumns(3);
                }

                prlistviewSearch.setVisibility(View.GONE);
                listviewSearch.setVisibility(View.GONE);
                gridviewSearchResult.setVisibility(View.VISIBLE);
                gridviewRecommend.setVisibility(View.VISIBLE);
                gridviewSearchResult.setAdapter(magazineFragmentGridViewAdapter);
                gridviewRecommend.setAdapter(magazineFragmentGridViewAdapter);

                break;
            case 4:
                if (isPad){
                    newsPaperFragmentGridViewAdapter = new NewsPaperFragmentGridViewAdapter(this,
                            R.layout.item_gridview_newspaperfragment_pad);
                    GridView papergridView = gridviewSearchResult.getRefreshableView();
                    // Newspaper grids use the same 5 and 3 column counts as magazines.
                    papergridView.setNumColumns(5);
                    gridviewRecommend.setNumColumns(5);
                }else {
                    newsPaperFragmentGridViewAdapter = new NewsPaperFragmentGridViewAdapter(this,
                            R.layout.item_gridview_newspaperfragment);
                    GridView papergridView = gridviewSearchResult.getRefreshableView();
                    papergridView.setNumColumns(3);
                    gridviewRecommend.setNumColumns(3);
                }

                prlistviewSearch.setVisibility(View.GONE);
                listviewSearch.setVisibility(View.GONE);
                gridviewSearchResult.setVisibility(View.VISIBLE);
                gridviewRecommend.setVisibility(View.VISIBLE);
                gridviewSearchResult.setAdapter(newsPaperFragmentGridViewAdapter);
                gridviewRecommend.setAdapter(newsPaperFragmentGridViewAdapter);

                break;

        }

    }


    private void initGridViewRecommend() {
    }


    @Override
    public void initWeb() {
        if (firstadapter) {
            initadapter();
        }
        searchResultPresenter.getSearchResult(edit, type, pageindex, pagesize);
    }


    @Override
    public void notNet() {

        // The error layout stays visible until the next successful response hides it in
        // searchData; the lists already loaded are left as they are.
        layoutError.setVisibility(View.VISIBLE);
        // The page not loaded is asked for again by the next pull-up, and the pull ends.
        if (pageindex > 1) {
            pageindex--;
        }
        gridviewSearchResult.onRefreshComplete();
        prlistviewSearch.onRefreshComplete();
    }

    @Override
    public void searchData(SearchResult searchResult) {
        // From here on paging reuses the adapters until a type change or a new search sets the
        // flag again.
        firstadapter = false;
        if (!"".equals(LoginData.getToken(this))) {
            // With a non-empty login token, reports the search to App.getSystem as a Memloginfo
            // serialized by Gson, carrying the member id, type name, type number and the current
            // time.
            App.getInstance().getSystem(LoginData.getToken(this), memeid, new Gson().toJson(new Memloginfo(memeid, typeStr, type, 1, 0, 1, getCurrentTime(), null)));
        }
        layoutError.setVisibility(View.GONE);
        // Page 1 is either a fresh search or a pull-down, so old items are dropped; later pages
        // append. For example, pages 1 and 2 of 10 items each leave 20 entries in the list.
        if (pageindex == 1) {
            newsBeanList.clear();
            videosBeanList.clear();
            magazineBeanList.clear();
            paperBeanList.clear();
        }

        layoutEmpty.setVisibility(View.GONE);
        // Direct hits show the main view and hide the no-data banner; the recommendation branches
        // below do the reverse and append into the same backing list.
        if (!CheckUtil.isNullOrEmpty(searchResult.getNews())) {
            prlistviewSearch.setVisibility(View.VISIBLE);
            llSearchNodata.setVisibility(View.GONE);
            newsBeanList.addAll(searchResult.getNews());
            cultureFragmentListViewAdapter.setData(newsBeanList);
        } else if (!CheckUtil.isNullOrEmpty(searchResult.getVideo())) {
            gridviewSearchResult.setVisibility(View.VISIBLE);
            llSearchNodata.setVisibility(View.GONE);
            videosBeanList.addAll(searchResult.getVideo());
            videoGrideAdapter.setData(videosBeanList);
        } else if (!CheckUtil.isNullOrEmpty(searchResult.getMagazinelist())) {
            gridviewSearchResult.setVisibility(View.VISIBLE);
            llSearchNodata.setVisibility(View.GONE);
            magazineBeanList.addAll(searchResult.getMagazinelist());
            magazineFragmentGridViewAdapter.setData(magazineBeanList);
        } else if (!CheckUtil.isNullOrEmpty(searchResult.getPaper())) {
            gridviewSearchResult.setVisibility(View.VISIBLE);
            llSearchNodata.setVisibility(View.GONE);
            paperBeanList.addAll(searchResult.getPaper());
            newsPaperFragmentGridViewAdapter.setData(paperBeanList);

            /**推荐*/
        } else if (!CheckUtil.isNullOrEmpty(searchResult.getRmdnews())) {
            prlistviewSearch.setVisibility(View.GONE);
            llSearchNodata.setVisibility(View.VISIBLE);
            newsBeanList.addAll(searchResult.getRmdnews());

            cultureFragmentListViewAdapter.setData(newsBeanList);
        } else if (!CheckUtil.isNullOrEmpty(searchResult.getRmdvideos())) {
            gridviewSearchResult.setVisibility(View.GONE);
            llSearchNodata.setVisibility(View.VISIBLE);
            videosBeanList.addAll(searchResult.getRmdvideos());

            videoGrideAdapter.setData(videosBeanList);
        } else if (!CheckUtil.isNullOrEmpty(searchResult.getRmdMagazine())) {
            gridviewSearchResult.setVisibility(View.GONE);
            llSearchNodata.setVisibility(View.VISIBLE);
            magazineBeanList.addAll(searchResult.getRmdMagazine());

            magazineFragmentGridViewAdapter.setData(magazineBeanList);
        } else if (!CheckUtil.isNullOrEmpty(searchResult.getRmdPaper())) {
            gridviewSearchResult.setVisibility(View.GONE);
            llSearchNodata.setVisibility(View.VISIBLE);
            paperBeanList.addAll(searchResult.getRmdPaper());

            newsPaperFragmentGridViewAdapter.setData(paperBeanList);

        } else {
            layoutEmpty.setVisibility(View.VISIBLE);

        }
        // totalpage is replaced only when the response carries a value, which bounds the next
        // pull-up in onPullUpToRefresh.
        if (!CheckUtil.isNullOrEmpty(searchResult.getTotalPage())) {

            totalpage = searchResult.getTotalPage();
        }
        // Both views are ended because either one may have started the pull.
        gridviewSearchResult.onRefreshComplete();
        prlistviewSearch.onRefreshComplete();
    }


    /**
     * 搜索
     */
    public void search(String s) {
        // The new query starts from page 1 with adapters rebuilt for the current type, so lists
        // from an earlier type or query are not reused.
        firstadapter = true;
        edit = s;
        pageindex = 1;
        initWeb();
        // The field already holds s here, so its length is a valid cursor position at the end of
        // the text.
        etSearch.setSelection(s.length()); // 将光标移至文字末尾
    }


    @Override
    public void setOnClick() {
        // Grid taps use position directly as an index into the backing list of the current type;
        // type 1 has no grid branch because culture results use the list views.
        gridviewSearchResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (type) {
                    case 2:
                        //微视频

                        if (isPad) {
                            // Pad and phone open different video detail screens with the same
                            // video id.
                            VideoDetailPadActivity.actionActivity(SearchResultActivity.this, videosBeanList.get(position).getId());
                        } else {
                            VideoDetailsActivity.actionActivity(SearchResultActivity.this, videosBeanList.get(position).getId());

                        }

                        break;
                    case 3:

                        //杂志
                        MagazineDetailActivity.actionStart(SearchResultActivity.this,
                                magazineBeanList.get(position).getBrandId(), magazineBeanList.get(position).getTitle(), false);
                        break;
                    case 4:
                        //报纸
                        NewsPaperDetailActivity.actionStart(SearchResultActivity.this,
                                paperBeanList.get(position).getId(), paperBeanList.get(position).getTtile(), false);

                        break;
                }

            }
        });
        // The recommend grid shares the result grid's adapter and backing lists, so its taps
        // resolve the same way.
        gridviewRecommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (type) {
                    case 2:
                        //微视频

                        if (isPad) {
                            VideoDetailPadActivity.actionActivity(SearchResultActivity.this, videosBeanList.get(position).getId());
                        } else {
                            VideoDetailsActivity.actionActivity(SearchResultActivity.this, videosBeanList.get(position).getId());

                        }

                        break;
                    case 3:

                        //杂志
                        MagazineDetailActivity.actionStart(SearchResultActivity.this,
                                magazineBeanList.get(position).getBrandId(), magazineBeanList.get(position).getTitle(), false);
                        break;
                    case 4:
                        //报纸
                        NewsPaperDetailActivity.actionStart(SearchResultActivity.this,
                                paperBeanList.get(position).getId(), paperBeanList.get(position).getTtile(), false);

                        break;
                }

            }
        });
        // The pull-to-refresh list counts the header row it adds, so position - 1 is the index in
        // newsBeanList. Category 1 opens the detail with 1 and category 2 with 5; any other
        // category does nothing.
        prlistviewSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //文化listview的点击事件

                if (newsBeanList.get(position - 1).getCateId() == 1) {
                    CultureDetailActivity.actionStart(SearchResultActivity.this,
                            newsBeanList.get(position - 1).getTitle(), newsBeanList.get(position - 1).getUrl()
                            , newsBeanList.get(position - 1).getId(), 1, true, newsBeanList.get(position - 1).getImgPath());
                } else if (newsBeanList.get(position - 1).getCateId() == 2) {
                    CultureDetailActivity.actionStart(SearchResultActivity.this,
                            newsBeanList.get(position - 1).getTitle(), newsBeanList.get(position - 1).getUrl()
                            , newsBeanList.get(position - 1).getId(), 5, true, newsBeanList.get(position - 1).getImgPath());

                }
            }
        });
        // This plain list has no header row, so position indexes newsBeanList directly; the
        // category rules match the list above.
        listviewSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (newsBeanList.get(position).getCateId() == 1) {
                    CultureDetailActivity.actionStart(SearchResultActivity.this,
                            newsBeanList.get(position).getTitle(), newsBeanList.get(position).getUrl()
                            , newsBeanList.get(position).getId(), 1, true, newsBeanList.get(position).getImgPath());
                } else if (newsBeanList.get(position).getCateId() == 2) {
                    CultureDetailActivity.actionStart(SearchResultActivity.this,
                            newsBeanList.get(position).getTitle(), newsBeanList.get(position).getUrl()
                            , newsBeanList.get(position).getId(), 5, true, newsBeanList.get(position).getImgPath());

                }
            }
        });


        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String s = etSearch.getText().toString().trim();

                // Reacts to the keyboard's search action or an Enter key event; event can be null
                // for IME actions, hence the check. Both cases return true so the editor does not
                // handle them again.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (s != null && !"".equals(s)) {
                        // The presenter's putDataToSp gets the trimmed query before the search
                        // runs, for non-empty input only.
                        searchResultPresenter.putDataToSp(etSearch.getText().toString().trim());
                        search(s);
                    } else {
                        showShortToast(getString(R.string.search_text));
                    }
                    return true;
                }
                return false;
            }

        });


    }

    @OnClick({R.id.iv_search_back, R.id.ll_drop, R.id.tvs_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search_back:
                Intent intent = new Intent();
                intent.putExtra("edit", etSearch.getText().toString());
                intent.putExtra("typeStr", typeStr);
                // Hands the current field text and type name back to the caller with result code
                // 310, the same data the back key returns.
                setResult(310, intent);
                finish();
                break;
            case R.id.ll_drop:
                // Toggles the popup, refilling it with the current type before showing it below
                // tvSearch with offsets of -100 and 50 pixels.
                if (popSearchWindow.isShowing()) {
                    popSearchWindow.dismiss();
                } else {
                    popUtils.showPopSearchWindow(popSearchWindow, data, this, typeStr);
                    popSearchWindow.showAsDropDown(tvSearch, -100, 50);
                }
                break;
            case R.id.tvs_search:
                // Same rule as the keyboard action: a blank query only shows a toast, anything
                // else is passed to putDataToSp and then searched.
                String s = etSearch.getText().toString().trim();
                if (s != null && !"".equals(s)) {
                    searchResultPresenter.putDataToSp(etSearch.getText().toString().trim());
                    search(s);

                } else {
                    showShortToast(getString(R.string.search_text));
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event is taken over, so held-key repeats go to the default
        // handling; the result matches the back icon.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent intent = new Intent();
            intent.putExtra("typeStr", typeStr);
            intent.putExtra("edit", etSearch.getText().toString());
            setResult(310, intent);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        ILoadingLayout downLabels = gridviewSearchResult.getLoadingLayoutProxy(true, false);
        downLabels.setPullLabel("下拉可以刷新");
        downLabels.setRefreshingLabel("正在刷新");
        downLabels.setReleaseLabel("松开后刷新");
        ILoadingLayout downLabels2 = prlistviewSearch.getLoadingLayoutProxy(true, false);
        downLabels2.setPullLabel("下拉可以刷新");
        downLabels2.setRefreshingLabel("正在刷新");
        downLabels2.setReleaseLabel("松开后刷新");
        // A pull-down always reloads page 1, which also makes searchData clear the lists before
        // adding.
        pageindex = 1;


        initWeb();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The footer labels are set again on each pull-up because passing the last page below
        // replaces the grid's refreshing label.
        ILoadingLayout upLabels = gridviewSearchResult.getLoadingLayoutProxy(false, true);
        upLabels.setPullLabel("上拉可以加载");
        upLabels.setRefreshingLabel("正在加载");
        upLabels.setReleaseLabel("松开后加载");
        ILoadingLayout upLabels2 = prlistviewSearch.getLoadingLayoutProxy(false, true);
        upLabels2.setPullLabel("上拉可以加载");
        upLabels2.setRefreshingLabel("正在加载");
        upLabels2.setReleaseLabel("松开后加载");
        // The page is advanced before the check. For example, with totalpage 3 and pageindex 3, a
        // pull-up makes it 4, no request is sent and both pulls end; pageindex stays past the end
        // until a pull-down or a new search resets it to 1.
        pageindex++;
        if (pageindex > totalpage) {
            upLabels.setRefreshingLabel("没有数据了");
            gridviewSearchResult.onRefreshComplete();
            prlistviewSearch.onRefreshComplete();
        } else {
            initWeb();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the @OnClick handler from this activity's views;
        // until it runs the view fields are null.
        ButterKnife.bind(this);
    }
}
