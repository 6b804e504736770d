package com.bratevel.common.util;

import java.io.File;

/**
 * 文件大小及下载进度
 */
public class FileSizeUtil {

	/** The file's length, 0 when it is missing. */
	public static long getFileSizes(String path) {
		File file = new File(path);
		return file.exists() ? file.length() : 0;
	}

	/** curr as a percentage of total, 0 when the total is unknown. */
	public static int getProgress(long curr, long total) {
		if (total <= 0) {
			return 0;
		}
		return (int) Math.min(100, curr * 100 / total);
	}
}
