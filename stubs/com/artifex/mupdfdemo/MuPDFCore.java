/*
 * Stand-in for MuPDF's native document core: no PDF rendering. It opens the file (failing as the
 * real core does when it is missing or not a PDF), counts the pages and reads the page size from
 * the file's own page dictionaries, and draws each page as a plain white sheet with its number.
 * The password is taken as given: the stand-in decrypts no content.
 */
package com.artifex.mupdfdemo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MuPDFCore {

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern MEDIA_BOX = Pattern.compile(
            "/MediaBox\\s*\\[\\s*(-?[\\d.]+)\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)\\s*\\]");

    private final int pageCount;
    private final PointF pageSize;

    public MuPDFCore(String filename, String password) throws Exception {
        String text = new String(readFile(filename), "ISO-8859-1");
        if (!text.startsWith("%PDF")) {
            throw new Exception("Cannot open document: " + filename);
        }
        int pages = 0;
        Matcher page = PAGE.matcher(text);
        while (page.find()) {
            pages++;
        }
        // Page dictionaries packed into compressed object streams can't be seen: one page then.
        pageCount = Math.max(1, pages);
        Matcher box = MEDIA_BOX.matcher(text);
        if (box.find()) {
            pageSize = new PointF(Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1)),
                    Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2)));
        } else {
            pageSize = new PointF(595, 842);
        }
    }

    public int countPages() {
        return pageCount;
    }

    /** The page's size in points. */
    public PointF getPageSize(int page) {
        return new PointF(pageSize.x, pageSize.y);
    }

    /** Draws the page (0-based) over the whole bitmap. */
    public void drawPage(Bitmap bitmap, int page) {
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.LTGRAY);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(0, 0, bitmap.getWidth() - 1, bitmap.getHeight() - 1, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(Math.max(12, bitmap.getWidth() / 8f));
        canvas.drawText(String.valueOf(page + 1), bitmap.getWidth() / 2f, bitmap.getHeight() / 2f, paint);
    }

    /** Closes the document; the stand-in holds no native resources. */
    public void onDestroy() {
    }

    private static byte[] readFile(String filename) throws IOException {
        InputStream in = new FileInputStream(filename);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
