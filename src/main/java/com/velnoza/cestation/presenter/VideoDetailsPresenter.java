/*
 * Backs a video details screen. It loads video details, keeps the last playback position per video
 * in a local xUtils database, and adds or removes a favourite on the server. putDataToLocal keeps
 * one row per video id, and getVideoPosition reads that row back or returns -1. The two favourite
 * calls share their error handling: statuses -1 and -20 are raised as ApiException, an
 * ApiException is shown as a toast, and other errors or being offline show the Wi-Fi tip.
 */
package com.velnoza.cestation.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.velnoza.cestation.R;
import com.velnoza.cestation.configs.LoginData;
import com.velnoza.cestation.http.ApiException;
import com.velnoza.cestation.http.HttpClick;
import com.velnoza.cestation.modle.JsonData;
import com.velnoza.cestation.modle.Result;
import com.velnoza.cestation.modle.VideoDetails;
import com.velnoza.cestation.modle.VideoPositon;
import com.velnoza.cestation.ui.IView.IVideoDetailsView;
import com.velnoza.cestation.ui.activity.App;
import com.velnoza.cestation.utils.NetStatusUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import rx.Subscriber;

public class VideoDetailsPresenter extends BasePresenter<IVideoDetailsView> {
    /**
     * Taken from the App singleton when the presenter is constructed, so the application instance
     * must already exist. Both position methods use it.
     */
    private DbUtils dbUtil = App.getInstance().getDbUtils();

    public VideoDetailsPresenter(Context context, IVideoDetailsView iView) {
        super(context, iView);
    }

    @Override
    public void init() {
        super.init();
        // The view reads its intent, sizes the video area, then binds clicks, in that order.
        iView.addIntent();
        iView.setVideoAreaSize();
        iView.setOnclick();
    }

    @Override
    public void release() {

    }

    public void getVideo(int videoId, int memId) {
        if (NetStatusUtils.isConnected(context)) {
            HttpClick.getInstance().getVideo(new Subscriber<VideoDetails>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // A network error shows the Wi-Fi tip, while a null body and being offline
                    // both show the empty view instead.
                    iView.initError(context.getString(R.string.tip_wifi));
                }

                @Override
                public void onNext(VideoDetails videoDetails) {
                    if (videoDetails == null) {
                        iView.setEmpty();
                    } else {
                        iView.initDate(videoDetails);
                    }
                }

            }, videoId, memId);
        } else {
            iView.setEmpty();
        }
    }

    /**
     * 获取当前记录播放长度 本地数据库
     *
     * @param id
     * @return
     */
    public int getVideoPosition(int id) {
        // Stays -1 when no row exists and also when the lookup throws.
        int positon = -1;
        try {
            // Rows are keyed by the id as a string, matching how putDataToLocal stores them; for
            // id 42 the key is "42".
            VideoPositon dbInfo = dbUtil.findById(VideoPositon.class, id + "");
            if (dbInfo != null) {
                positon = dbInfo.getPositon();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        return positon;
    }

    /**
     * 存储当前播放时长
     *
     * @param videoTtile
     * @param id
     * @param position
     */
    public void putDataToLocal(String videoTtile, int id, int position) {
        try {
            // Any existing row for the id is deleted before saving, so each video keeps only its
            // latest position. Saving 120 and then 300 for id 7 leaves one row holding 300.
            VideoPositon dbInfo = dbUtil.findById(VideoPositon.class, id + "");
            if (dbInfo != null) {
                dbUtil.delete(dbInfo);
            }
            VideoPositon newDbInfo = new VideoPositon();
            newDbInfo.setId(id + "");
            newDbInfo.setVideoTtile(videoTtile);
            newDbInfo.setPositon(position);
            dbUtil.save(newDbInfo);
        } catch (DbException e) {
            // A failure in the find, delete or save is only printed. If the delete succeeded and
            // the save then failed, no row remains, and getVideoPosition returns -1.
            e.printStackTrace();
        }
    }

    /**
     * 添加收藏
     *
     * @param token
     * @param id
     * @param memId
     */
    public void getCollection(String token, int id, int memId) {
        if (NetStatusUtils.isConnected(context)) {
            HttpClick.getInstance().getCollection(new Subscriber<JsonData<Result>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Other errors show the Wi-Fi tip, as being offline does. A message containing
                    // this server text requests a new token with the stored secret, and then the
                    // message is shown.
                    if (e instanceof ApiException) {
                        if (e.getMessage().contains("请求地址未注册")) {
                            App.getInstance().getToken(LoginData.getScret(context));
                        }
                        Toast.makeText(App.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        iView.initError(context.getString(R.string.tip_wifi));
                    }
                }

                @Override
                public void onNext(JsonData<Result> resultJsonData) {
                    // These two statuses skip addCollect and are thrown as an ApiException
                    // carrying the status and the server message. Every other status goes to the
                    // view.
                    if (resultJsonData.getStatus() == -1 || resultJsonData.getStatus() == -20) {
                        throw new ApiException(resultJsonData.getStatus(), resultJsonData.getMessage());
                    }
                    iView.addCollect(resultJsonData);
                }
            }, token, 2, id, memId);
        } else {
            iView.initError(context.getString(R.string.tip_wifi));
        }
    }

    /**
     * 删除收藏
     *
     * @param token
     * @param collectionId
     * @param memId
     */
    public void deleteCollection(String token, int collectionId, int memId) {
        if (NetStatusUtils.isConnected(context)) {
            // Follows the same flow as getCollection, but sends the collection id, and the result
            // goes to deleteCollect.
            HttpClick.getInstance().deleteCollection(new Subscriber<JsonData<Result>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Handled as in getCollection: a matching server message triggers a token
                    // request before the toast.
                    if (e instanceof ApiException) {
                        if (e.getMessage().contains("请求地址未注册")) {
                            App.getInstance().getToken(LoginData.getScret(context));
                        }
                        Toast.makeText(App.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        iView.initError(context.getString(R.string.tip_wifi));
                    }
                }

                @Override
                public void onNext(JsonData<Result> resultJsonData) {
                    // As in getCollection, statuses -1 and -20 never reach deleteCollect.
                    if (resultJsonData.getStatus() == -1 || resultJsonData.getStatus() == -20) {
                        throw new ApiException(resultJsonData.getStatus(), resultJsonData.getMessage());
                    }
                    iView.deleteCollect(resultJsonData);
                }
            }, token, collectionId, memId);
        } else {
            iView.initError(context.getString(R.string.tip_wifi));
        }
    }

    /**
     * Both buttons only close the dialog. The message is shown as given, and neither choice
     * triggers any action.
     */
    public void showClearDialog(String message) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(context.getString(R.string.points)).setMessage(message)
                .setPositiveButton(context.getString(R.string.ensure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }
}
