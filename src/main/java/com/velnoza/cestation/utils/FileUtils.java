/*
 * Builds storage paths for downloaded magazines and camera photos. It prefers the app's external
 * files area and falls back to internal storage. Directories are created on every path lookup.
 * getSuffixFile walks a directory tree to collect files by suffix.
 */
package com.velnoza.cestation.utils;

import android.content.Context;
import android.os.Environment;

import com.velnoza.cestation.ui.activity.App;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 文件路径：杂志下载目录、拍照图片
 */
public class FileUtils {

    /**
     * 杂志下载目录
     */
    public static String getMagazineBasePath(Context context) {
        File dir = context.getExternalFilesDir("magazine");
        // getExternalFilesDir returns null when external storage is unavailable, so the internal
        // files directory is used instead.
        if (dir == null) {
            dir = new File(context.getFilesDir(), "magazine");
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * 杂志文件路径：下载目录/杂志id+标题.pep2
     */
    public static String getMagazinePath(Context context, String magazineId, String title) {
        // Id and title are joined with no separator: id 12 and title Spring give 12Spring.pep2
        // inside the magazine directory.
        return new File(getMagazineBasePath(context), magazineId + title + ".pep2").getAbsolutePath();
    }

    /**
     * 把目录（含子目录）下以 suffix 结尾的文件加入 files；目录不可读时返回 null
     */
    public static List<File> getSuffixFile(List<File> files, String path, String suffix) {
        // listFiles returns null when path is not a readable directory.
        File[] children = new File(path).listFiles();
        if (children == null) {
            return null;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // The recursive result is ignored, so an unreadable subdirectory is simply
                // skipped. Matches are appended to the caller's list, and that same list is
                // returned.
                getSuffixFile(files, child.getAbsolutePath(), suffix);
            } else if (child.getName().endsWith(suffix)) {
                files.add(child);
            }
        }
        return files;
    }

    /**
     * 图片目录
     */
    public static String getPhotoPath() {
        // Uses the App context, so callers need not pass one.
        File dir = App.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(App.getContext().getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * 新建拍照用的图片文件，不能创建时返回 null
     */
    public static File getImageFile() {
        // The name has one-second resolution, so two calls within the same second map to the same
        // path.
        File file = new File(getPhotoPath(), new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg");
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            // Only an IOException yields null; a file that already exists is still returned.
            return null;
        }
        return file;
    }
}
