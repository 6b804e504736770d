/*
 * Measures and clears the app's cache. The internal cache directory is always included; the
 * external cache directory is included only while external storage is mounted. Sizes are summed
 * recursively over files and turned into a readable string. Clearing empties both directories but
 * keeps the directories themselves.
 */
package com.velnoza.cestation.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 应用缓存（内部与外部缓存目录）的大小与清除
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // getExternalCacheDir can return null, and getFolderSize returns 0 for null.
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    //删除目录下的内容，目录本身保留
    private static void deleteDir(File dir) {
        // A null dir or a plain file gives no children, which ends the recursion.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied first because File.delete fails on a non-empty directory.
            // Delete results are not checked.
            deleteDir(child);
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] children = file.listFiles();
        if (children == null) {
            // listFiles is null for a plain file, so its length is returned. A directory that
            // cannot be listed also lands here.
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    /**
     * 格式化大小：不足1KB为 "0.0Byte" 这样的字节数，其余保留两位小数的 KB/MB/GB/TB
     */
    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            // Because size is a double, 500 bytes prints as 500.0Byte.
            return size + "Byte";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = kiloByte;
        for (String unit : units) {
            if (value < 1024) {
                // Going through Double.toString keeps the short decimal form before rounding half
                // up to two places. For example, 1536 bytes gives 1.50KB and 5242880 bytes gives
                // 5.00MB.
                return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + unit;
            }
            value = value / 1024;
        }
        // Reached only after dividing past GB, that is, at 1024 GB or more.
        return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }
}
