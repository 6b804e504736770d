/*
 * Fills caller-owned PopupWindows with one of three things: a place grid, a search-type list or a
 * photo source menu. Taps are forwarded to listeners registered through the setters. Each show
 * method replaces the window's content view and dismiss listener, and makes the window focusable
 * and dismissible by outside touches. The caller then shows it. The place and photo windows reset
 * the activity window's alpha to 1 on dismiss. Listener fields are read at tap time, so they may
 * be set before or after a show call.
 */
package com.velnoza.cestation.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.velnoza.cestation.R;
import com.velnoza.cestation.ui.adapter.PopPlaceGridViewAdapter;
import com.velnoza.cestation.ui.adapter.PopupwindowSearchAdapter;

import java.util.List;

/**
 * 弹窗：地区选择、搜索类型、拍照或相册。show* 只填好弹窗内容，由调用者显示
 */
public class PopUtils {
    /**
     * Receives the string picked in either the place window or the search window; both share this
     * one field.
     */
    private onPopChoiceClickListener popChoiceClickListener;
    private OnPopDismisClickListener onPopDismisClickListener;
    /**
     * Both photo sources go to this one listener; the cancel button never reaches it.
     */
    private OnPhotoClickListener onPhotoClickListener;

    public void setPopChoiceClickListener(onPopChoiceClickListener popChoiceClickListener) {
        this.popChoiceClickListener = popChoiceClickListener;
    }

    public void setOnPopDismisClick(OnPopDismisClickListener onPopDismisClickListener) {
        this.onPopDismisClickListener = onPopDismisClickListener;
    }

    public void setOnPhotoClickListener(OnPhotoClickListener onPhotoClickListener) {
        this.onPhotoClickListener = onPhotoClickListener;
    }

    /**
     * 地区网格，当前地区高亮；选中后关闭弹窗，关闭时恢复背景亮度
     */
    public void showPopPlaceWindow(final PopupWindow popupWindow, final List<String> places, final Activity activity, String current) {
        View view = LayoutInflater.from(activity).inflate(R.layout.popupwindow_place, null);
        GridView gridView = (GridView) view.findViewById(R.id.gv_pop_place);
        PopPlaceGridViewAdapter adapter = new PopPlaceGridViewAdapter(activity, R.layout.item_pop_place);
        adapter.setData(places);
        // indexOf gives -1 when current is null or not in the list, and Math.max turns that into
        // 0, so the first place is highlighted.
        adapter.setSelectItem(Math.max(0, places.indexOf(current)));
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissing first means the window closes on a tap even when no listener is set.
                popupWindow.dismiss();
                if (popChoiceClickListener != null) {
                    // position indexes places directly, so the list must not change while the
                    // window is open.
                    popChoiceClickListener.onChoiceClick(places.get(position));
                }
            }
        });
        setUp(popupWindow, view);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Resets alpha to fully opaque, whatever value it was dimmed to.
                ScreenUtil.backgroundAlpha(1f, activity);
            }
        });
    }

    /**
     * 搜索类型列表，当前类型高亮
     */
    public void showPopSearchWindow(final PopupWindow popupWindow, final List<String> types, Context context, String type) {
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_search, null);
        ListView listView = (ListView) view.findViewById(R.id.lv_pop_search);
        PopupwindowSearchAdapter adapter = new PopupwindowSearchAdapter(context);
        adapter.setData(types);
        // A type missing from the list, or a null type, highlights the first entry.
        adapter.setSelectItem(Math.max(0, types.indexOf(type)));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.dismiss();
                if (popChoiceClickListener != null) {
                    popChoiceClickListener.onChoiceClick(types.get(position));
                }
            }
        });
        setUp(popupWindow, view);
        // Unlike the other two windows, closing this one leaves the window alpha alone and
        // notifies onPopDismisClickListener instead.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (onPopDismisClickListener != null) {
                    onPopDismisClickListener.onDismissClick();
                }
            }
        });
    }

    /**
     * 拍照、相册、取消
     */
    public void showPopPhoto(final PopupWindow popupWindow, final Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.popupwindow_photo, null);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every button, cancel included, closes the window before anything else happens.
                popupWindow.dismiss();
                if (onPhotoClickListener == null) {
                    return;
                }
                // Cancel matches neither id, so it only dismisses the window.
                if (v.getId() == R.id.tv_pop_photo) {
                    onPhotoClickListener.onPhotoClick();
                } else if (v.getId() == R.id.tv_pop_album) {
                    onPhotoClickListener.onAlbumClick();
                }
            }
        };
        // The layout must contain all three ids, since each lookup result is used without a null
        // check.
        view.findViewById(R.id.tv_pop_photo).setOnClickListener(listener);
        view.findViewById(R.id.tv_pop_album).setOnClickListener(listener);
        view.findViewById(R.id.tv_pop_cancel).setOnClickListener(listener);
        setUp(popupWindow, view);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ScreenUtil.backgroundAlpha(1f, activity);
            }
        });
    }

    private void setUp(PopupWindow popupWindow, View view) {
        popupWindow.setContentView(view);
        // Focusable lets the window take key events such as back. Outside touchable plus a
        // background drawable lets a tap outside dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A transparent drawable leaves the layout's own look unchanged while still giving the
        // window a background.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Receives the text of the tapped item.
     */
    public interface onPopChoiceClickListener {
        void onChoiceClick(String string);
    }

    /**
     * Called whenever the search window closes, whether by tap, outside touch or back.
     */
    public interface OnPopDismisClickListener {
        void onDismissClick();
    }

    /**
     * One callback for each photo source; cancel has none.
     */
    public interface OnPhotoClickListener {
        void onPhotoClick();

        void onAlbumClick();
    }
}
