/*
 * Part of the stand-in servers (see StubServer): the magazine SDK's API under /v1/ (URLHandler /
 * ApiClient), answering from stubs/data/magazine/magazines.json: magazine lists by category and
 * type, an issue, a brand's back issues, search, article lists and articles, paged by next URLs;
 * and the pictures they link to under /v1/files/.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

final class MagazineApi {
    /** The data file's shape. */
    static final class Catalogue {
        int pageSize;
        List<Brand> brands;
        List<Article> articles;
    }

    static final class Brand {
        String brandId, category, title, press, period, price, des;
        List<Issue> issues;
    }

    static final class Issue {
        String id, issue, pubDate;
        int hits, online, hasArt;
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
            // Every picture of the catalogue (covers, article pictures) is the one placeholder.
            req.send(200, Files.readAllBytes(Paths.get(StubServer.dataDir(), "magazine", "picture.png")), "image/png");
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
                Map<String, Object> m = articleEntry(a);
                m.put("content", a.content.replace("{files}", files));
                List<String> media = new ArrayList<>();
                if (a.img) {
                    media.add(files + "article/" + a.articleId + ".png");
                }
                m.put("media", media);
                return ok(m);
            }
        }
        return error("文章不存在");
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
