/*
 * Lists downloaded .pep2 magazine files so the user can pick which ones to import, then hands the
 * picks back to the caller. initData scans the magazine folder and, for each file, looks up a
 * not-yet-imported database record with the same absolute path. It keeps only files whose size on
 * disk gives a progress of at least 100 against the recorded size. The list positions the adapter
 * reports as selected index into that same filtered list. The title action turns the picks into a
 * serializable extra with result code 150.
 */
package com.velnoza.cestation.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnoza.cestation.R;
import com.velnoza.cestation.modle.MagazineLocalDownload;
import com.velnoza.cestation.presenter.LocalMyMagezinePresenter;
import com.velnoza.cestation.ui.IView.ILocalMyMagazineView;
import com.velnoza.cestation.ui.activity.App;
import com.velnoza.cestation.ui.activity.BaseActivity;
import com.velnoza.cestation.ui.adapter.LocalMyMagazineAdapter;
import com.velnoza.cestation.utils.CheckUtil;
import com.velnoza.cestation.utils.FileUtils;
import com.bratevel.common.util.FileSizeUtil;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LocalMagazineActivity extends BaseActivity<LocalMyMagezinePresenter> implements ILocalMyMagazineView{

    private LocalMyMagazineAdapter localMyMagazineAdapter;
    /**
     * Fully downloaded records shown in the list. Positions in this list are the keys of the
     * adapter's selection map.
     */
    private List<MagazineLocalDownload> downloadedMagazines=new ArrayList<>();
    private List<File> files=new ArrayList<>();
    /**
     * Records chosen for import, sent back to the caller as the result extra.
     */
    private List<MagazineLocalDownload> magazinetolocalLists=new ArrayList<>();//需要导入的列表
    private DbUtils dbUtils;
    @BindView(R.id.local_magazine_listview)
    ListView localMagazineListview;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_place)
    TextView tvTitlePlace;
    @BindView(R.id.layout_empty)
    LinearLayout layoutEmpty;
    private LocalMyMagezinePresenter localMyMagezinePresenter;

    @Override
    protected void initPresenter() {
        localMyMagezinePresenter=new LocalMyMagezinePresenter(this,this);
        localMyMagezinePresenter.init();
    }
    @Override
    protected int getLayoutResId() {
        // isPad picks the tablet layout, and initView then picks the matching row layout for the
        // adapter.
        return isPad ? R.layout.activity_local_magazine_pad : R.layout.activity_local_magazine;
    }

    @Override
    public void initView() {
        // Uses the app-wide database helper, so records written elsewhere in the app can be found
        // here.
        dbUtils= App.getInstance().getDbUtils();
        setActivityTitle(getString(R.string.import_local_magazine));
        tvTitlePlace.setVisibility(View.VISIBLE);
        // The title-bar text view doubles as the import action, handled in onClick.
        tvTitlePlace.setText(getString(R.string.leading_in));
        if (isPad){
            localMyMagazineAdapter=new LocalMyMagazineAdapter(this, R.layout.item_listview_loacalmymagazine_pad);
        }else {
            localMyMagazineAdapter=new LocalMyMagazineAdapter(this, R.layout.item_listview_loacalmymagazine);
        }

        localMagazineListview.setAdapter(localMyMagazineAdapter);
    }

    @Override
    public void initData() {
        // Collects the files with the .pep2 suffix under the magazine base path. A null result is
        // treated as "nothing found" below.
        files=FileUtils.getSuffixFile(files, FileUtils.getMagazineBasePath(getApplicationContext()),".pep2");
        if(files!=null){
            layoutEmpty.setVisibility(View.GONE);
            downloadedMagazines.clear();
            for(File file:files){
                try {
                    // Looks up records whose stored path equals this file's absolute path and
                    // whose localimport flag is false. Only the first match is used.
                    List<MagazineLocalDownload> magazineLocalDownloads= dbUtils.findAll(Selector.from(
                            MagazineLocalDownload.class).where("path","=", file.getAbsolutePath())
                            .and("localimport", "=", false));
                    if(!CheckUtil.isNullOrEmpty(magazineLocalDownloads)){
                        MagazineLocalDownload magazineLocalDownload = magazineLocalDownloads.get(0);
                        long fileSize=magazineLocalDownload.getFileSize();
                        long curr=FileSizeUtil.getFileSizes(file.getAbsolutePath());
                        // A file counts as finished only when FileSizeUtil.getProgress, given the
                        // current size on disk and the recorded size, returns 100 or more. Partial
                        // downloads are left out.
                        if ( FileSizeUtil.getProgress(curr, fileSize)>= 100)
                            downloadedMagazines.add(magazineLocalDownload);
                    }
                } catch (DbException e) {
                    // A database error skips this one file, and the scan goes on with the rest.
                    e.printStackTrace();
                }
            }
            if(!CheckUtil.isNullOrEmpty(downloadedMagazines)){
                layoutEmpty.setVisibility(View.GONE);
                localMyMagazineAdapter.setData(downloadedMagazines);
            }else {
                // The empty view shows when files exist but none has a finished, non-imported
                // record.
                layoutEmpty.setVisibility(View.VISIBLE);
            }

        }else {
            layoutEmpty.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void setOnClick() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_back, R.id.tv_title_place})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_title_place:
                // Tapping the title action collects the checked rows and closes with them as the
                // result.
                initDatatoLocal();
                break;
        }
    }

    private HashMap<Integer,Boolean> isSelected;
    private void initDatatoLocal() {
        // The selection comes from the adapter's static map, keyed by list position. Each key must
        // be a valid index into downloadedMagazines, so the list and the adapter data must
        // stay in step.
        isSelected= LocalMyMagazineAdapter.getIsSelected();
        Set<Map.Entry<Integer, Boolean>> entry = isSelected.entrySet();
        Iterator<Map.Entry<Integer, Boolean>> ite = entry.iterator();
        while(ite.hasNext()){
            Map.Entry<Integer, Boolean> en = ite.next();
            if(en.getValue()){
               magazinetolocalLists.add(downloadedMagazines.get(en.getKey()));
            }

        }
        if(CheckUtil.isNullOrEmpty(magazinetolocalLists)){
            // With nothing checked, the activity stays open and only shows a hint.
            Toast.makeText(LocalMagazineActivity.this,getString(R.string.choice_magazine),Toast.LENGTH_SHORT).show();
        }else {
            Intent intent=new Intent();
            // The cast works because the list is always an ArrayList. The caller reads it back
            // under the key "MagazineLocalDownload".
            intent.putExtra("MagazineLocalDownload", (Serializable) magazinetolocalLists);
            // Code 150 is the signal the caller checks to know records were returned.
            setResult(150, intent);
            finish();
        }
    }


}
