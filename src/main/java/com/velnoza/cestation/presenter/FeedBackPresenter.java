/*
 * Presenter that sends user feedback, with optional photos, as one multipart upload and reports
 * the outcome to an IFeedBackView. uploadAdvice builds the form parts through getParts and sends
 * them with the token via HttpClick. A status of 1 counts as success and any other status counts
 * as failure, and in both cases the server message is passed on. No connectivity check is made
 * before sending.
 */
package com.velnoza.cestation.presenter;

import android.content.Context;

import com.velnoza.cestation.http.HttpClick;
import com.velnoza.cestation.http.subscribers.ProgressSubscriber;
import com.velnoza.cestation.http.subscribers.SubscriberOnNextListener;
import com.velnoza.cestation.modle.JsonData;
import com.velnoza.cestation.ui.IView.IFeedBackView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FeedBackPresenter extends BasePresenter<IFeedBackView> {
    public FeedBackPresenter(Context context, IFeedBackView iView) {
        super(context, iView);
    }

    @Override
    public void release() {

    }

    @Override
    public void init() {
        super.init();
        iView.setOnclick();
    }

    public void uploadAdvice(HashMap<Integer,File> uploadPhotos,String token,int memid,String Content,String PhoneType,String Phone){
        HttpClick.getInstance().uploadAdvices(new ProgressSubscriber<>(new SubscriberOnNextListener<JsonData>() {
            @Override
            public void onNext(JsonData jsonData) {
                if(jsonData.getStatus()==1){
                    iView.uploadSuccess(jsonData.getMessage());
                }else {
                    iView.uploadFail(jsonData.getMessage());
                }
            }
        },context),token,getParts(uploadPhotos,memid,Content,PhoneType,Phone));

    }
    /**
     * 生成表单
     *
     * @param uploadPhotos
     * @return
     */
    private List<MultipartBody.Part> getParts(HashMap<Integer, File> uploadPhotos, int memId, String content, String phoneType, String phone) {

        // The four text fields always come first in the form, before any photo parts.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("MemId",String.valueOf(memId))
                .addFormDataPart("Content", content)
                .addFormDataPart("PhoneType", phoneType)
                .addFormDataPart("Phone", phone);

        // Photos go in key order, gaps skipped. Part names are 0-based: {1: a.jpg, 3: b.jpg} gives
        // imgfile0=a.jpg and imgfile1=b.jpg.
        for (int i = 0; i < uploadPhotos.size(); i++) {
            // Each pass copies the map into a TreeMap to get key order and picks the i-th file,
            // leaving the caller's map unchanged; an empty map adds no photo parts.
            File file = new ArrayList<>(new TreeMap<>(uploadPhotos).values()).get(i);
            // Every photo body gets the same media type and keeps its file name as the part's file
            // name.
            RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-Data"), file);
            builder.addFormDataPart("imgfile"+i, file.getName(), imageBody);//imgfile 后台接收图片流的参数名
        }

        // Only the list of parts is returned, and the builder's form type is not carried in it.
        return builder.build().parts();
    }
}
