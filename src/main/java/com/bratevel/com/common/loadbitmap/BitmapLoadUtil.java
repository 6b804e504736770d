package com.bratevel.com.common.loadbitmap;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

/**
 * 网络图片加载, kept in memory and on disk.
 */
public class BitmapLoadUtil {
	private static DisplayImageOptions options;

	private static ImageLoader getLoader(Context context) {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
			options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
					.build();
		}
		return loader;
	}

	/** Loads url into the view in the background; a view reused for another url drops the old one. */
	public static void display(ImageView imageView, String url) {
		getLoader(imageView.getContext()).displayImage(url, imageView, options);
	}

	/** A scroll listener for the list that holds the loading back while the list flings. */
	public static AbsListView.OnScrollListener getPauseOnScrollListener(AbsListView listView) {
		return new PauseOnScrollListener(getLoader(listView.getContext()), false, true);
	}
}
