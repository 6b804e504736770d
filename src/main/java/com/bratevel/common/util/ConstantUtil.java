package com.bratevel.common.util;

import android.os.Environment;

import java.security.MessageDigest;

/**
 * 常量及文件路径: the SDK keeps its caches, downloads and search history on the SD card, under
 * "bratevel/".
 */
public class ConstantUtil {
	/** 列表类型: 排行 */
	public static final String RANK = "rank";
	/** 列表类型: 最新 */
	public static final String NEWEST = "newest";

	private static String getRootPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/bratevel/";
	}

	private static String getCachePath() {
		return getRootPath() + "cache/";
	}

	/** Each download has a folder of its own, so deleting the folder removes all its files. */
	private static String getDownloadPath(String fileId) {
		return getRootPath() + "download/" + fileId + "/";
	}

	public static String getSearchHistoryPath() {
		return getRootPath() + "search_history.json";
	}

	public static String getArticleList(String type) {
		return getCachePath() + "article_list_" + type + ".json";
	}

	public static String getMagList(String key) {
		return getCachePath() + "mag_list_" + key + ".json";
	}

	public static String getArticleDetail(String id) {
		return getCachePath() + "article_" + id + ".json";
	}

	public static String getMagzineDes(String magId) {
		return getCachePath() + "mag_" + magId + ".json";
	}

	public static String getOverdueMagzineDes(String brandId) {
		return getCachePath() + "overdue_" + brandId + ".json";
	}

	public static String getMagOnline(String magId) {
		return getCachePath() + "online_" + magId + ".json";
	}

	public static String getArticlesImMagzine(String magId) {
		return getCachePath() + "mag_articles_" + magId + ".json";
	}

	public static String getShareImgPaht() {
		return getRootPath() + "share.jpg";
	}

	/** 原版下载文件 */
	public static String getFileNamePath(String fileId) {
		return getDownloadPath(fileId) + fileId + ".pdf";
	}

	/** 图文下载压缩包 */
	public static String getTwFileNamePath(String fileId) {
		return getDownloadPath(fileId) + fileId + ".zip";
	}

	/** 图文解压目录, ending in a separator. */
	public static String getTwUnzipPath(String twId) {
		return getDownloadPath(twId) + "unzip/";
	}

	public static String getTwMediaPath(String dirId, String name) {
		return getTwUnzipPath(dirId) + name;
	}

	/** 在线试读的页面文件 */
	public static String getMagOnlineByUrl(String magId, String url) {
		return getRootPath() + "online/" + magId + "/" + getMD5(url);
	}

	public static String getMD5(String info) {
		try {
			byte[] md = MessageDigest.getInstance("MD5").digest(info.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : md) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
