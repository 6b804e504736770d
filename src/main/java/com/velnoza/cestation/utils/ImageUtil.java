/*
 * Makes a blurred, downscaled copy of a bitmap using a separable box blur. Also writes bitmaps as
 * PNG or JPEG into the photo directory.
 */
package com.velnoza.cestation.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片处理：模糊背景，保存到图片目录
 */
public class ImageUtil {
    /**
     * Downscale factor. With RADIUS 4, each blur pass averages a window of 9 pixels.
     */
    private static final int SCALE = 8;
    private static final int RADIUS = 4;

    /**
     * 缩小后做两遍方框模糊，得到的小图由显示时放大
     */
    public Bitmap blurImage(Bitmap source) {
        // An 800 by 600 source becomes 100 by 75. Math.max keeps a source narrower than 8 pixels
        // at width 1.
        int width = Math.max(1, source.getWidth() / SCALE);
        int height = Math.max(1, source.getHeight() / SCALE);
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[pixels.length];
        // The first pass runs along rows into buffer, and the second runs along columns back into
        // pixels. Together they average a 9 by 9 square.
        boxBlur(pixels, buffer, width, height, 1, width);
        boxBlur(buffer, pixels, height, width, width, 1);
        Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, width, 0, 0, width, height);
        return blurred;
    }

    /**
     * 沿一个方向求 2*RADIUS+1 个像素的平均：lines 条线，每条 length 个像素，step 为线内步长，lineStep 为线间步长
     */
    private static void boxBlur(int[] in, int[] out, int length, int lines, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges, so pixel 0 averages pixels 0 to 4 with n
                // equal to 5.
                for (int k = Math.max(0, i - RADIUS); k <= Math.min(length - 1, i + RADIUS); k++) {
                    int c = in[base + k * step];
                    // The unsigned shift keeps alpha values of 128 and above from turning
                    // negative.
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }

    public static File saveFile(Bitmap bitmap, String name) throws IOException {
        File file = new File(FileUtils.getPhotoPath(), name);
        FileOutputStream out = new FileOutputStream(file);
        try {
            // A name ending .png selects PNG; any other name selects JPEG at quality 90, and PNG
            // ignores the quality value. FileOutputStream overwrites an existing file of the same
            // name.
            bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            // Closed in finally so the stream is released even if compress throws.
            out.close();
        }
        return file;
    }
}
