/*
 * Builds a share popup whose buttons pick WEIXIN, WEIXIN_CIRCLE, QQ, QZONE or SINA. A tap closes
 * the popup and shares a web card built from the given URL, title, text and thumbnail through
 * Umeng's ShareAction. Results come back to one shared listener that shows a toast for success,
 * failure or cancel. One instance per process is created lazily and holds the application context
 * for those toasts.
 */
package com.velnoza.cestation.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.velnoza.cestation.R;

/**
 * 友盟分享：弹窗列出平台，选中后以网页卡片分享
 */
public class UmengShareUtil {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static UmengShareUtil instance;
    private final Context context;

    private UmengShareUtil(Context context) {
        // Stores the application context, so the singleton holds no activity; it is used only for
        // toasts.
        this.context = context.getApplicationContext();
    }

    public static UmengShareUtil getInstance(Context context) {
        // Later calls ignore their context argument and return the first instance.
        if (instance == null) {
            instance = new UmengShareUtil(context);
        }
        return instance;
    }

    /**
     * 填好分享弹窗，由调用者显示；关闭时恢复背景亮度
     */
    public void showShare(final PopupWindow popupWindow, final Activity activity, final String title, final String text,
                          final UMImage image, final String url) {
        View view = LayoutInflater.from(activity).inflate(R.layout.popupwindow_share, null);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every button, cancel included, closes the popup first.
                popupWindow.dismiss();
                SHARE_MEDIA platform = platformOf(v.getId());
                // The cancel button, and any id without a platform, ends here after the dismiss.
                if (platform == null) {
                    return;
                }
                // A fresh UMWeb is built on each tap from the values captured when the popup was
                // filled.
                UMWeb web = new UMWeb(url);
                web.setTitle(title);
                web.setDescription(text);
                web.setThumb(image);
                // The share runs from the activity passed to showShare, and its outcome is
                // reported to shareListener.
                new ShareAction(activity).setPlatform(platform).withMedia(web).setCallback(shareListener).share();
            }
        };
        // All six ids must exist in the inflated layout, because each lookup is used without a
        // null check.
        for (int id : new int[]{R.id.share_weixin, R.id.share_weixin_circle, R.id.share_qq, R.id.share_qzone, R.id.share_sina, R.id.share_cancel}) {
            view.findViewById(id).setOnClickListener(listener);
        }
        popupWindow.setContentView(view);
        popupWindow.setFocusable(true);
        // Outside touches dismiss the popup only because it is also given a background drawable
        // below.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the activity's window alpha to fully opaque on every close.
                ScreenUtil.backgroundAlpha(1f, activity);
            }
        });
    }

    /**
     * Maps a button id to its platform. Returns null for cancel or any other id.
     */
    private static SHARE_MEDIA platformOf(int id) {
        if (id == R.id.share_weixin) {
            return SHARE_MEDIA.WEIXIN;
        } else if (id == R.id.share_weixin_circle) {
            return SHARE_MEDIA.WEIXIN_CIRCLE;
        } else if (id == R.id.share_qq) {
            return SHARE_MEDIA.QQ;
        } else if (id == R.id.share_qzone) {
            return SHARE_MEDIA.QZONE;
        } else if (id == R.id.share_sina) {
            return SHARE_MEDIA.SINA;
        }
        return null;
    }

    /**
     * One listener shared by every share. Its toasts use the stored application context, so it
     * does not hold an activity.
     */
    private final UMShareListener shareListener = new UMShareListener() {
        // Nothing is shown when a share starts.
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(context, R.string.share_success, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(context, R.string.share_fail, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(context, R.string.share_cancel, Toast.LENGTH_SHORT).show();
        }
    };
}
