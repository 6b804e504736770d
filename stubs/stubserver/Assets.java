/*
 * Part of the stand-in servers (see StubServer): the files the answers link to, made from the data
 * files when first asked for: solid-colour PNGs (/files/img/), a PDF of a few pages per magazine issue
 * (/files/pdf/), a placeholder MP4 (/files/video/), the update package (/files/update/), and small HTML
 * pages for articles and introductions (/pages/). Byte ranges are served for the downloaders.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static stubserver.Data.i;
import static stubserver.Data.items;
import static stubserver.Data.s;

final class Assets {
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");

    private final Data data;
    private final Map<String, byte[]> made = new ConcurrentHashMap<>();

    Assets(Data data) {
        this.data = data;
    }

    /** GET /files/...: the file's bytes, or 404. */
    void serveFile(Req r) throws IOException {
        String name = r.path.substring("/files/".length());
        byte[] bytes = file(name);
        if (bytes == null) {
            r.send(404, new byte[0], "text/plain");
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".pdf") ? "application/pdf"
                : name.endsWith(".mp4") ? "video/mp4" : "application/vnd.android.package-archive";
        sendRange(r, bytes, type);
    }

    /** Answers with the bytes, or with the part a Range header asks for. */
    static void sendRange(Req r, byte[] bytes, String type) throws IOException {
        r.exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        Matcher range = RANGE.matcher(r.header("Range") == null ? "" : r.header("Range"));
        if (range.matches() && !(range.group(1) + range.group(2)).isEmpty()) {
            int from = range.group(1).isEmpty() ? Math.max(0, bytes.length - Integer.parseInt(range.group(2)))
                    : Integer.parseInt(range.group(1));
            int to = range.group(1).isEmpty() || range.group(2).isEmpty() ? bytes.length - 1
                    : Math.min(Integer.parseInt(range.group(2)), bytes.length - 1);
            if (from > to) {
                r.exchange.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
                r.send(416, new byte[0], type);
                return;
            }
            r.exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
            r.send(206, java.util.Arrays.copyOfRange(bytes, from, to + 1), type);
            return;
        }
        r.send(200, bytes, type);
    }

    /** The bytes of a file under /files/, or null. */
    byte[] file(String name) {
        byte[] cached = made.get(name);
        if (cached != null) {
            return cached;
        }
        byte[] bytes = make(name);
        if (bytes != null) {
            made.put(name, bytes);
        }
        return bytes;
    }

    private byte[] make(String name) {
        Matcher m;
        if ((m = Pattern.compile("img/([a-z]+)(_s)?\\.png").matcher(name)).matches()) {
            JsonObject colours = data.settings.getAsJsonObject("colors");
            if (!colours.has(m.group(1))) {
                return null;
            }
            int rgb = Integer.parseInt(s(colours, m.group(1)), 16);
            return m.group(2) == null ? png(60, 80, rgb) : png(30, 40, rgb);
        }
        if ((m = Pattern.compile("pdf/(\\d{1,9})\\.pdf").matcher(name)).matches()) {
            int id = Integer.parseInt(m.group(1));
            JsonObject issue = data.issue(id);
            return issue == null ? null : pdf("Magazine " + id, Math.max(1, i(issue, "Pages")));
        }
        if (name.startsWith("video/") && name.endsWith(".mp4")) {
            return mp4();
        }
        for (JsonObject update : data.updates) {
            if (name.equals("update/" + s(update, "File"))) {
                return zip("assets/version.txt", s(update, "Version") + "\n" + s(update, "Introduction") + "\n");
            }
        }
        return null;
    }

    /** A solid-colour RGB PNG. */
    static byte[] png(int width, int height, int rgb) {
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(pixels, new Deflater(9))) {
                for (int y = 0; y < height; y++) {
                    z.write(0);
                    for (int x = 0; x < width; x++) {
                        z.write(rgb >> 16);
                        z.write(rgb >> 8);
                        z.write(rgb);
                    }
                }
            }
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(header);
            h.writeInt(width);
            h.writeInt(height);
            h.write(new byte[]{8, 2, 0, 0, 0});
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", header.toByteArray());
            chunk(out, "IDAT", pixels.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(body);
        d.writeInt(body.length);
        d.write(name);
        d.write(body);
        d.writeInt((int) crc.getValue());
    }

    /** A PDF 1.4 of the given pages, each with a coloured band and its title and page number. */
    static byte[] pdf(String title, int pages) {
        StringBuilder kids = new StringBuilder();
        for (int p = 0; p < pages; p++) {
            kids.append(4 + 2 * p).append(" 0 R ");
        }
        List<String> objects = new java.util.ArrayList<>();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        for (int p = 0; p < pages; p++) {
            String content = (0.2f + 0.2f * (p % 4)) + " 0.4 0.6 rg 40 460 340 100 re f 0 g BT /F1 22 Tf 50 400 Td ("
                    + title + ") Tj 0 -32 Td (Page " + (p + 1) + " of " + pages + ") Tj ET";
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 420 595] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + (5 + 2 * p) + " 0 R >>");
            objects.add("<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream");
        }
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (int k = 0; k < objects.size(); k++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(k + 1).append(" 0 obj\n").append(objects.get(k)).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /** An MP4 with its file-type and movie header boxes and no tracks: a placeholder the players accept as a file. */
    static byte[] mp4() {
        try {
            ByteArrayOutputStream mvhd = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(mvhd);
            d.writeInt(0);
            d.writeInt(0);
            d.writeInt(0);
            d.writeInt(1000);
            d.writeInt(1000);
            d.writeInt(0x00010000);
            d.writeShort(0x0100);
            d.write(new byte[10]);
            for (int v : new int[]{0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000}) {
                d.writeInt(v);
            }
            d.write(new byte[24]);
            d.writeInt(1);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            box(out, "ftyp", "isom\0\0\2\0isomiso2mp41".getBytes(StandardCharsets.US_ASCII));
            ByteArrayOutputStream moov = new ByteArrayOutputStream();
            box(moov, "mvhd", mvhd.toByteArray());
            box(out, "moov", moov.toByteArray());
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void box(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(8 + body.length);
        d.write(type.getBytes(StandardCharsets.US_ASCII));
        d.write(body);
    }

    /** A zip (the update package) of one text entry, with a fixed time so its hash stays the same. */
    static byte[] zip(String entry, String text) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                ZipEntry e = new ZipEntry(entry);
                e.setTime(0);
                zip.putNextEntry(e);
                zip.write(text.getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** GET /pages/{kind}/{id}.html: a small HTML page for an item of the data, or 404. */
    void servePage(Req r) throws IOException {
        Matcher m = Pattern.compile("/pages/([a-z]+)/(\\d{1,9}(?:-\\d{1,9}){0,2})\\.html").matcher(r.path);
        String[] page = m.matches() ? page(m.group(1), m.group(2).split("-")) : null;
        if (page == null) {
            r.send(404, new byte[0], "text/plain");
            return;
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page[0] + "</title></head><body><h1>"
                + page[0] + "</h1><p>" + page[1] + "</p>" + (page[2] == null ? "" : "<img src=\"" + page[2] + "\">")
                + "</body></html>";
        r.send(200, html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    /** Title, text and picture of a page, or null when the data has no such item. */
    private String[] page(String kind, String[] ids) {
        int id = Integer.parseInt(ids[0]);
        int n = ids.length > 1 ? Integer.parseInt(ids[1]) : 0;
        JsonObject o;
        switch (kind) {
            case "news":
                o = Data.byId(data.news, "Id", id);
                return o == null ? null : new String[]{s(o, "Title"),
                        s(data.organ(i(o, "OrgId")), "Name") + " " + s(o, "PublishTime").replace('T', ' '), data.img(s(o, "Img"))};
            case "article":
                o = data.article(id);
                return o == null ? null : new String[]{s(o, "Title"), s(o, "SourceName"), data.img(s(o, "Img"))};
            case "special":
                o = data.special(id);
                return o == null ? null : new String[]{s(o, "Title"), s(o, "PublishTime").substring(0, 10), data.img(s(o, "Img"))};
            case "notice":
                o = id >= 1 && id <= data.notices.size() ? data.notices.get(id - 1) : null;
                return o == null ? null : new String[]{s(o, "Title"), s(o, "Title"), data.img(s(o, "Img"))};
            case "video":
                o = data.video(id);
                return o == null ? null : new String[]{s(o, "Title"), s(o, "Introduction"), data.img(s(o, "Img"))};
            case "magazine":
                o = data.brand(id);
                return o == null ? null : new String[]{s(o, "Title"), s(o, "Magdes") + " " + s(o, "Press"), data.img(s(o, "Img"))};
            case "paper":
                o = data.paper(id);
                return o == null ? null : new String[]{s(o, "Title"), s(o, "Introduction"), data.img(s(o, "Img"))};
            case "magart":
                o = data.issue(id);
                List<com.google.gson.JsonElement> titles = o == null || !o.has("Catalog") ? null : o.getAsJsonArray("Catalog").asList();
                return titles == null || n < 1 || n > titles.size() ? null : new String[]{titles.get(n - 1).getAsString(),
                        s(data.brandOf(id), "Title") + " " + s(o, "Issue"), null};
            case "paperart":
                o = data.past(id);
                int group = n;
                int k = ids.length > 2 ? Integer.parseInt(ids[2]) : 0;
                List<JsonObject> pages = o == null ? null : items(o, "Pages");
                if (pages == null || group < 1 || group > pages.size()) {
                    return null;
                }
                List<com.google.gson.JsonElement> articles = pages.get(group - 1).getAsJsonArray("Articles").asList();
                return k < 1 || k > articles.size() ? null : new String[]{articles.get(k - 1).getAsString(),
                        s(data.paperOf(id), "Title") + " " + s(o, "NumTitle") + " " + s(pages.get(group - 1), "Title"), null};
            default:
                return null;
        }
    }
}
