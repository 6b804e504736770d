/*
 * Shows the table of contents of one newspaper issue as an expandable list of sections with their
 * articles. actionStart packs paperid, pastid and imageurl into the Intent, and initView reads
 * them back and attaches the adapter to the shared cataLists list. initWeb asks the presenter for
 * the catalogue of pastid, which answers through resultData or notNet; resultData refills
 * cataLists in place and notifies the adapter. A tapped article opens CultureDetailActivity with
 * the issue's paperid and image url.
 */
package com.velnoza.cestation.ui.activity.newspaper;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnoza.cestation.R;
import com.velnoza.cestation.modle.CataList;
import com.velnoza.cestation.modle.CataReult;
import com.velnoza.cestation.presenter.NewsPaperCatlogPresenter;
import com.velnoza.cestation.ui.IView.INewsPaperCatlogView;
import com.velnoza.cestation.ui.activity.BaseActivity;
import com.velnoza.cestation.ui.activity.culture.CultureDetailActivity;
import com.velnoza.cestation.ui.adapter.NewspaperCatlogAdapter;
import com.velnoza.cestation.utils.CheckUtil;
import com.velnoza.cestation.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class NewsPaperCatlogActivity extends BaseActivity<NewsPaperCatlogPresenter> implements INewsPaperCatlogView {

    @BindView(R.id.layout_empty)
    LinearLayout layoutEmpty;
    @BindView(R.id.tv_click_update)
    TextView tvClickUpdate;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.exlistview_newspaper)
    ExpandableListView exlistviewNewspaper;
    @BindView(R.id.iv_return)
    ImageView ivReturn;

    /**
     * Filled from the Intent in receiveData; each is 0 when its extra is missing, because the
     * field's current value is passed as the fallback.
     */
    private int paperid;
    private int pastid;
    private String imageurl;

    NewsPaperCatlogPresenter newsPaperCatlogPresenter;
    /**
     * The same list instance is handed to the adapter, so results are cleared and refilled in
     * place; assigning a new list here would leave the adapter showing the old one.
     */
    private List<CataList> cataLists = new ArrayList<>();
    private NewspaperCatlogAdapter newspaperCatlogAdapter;

    @Override
    protected void initPresenter() {
        newsPaperCatlogPresenter = new NewsPaperCatlogPresenter(this, this);
        newsPaperCatlogPresenter.init();
    }

    @Override
    protected int getLayoutResId() {
        // Tablets and phones use different layouts, and only the tablet path sets a title in
        // initView.
        return isPad ? R.layout.activity_news_paper_catlog_pad : R.layout.activity_news_paper_catlog;
    }

    @Override
    public void initView() {
        receiveData();
        if (isPad) {
            setActivityTitle(getString(R.string.newspaper));
        }
        newspaperCatlogAdapter = new NewspaperCatlogAdapter(this, cataLists);
        exlistviewNewspaper.setAdapter(newspaperCatlogAdapter);
        // Removes the default expand and collapse arrow from the section rows.
        exlistviewNewspaper.setGroupIndicator(null);

    }

    private void receiveData() {
        pastid = getIntent().getIntExtra("pastid", pastid);
        paperid = getIntent().getIntExtra("paperid", paperid);
        imageurl = getIntent().getStringExtra("imageurl");
    }

    @Override
    public void initWeb() {
        newsPaperCatlogPresenter.getCataResult(pastid);
    }

    @Override
    public void notNet() {
        // The error view gets the app's yellow background before being shown.
        layoutError.setBackgroundColor(getResources().getColor(R.color.app_yellow));
        layoutError.setVisibility(View.VISIBLE);
    }

    @Override
    public void resultData(CataReult cataReult) {
        layoutError.setVisibility(View.GONE);
        // Cleared first so a new result never adds to sections from an earlier one.
        cataLists.clear();
        // expandGroup(0) below needs at least one section, which this check ensures; with 3
        // sections the toast reports 3 through the update_data text.
        if (!CheckUtil.isNullOrEmpty(cataReult.getCataList())) {
            cataLists.addAll(cataReult.getCataList());
            layoutEmpty.setVisibility(View.GONE);
            newspaperCatlogAdapter.notifyDataSetChanged();
            exlistviewNewspaper.expandGroup(0);
            String updateData = String.format(getString(R.string.update_data), cataReult.getCataList().size());
            showShortToast(updateData);
        }
        // Covers both a null and an empty catalogue, since cataLists is still empty here after the
        // clear.
        if (cataLists.size() == 0) {
            layoutEmpty.setVisibility(View.VISIBLE);
            layoutEmpty.setBackgroundColor(getResources().getColor(R.color.app_yellow));
            showShortToast(getString(R.string.no_update_data));
        }
    }

    @Override
    public void setOnClick() {
        exlistviewNewspaper.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Passes the issue's paperid rather than an article id, with type 4 and false,
                // plus the issue's image url; returning false leaves the click unconsumed.
                CultureDetailActivity.actionStart(NewsPaperCatlogActivity.this, cataLists.get(groupPosition).getCatalog().get(childPosition).getTitle(),
                        cataLists.get(groupPosition).getCatalog().get(childPosition).getUrl(), NewsPaperCatlogActivity.this.paperid, 4, false, imageurl);
                return false;
            }
        });
    }

    public static void actionStart(Context context, int paperid, int pastid, String imageurl) {
        Intent i = new Intent(context, NewsPaperCatlogActivity.class);
        i.putExtra("paperid", paperid);
        i.putExtra("pastid", pastid);
        i.putExtra("imageurl", imageurl);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The immersive layout is applied only on phones running API 19 or 20, that is KitKat up
        // to but not including Lollipop.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !isPad)
            ScreenUtil.setImmerseLayout(findViewById(R.id.ll_newspaper_catlog), getBaseContext());

    }

    @OnClick({R.id.iv_return, R.id.iv_back})
    public void onClick(View view) {
        // Both the return and back icons just close the screen.
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
