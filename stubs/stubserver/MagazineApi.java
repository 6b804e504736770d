/*
 * Part of the stand-in servers (see StubServer): the magazine SDK's API under /v1/ (URLHandler /
 * ApiClient), answering from stubs/data/magazine/magazines.json: magazine lists by category and
 * type, an issue, a brand's back issues, search, article lists and articles, paged by next URLs;
 * an issue's online preview pages and its download (the original PDF and the picture-text archive,
 * their addresses DES-encrypted as PdfService does); and the files they link to under /v1/files/.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

final class MagazineApi {
    /** The online preview shows at most this many pages of an issue. */
    private static final int PREVIEW_PAGES = 10;
    /** The archive's head that is XOR-ed with ARCHIVE_KEY. */
    private static final int ARCHIVE_HEAD = 1024;
    private static final byte[] ARCHIVE_KEY = "bratevel".getBytes(StandardCharsets.UTF_8);
    private static final Pattern PDF = Pattern.compile("pdf/([^/]+)\\.pdf");
    private static final Pattern ARCHIVE = Pattern.compile("tw/tw([^/]+)\\.zip");
    private static final Pattern ONLINE_PAGE = Pattern.compile("online/([^/]+)/(\\d{1,3})(_s\\.png|\\.pdf)");

    /** The data file's shape. */
    static final class Catalogue {
        int pageSize;
        /** Pages of an issue that names none. */
        int issuePages;
        List<Brand> brands;
        List<Article> articles;
    }

    static final class Brand {
        String brandId, category, title, press, period, price, des;
        List<Issue> issues;
    }

    static final class Issue {
        String id, issue, pubDate;
        int hits, online, hasArt, pages;
        transient Brand brand;
    }

    static final class Article {
        String articleId, magazineId, pubDate, title, des, content;
        boolean img;
    }

    private final Catalogue data;
    private final String root;
    private final String files;
    private final Map<String, Issue> issues = new LinkedHashMap<>();

    private MagazineApi(Catalogue data, String root) {
        this.data = data;
        this.root = root;
        this.files = root + "v1/files/";
        for (Brand brand : data.brands) {
            for (Issue issue : brand.issues) {
                issue.brand = brand;
                issues.put(issue.id, issue);
            }
        }
    }

    static void register(HttpServer server, String root) throws IOException {
        Catalogue data;
        try (Reader in = new InputStreamReader(Files.newInputStream(Paths.get(StubServer.dataDir(), "magazine", "magazines.json")),
                StandardCharsets.UTF_8)) {
            data = Req.GSON.fromJson(in, Catalogue.class);
        }
        MagazineApi api = new MagazineApi(data, root);
        server.createContext("/v1/", exchange -> {
            try {
                api.handle(new Req(exchange));
            } catch (RuntimeException e) {
                e.printStackTrace();
                exchange.sendResponseHeaders(500, -1);
            } finally {
                exchange.close();
            }
        });
    }

    private void handle(Req req) throws IOException {
        List<String> segments = new ArrayList<>();
        for (String s : req.path.substring("/v1/".length()).split("/")) {
            if (!s.isEmpty()) {
                segments.add(URLDecoder.decode(s, "UTF-8"));
            }
        }
        if (!segments.isEmpty() && segments.get(0).equals("files")) {
            serveFile(req, String.join("/", segments.subList(1, segments.size())));
            return;
        }
        if (!hasBaseParameters(req.text())) {
            req.json(error("缺少设备参数"));
            return;
        }
        String call = segments.size() >= 2 ? segments.get(0) + "/" + segments.get(1) : "";
        // After controller and action the path holds key/value pairs: id/12/type/rank/page/2.
        Map<String, String> p = new HashMap<>();
        for (int i = 2; i + 1 < segments.size(); i += 2) {
            p.put(segments.get(i), segments.get(i + 1));
        }
        String base = "v1/" + call + pairs(p);
        switch (call) {
            case "Magazine/lists":
                req.json(magazineLists(p.getOrDefault("id", "0"), p.getOrDefault("type", ""), page(p), base));
                break;
            case "Magazine/issue":
                req.json(issue(p.get("id")));
                break;
            case "Magazine/overdue":
                req.json(overdue(p.get("id"), page(p), base));
                break;
            case "Magazine/search":
                req.json(search(p.getOrDefault("key", "")));
                break;
            case "Article/lists":
                req.json(articleLists(p.get("id"), page(p), base));
                break;
            case "Article/read":
                req.json(read(p.get("id")));
                break;
            case "Magazine/online":
                req.json(online(p.get("id")));
                break;
            case "Magazine/download":
                req.json(download(p.get("id")));
                break;
            default:
                req.json(error("接口不存在"));
        }
    }

    private static boolean hasBaseParameters(String body) {
        try {
            JsonObject json = JsonParser.parseString(body).getAsJsonObject();
            return json.has("appId") && json.has("platform");
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static String pairs(Map<String, String> p) {
        StringBuilder s = new StringBuilder();
        for (String key : new String[]{"id", "type", "key"}) {
            if (p.containsKey(key)) {
                s.append('/').append(key).append('/').append(p.get(key));
            }
        }
        return s.toString();
    }

    private static int page(Map<String, String> p) {
        try {
            return Math.max(1, Integer.parseInt(p.getOrDefault("page", "1")));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** Category "0" is every category; type rank orders by reads, newest by date. */
    private Map<String, Object> magazineLists(String category, String type, int page, String base) {
        List<Issue> found = issues.values().stream()
                .filter(i -> category.equals("0") || i.brand.category.equals(category))
                .collect(Collectors.toList());
        if (type.equals("rank")) {
            found.sort(Comparator.comparingInt((Issue i) -> i.hits).reversed());
        } else if (type.equals("newest")) {
            found.sort(Comparator.comparing((Issue i) -> i.pubDate).reversed());
        } else {
            return error("未知的列表类型");
        }
        return paged(found, page, base, this::entry);
    }

    private Map<String, Object> overdue(String brandId, int page, String base) {
        List<Issue> found = issues.values().stream().filter(i -> i.brand.brandId.equals(brandId))
                .sorted(Comparator.comparing((Issue i) -> i.pubDate).reversed()).collect(Collectors.toList());
        if (found.isEmpty()) {
            return error("没有往期杂志");
        }
        return paged(found, page, base, this::entry);
    }

    private Map<String, Object> issue(String id) {
        Issue issue = issues.get(id);
        if (issue == null) {
            return error("期刊不存在");
        }
        Map<String, Object> m = entry(issue);
        m.put("des", issue.brand.des);
        m.put("press", issue.brand.press);
        m.put("period", issue.brand.period);
        m.put("purchased", "0");
        m.put("online", issue.online);
        m.put("hasArt", issue.hasArt);
        return ok(m);
    }

    /** Magazines whose name or issue holds the key, newest first. */
    private Map<String, Object> search(String key) {
        if (key.trim().isEmpty()) {
            return error("请输入搜索内容");
        }
        List<Map<String, Object>> mag = issues.values().stream()
                .filter(i -> i.brand.title.contains(key) || i.issue.contains(key))
                .sorted(Comparator.comparing((Issue i) -> i.pubDate).reversed())
                .map(this::entry).collect(Collectors.toList());
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("mag", mag);
        return ok(result);
    }

    /** Without an id every article, newest first; with one, the articles of that issue. */
    private Map<String, Object> articleLists(String magazineId, int page, String base) {
        if (magazineId != null && !issues.containsKey(magazineId)) {
            return error("期刊不存在");
        }
        List<Article> found = data.articles.stream()
                .filter(a -> magazineId == null || a.magazineId.equals(magazineId))
                .sorted(Comparator.comparing((Article a) -> a.pubDate).reversed()).collect(Collectors.toList());
        return paged(found, page, base, this::articleEntry);
    }

    private Map<String, Object> read(String articleId) {
        for (Article a : data.articles) {
            if (a.articleId.equals(articleId)) {
                return ok(articleDetail(a));
            }
        }
        return error("文章不存在");
    }

    private Map<String, Object> articleDetail(Article a) {
        Map<String, Object> m = articleEntry(a);
        m.put("content", a.content.replace("{files}", files));
        m.put("media", media(a));
        return m;
    }

    private List<String> media(Article a) {
        List<String> media = new ArrayList<>();
        if (a.img) {
            media.add(files + "article/" + a.articleId + ".png");
        }
        return media;
    }

    private int pages(Issue issue) {
        return issue.pages > 0 ? issue.pages : data.issuePages;
    }

    /** The first pages of an issue that allows online reading: a small picture and a one-page PDF each. */
    private Map<String, Object> online(String id) {
        Issue issue = issues.get(id);
        if (issue == null) {
            return error("期刊不存在");
        }
        if (issue.online != 1) {
            return error("本期刊不支持在线试读");
        }
        List<Map<String, Object>> pages = new ArrayList<>();
        for (int n = 1; n <= Math.min(PREVIEW_PAGES, pages(issue)); n++) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("page", String.valueOf(n));
            m.put("small_pic_url", files + "online/" + id + "/" + n + "_s.png");
            m.put("file_url", files + "online/" + id + "/" + n + ".pdf");
            pages.add(m);
        }
        return ok(pages);
    }

    /**
     * Where to download an issue: the original PDF ("pdf") and, for an issue with articles, the
     * picture-text archive ("article"), each address encrypted, with its size and type. The PDF is
     * not protected: its key "xflag" is empty.
     */
    private Map<String, Object> download(String id) throws IOException {
        Issue issue = issues.get(id);
        if (issue == null) {
            return error("期刊不存在");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("pdf", PdfService.encrypt(files + "pdf/" + id + ".pdf"));
        m.put("fileSize", Assets.pdf(id, pages(issue)).length);
        m.put("xflag", "");
        m.put("xtype", "pdf");
        if (issue.hasArt == 1) {
            Map<String, Object> article = new LinkedHashMap<>();
            article.put("file", PdfService.encrypt(files + "tw/tw" + id + ".zip"));
            article.put("fileSize", archive(issue).length);
            article.put("xtype", "zip");
            m.put("article", article);
        }
        return ok(m);
    }

    /**
     * Files of the answers: an issue's PDF (pdf/{id}.pdf), its picture-text archive
     * (tw/tw{id}.zip) and its preview pages (online/{id}/{page}.pdf, small picture {page}_s.png).
     * Every other picture of the catalogue (covers, article pictures) is the one placeholder.
     */
    private void serveFile(Req req, String name) throws IOException {
        Matcher m;
        byte[] bytes;
        String type;
        if ((m = PDF.matcher(name)).matches()) {
            Issue issue = issues.get(m.group(1));
            bytes = issue == null ? null : Assets.pdf(issue.id, pages(issue));
            type = "application/pdf";
        } else if ((m = ARCHIVE.matcher(name)).matches()) {
            Issue issue = issues.get(m.group(1));
            bytes = issue == null || issue.hasArt != 1 ? null : archive(issue);
            type = "application/zip";
        } else if ((m = ONLINE_PAGE.matcher(name)).matches()) {
            Issue issue = issues.get(m.group(1));
            int page = Integer.parseInt(m.group(2));
            boolean shown = issue != null && issue.online == 1 && page >= 1 && page <= Math.min(PREVIEW_PAGES, pages(issue));
            bytes = !shown ? null : m.group(3).equals(".pdf") ? Assets.pdf(issue.id + " " + page, 1) : picture();
            type = m.group(3).equals(".pdf") ? "application/pdf" : "image/png";
        } else {
            bytes = picture();
            type = "image/png";
        }
        if (bytes == null) {
            req.send(404, new byte[0], "text/plain");
            return;
        }
        Assets.sendRange(req, bytes, type);
    }

    private static byte[] picture() throws IOException {
        return Files.readAllBytes(Paths.get(StubServer.dataDir(), "magazine", "picture.png"));
    }

    /**
     * The picture-text archive of an issue: a zip of the folder tw{id}/ holding index.json (the
     * issue's article list) and {articleId}.json (each article as Article/read gives it), both
     * Base64 of DES/CBC/PKCS5Padding with the first 8 hex digits of MD5("tw" + id) as key and IV,
     * and the articles' pictures, each named by the MD5 of its address. The zip's first 1024 bytes
     * are then XOR-ed with "bratevel" (com.bratevel.common.handler.ZipFileHandler.decodeFile).
     * Entry times are fixed, so the archive is the same on every request and a download continues.
     */
    private byte[] archive(Issue issue) throws IOException {
        String twId = "tw" + issue.id;
        List<Article> found = data.articles.stream().filter(a -> a.magazineId.equals(issue.id))
                .sorted(Comparator.comparing((Article a) -> a.pubDate).reversed()).collect(Collectors.toList());
        Map<String, Object> index = ok(found.stream().map(this::articleEntry).collect(Collectors.toList()));
        index.put("nextUrl", "");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            putEntry(zip, twId + "/index.json", encryptEntry(twId, Req.GSON.toJson(index)));
            for (Article a : found) {
                putEntry(zip, twId + "/" + a.articleId + ".json", encryptEntry(twId, Req.GSON.toJson(ok(articleDetail(a)))));
                for (String media : media(a)) {
                    putEntry(zip, twId + "/" + md5(media), picture());
                }
            }
        }
        byte[] bytes = out.toByteArray();
        for (int k = 0; k < Math.min(ARCHIVE_HEAD, bytes.length); k++) {
            bytes[k] ^= ARCHIVE_KEY[k % ARCHIVE_KEY.length];
        }
        return bytes;
    }

    private static void putEntry(ZipOutputStream zip, String name, byte[] bytes) throws IOException {
        ZipEntry entry = new ZipEntry(name);
        entry.setTime(0);
        zip.putNextEntry(entry);
        zip.write(bytes);
        zip.closeEntry();
    }

    private static byte[] encryptEntry(String twId, String text) {
        try {
            byte[] key = md5(twId).substring(0, 8).getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)),
                    new IvParameterSpec(key));
            return java.util.Base64.getEncoder().encode(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private Map<String, Object> entry(Issue i) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("brandId", i.brand.brandId);
        m.put("magazineId", i.id);
        m.put("title", i.brand.title);
        m.put("issue", i.issue);
        m.put("thumbnail", files + "cover/" + i.id + ".png");
        m.put("thumbnail_small", files + "cover/" + i.id + "_s.png");
        m.put("pubDate", i.pubDate);
        m.put("price", i.brand.price);
        m.put("issueType", i.brand.period);
        m.put("favDate", "");
        return m;
    }

    private Map<String, Object> articleEntry(Article a) {
        Issue issue = issues.get(a.magazineId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("articleId", a.articleId);
        m.put("magazineId", a.magazineId);
        m.put("title", a.title);
        m.put("magTitle", issue.brand.title + " " + issue.issue);
        m.put("des", a.des);
        m.put("thumbnail_small", a.img ? files + "article/" + a.articleId + "_s.png" : "");
        m.put("thumbnail", a.img ? files + "article/" + a.articleId + ".png" : "");
        m.put("pubDate", a.pubDate);
        return m;
    }

    /** One page of the list; nextUrl names the following page, empty on the last. */
    private <T> Map<String, Object> paged(List<T> all, int page, String base, Function<T, Map<String, Object>> toJson) {
        int from = Math.min(all.size(), (page - 1) * data.pageSize);
        int to = Math.min(all.size(), from + data.pageSize);
        Map<String, Object> m = ok(all.subList(from, to).stream().map(toJson).collect(Collectors.toList()));
        m.put("nextUrl", to < all.size() ? root + base + "/page/" + (page + 1) : "");
        return m;
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", 1);
        m.put("data", data);
        return m;
    }

    private static Map<String, Object> error(String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", 0);
        m.put("error", message);
        return m;
    }
}
