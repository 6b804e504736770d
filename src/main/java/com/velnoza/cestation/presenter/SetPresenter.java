/*
 * Backs the settings screen. It shows the cache size at start, sends feedback text and photos as
 * one multipart upload, and runs two confirmation dialogs: one to log out and one to clear the
 * cache. Each result reaches the screen only through the ISetView passed in, and upload replies
 * are routed by their status field. The dialogs and toasts are built from the stored context.
 */
package com.velnoza.cestation.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.velnoza.cestation.R;
import com.velnoza.cestation.http.HttpClick;
import com.velnoza.cestation.http.subscribers.ProgressSubscriber;
import com.velnoza.cestation.http.subscribers.SubscriberOnNextListener;
import com.velnoza.cestation.modle.JsonData;
import com.velnoza.cestation.ui.IView.ISetView;
import com.velnoza.cestation.utils.DataCleanManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class SetPresenter extends BasePresenter<ISetView> {
    public SetPresenter(Context context, ISetView iView) {
        super(context, iView);
    }

    @Override
    public void init() {
        super.init();
        // Fills in the cache size at start; the clear dialog calls the same method again after a
        // successful clear.
        iView.setCache();
    }

    @Override
    public void release() {

    }

    /**
     * 文本提交及图片提交
     *
     * @param uploadPhotos
     * @param token
     * @param memid
     * @param Content
     * @param PhoneType
     * @param Phone
     */
    public void uploadAdvice(HashMap<Integer, File> uploadPhotos, String token, int memid, String Content, String PhoneType, String Phone) {
        // The parts are assembled before the request is issued, because they are an argument to
        // uploadAdvices. Only onNext is handled here: status 1 sends the server message to
        // uploadSuccess, and any other status sends it to uploadFail.
        HttpClick.getInstance().uploadAdvices(new ProgressSubscriber<JsonData>(new SubscriberOnNextListener<JsonData>() {
            @Override
            public void onNext(JsonData jsonData) {
                if (jsonData.getStatus() == 1) {
                    iView.uploadSuccess(jsonData.getMessage());
                } else {
                    iView.uploadFail(jsonData.getMessage());
                }

            }
        }, context), token, getParts(uploadPhotos,memid,Content,PhoneType,Phone));
    }

    /**
     * 参数拼装
     */
    private List<MultipartBody.Part> getParts(HashMap<Integer, File> uploadPhotos, int memId, String content, String phoneType, String phone) {
        // The four text fields come first, in a fixed order, followed by one file part per photo;
        // memId is sent as its decimal string.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("MemId", String.valueOf(memId))
                .addFormDataPart("Content", content)
                .addFormDataPart("PhoneType", phoneType)
                .addFormDataPart("Phone", phone);
        // Photos are read in key order, gaps skipped. A map holding keys 2 and 3 yields imgfile0
        // and imgfile1. An empty map sends the text fields only.
        for (int i = 0; i < uploadPhotos.size(); i++) {
            File file = new ArrayList<>(new TreeMap<>(uploadPhotos).values()).get(i);
            RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-Data"), file);
            // Each file goes into its own part under its own file name, so two photos with the
            // same name still get distinct field names.
            builder.addFormDataPart("imgfile" + i, file.getName(), imageBody);
        }
        // Only the list of parts is handed on; the built body itself is not kept.
        return builder.build().parts();
    }

    /**
     * 注销登录
     */
    public void showLogoutDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        // Confirming calls the view's logout before closing the dialog, and cancelling only closes
        // it. No logout work happens in this class.
        dialog.setTitle(context.getString(R.string.points)).setMessage(context.getString(R.string.weather_logout)).setPositiveButton(context.getString(R.string.ensure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                iView.logout();
                dialog.dismiss();
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * 清除缓存
     */
    public void showClearDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(context.getString(R.string.points)).setMessage(context.getString(R.string.clean_cache_confirm)).setPositiveButton(context.getString(R.string.ensure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The clear runs first, then the size is measured again. Success is shown only
                // when the formatted size string equals exactly "0.0Byte". Any leftover bytes give
                // no toast and no refresh of the displayed size.
                DataCleanManager.clearAllCache(context);
                try {
                    if (DataCleanManager.getTotalCacheSize(context).equals("0.0Byte")) {
                        iView.setCache();
                        Toast.makeText(context, context.getString(R.string.clean_success), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // An exception from clearing or measuring becomes a failure toast, and the
                    // dialog still closes on the next statement.
                    e.printStackTrace();
                    Toast.makeText(context, context.getString(R.string.clean_fail), Toast.LENGTH_SHORT).show();
                }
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
