/*
 * Small replacement for the maker's share library (its share-choice dialog), which no registry
 * serves: lists the share targets, reports the pick through choose(), and hands the text and link to
 * the system's share sheet.
 */
package com.bratevel.share_library;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

public abstract class ShareChooseDialog {
    private static final String[] NAMES = {"微信好友", "微信朋友圈", "新浪微博", "QQ", "短信"};
    private static final String[] EVENT_TAGS = {"share_wechat", "share_wechat_circle", "share_sina", "share_qq", "share_sms"};

    private final Activity activity;

    public ShareChooseDialog(Activity activity) {
        this.activity = activity;
    }

    /** Told which target was picked, with the target's event tag. */
    public abstract void choose(int which, String eventTag);

    public void showShareChooseDialog(final String webUrl, final String imagePath, final String title, final String content) {
        new AlertDialog.Builder(activity).setTitle("分享到")
                .setItems(NAMES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        choose(which, EVENT_TAGS[which]);
                        Intent send = new Intent(Intent.ACTION_SEND);
                        send.setType("text/plain");
                        send.putExtra(Intent.EXTRA_SUBJECT, title);
                        send.putExtra(Intent.EXTRA_TEXT, content + " " + webUrl);
                        activity.startActivity(Intent.createChooser(send, NAMES[which]));
                    }
                }).setNegativeButton("取消", null).show();
    }
}
