/*
 * Part of the stand-in servers (see StubServer): the data files of stubs/data, read once at start, the
 * lookups and item shapes the answers share, and the absolute URLs of the files and pages they link to.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class Data {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    final String root;
    final JsonObject settings;
    final JsonObject categories;
    final List<JsonObject> regions, organs, news, subjects, specials, exhibitions, magazines, papers, videos,
            members, downloads, hotwords, notices, updates;

    Data(String root) throws IOException {
        this.root = root;
        settings = read("server.json").getAsJsonObject();
        categories = read("categories.json").getAsJsonObject();
        regions = list("regions.json");
        organs = list("organs.json");
        news = list("news.json");
        subjects = list("subjects.json");
        specials = list("specials.json");
        exhibitions = list("exhibitions.json");
        magazines = list("magazines.json");
        papers = list("papers.json");
        videos = list("videos.json");
        members = list("members.json");
        downloads = list("downloads.json");
        hotwords = list("hotwords.json");
        notices = list("notices.json");
        updates = list("updates.json");
    }

    private static JsonElement read(String name) throws IOException {
        try (Reader in = Files.newBufferedReader(Paths.get(StubServer.dataDir(), name), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in);
        }
    }

    private static List<JsonObject> list(String name) throws IOException {
        return objects(read(name).getAsJsonArray());
    }

    static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        if (array != null) {
            array.forEach(e -> out.add(e.getAsJsonObject()));
        }
        return out;
    }

    // ---- values of a data record

    static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int i(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static List<JsonObject> items(JsonObject o, String key) {
        return o.has(key) ? objects(o.getAsJsonArray(key)) : new ArrayList<>();
    }

    int setting(String name) {
        return settings.get(name).getAsInt();
    }

    /** The OAuth client secret: the first notice's Introduction, which the app sends back as "Basic ...". */
    String secret() {
        return s(notices.get(0), "Introduction");
    }

    // ---- answers

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k < keysAndValues.length; k += 2) {
            m.put((String) keysAndValues[k], keysAndValues[k + 1]);
        }
        return m;
    }

    /** The main API's wrapper {"Status","Message","Result"}. */
    static Map<String, Object> answer(int status, String message, Object result) {
        return map("Status", status, "Message", message, "Result", result);
    }

    static Map<String, Object> ok(Object result) {
        return answer(1, "成功", result);
    }

    /** One page (1-based index) of a list as {"TotalPage","PageIndex","PageSize","TotalCount","DataList"}. */
    static Map<String, Object> page(List<?> all, int index, int size) {
        return map("TotalPage", totalPages(all, size), "PageIndex", Math.max(index, 1), "PageSize", size,
                "TotalCount", all.size(), "DataList", slice(all, index, size));
    }

    static int totalPages(List<?> all, int size) {
        return size <= 0 ? 1 : (all.size() + size - 1) / size;
    }

    static <T> List<T> slice(List<T> all, int index, int size) {
        if (size <= 0) {
            return new ArrayList<>(all);
        }
        int from = Math.min((Math.max(index, 1) - 1) * size, all.size());
        return new ArrayList<>(all.subList(from, Math.min(from + size, all.size())));
    }

    static <T> List<T> first(List<T> all, int count) {
        return new ArrayList<>(all.subList(0, Math.min(count, all.size())));
    }

    static List<JsonObject> where(List<JsonObject> all, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all) {
            if (keep.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    /** Newest first by a time field ("yyyy-MM-ddTHH:mm:ss" sorts as text). */
    static List<JsonObject> newest(List<JsonObject> all, String timeKey) {
        List<JsonObject> out = new ArrayList<>(all);
        out.sort(Comparator.comparing((JsonObject o) -> s(o, timeKey)).reversed());
        return out;
    }

    static String now() {
        return LocalDateTime.now().withNano(0).format(TIME);
    }

    // ---- URLs

    String img(String colour) {
        return root + "files/img/" + colour + ".png";
    }

    String imgSmall(String colour) {
        return root + "files/img/" + colour + "_s.png";
    }

    String page(String kind, Object id) {
        return root + "pages/" + kind + "/" + id + ".html";
    }

    // ---- lookups

    static JsonObject byId(List<JsonObject> all, String key, int id) {
        for (JsonObject o : all) {
            if (i(o, key) == id) {
                return o;
            }
        }
        return null;
    }

    /** The region by name; an empty name means the first region. */
    JsonObject region(String name) {
        if (name == null || name.trim().isEmpty()) {
            return regions.get(0);
        }
        for (JsonObject r : regions) {
            if (s(r, "RegName").equals(name.trim())) {
                return r;
            }
        }
        return null;
    }

    JsonObject organ(int id) {
        return byId(organs, "Id", id);
    }

    List<JsonObject> newsOf(JsonObject region) {
        String name = s(region, "RegName");
        return newest(where(news, n -> name.equals(s(organ(i(n, "OrgId")), "Region"))), "PublishTime");
    }

    JsonObject article(int id) {
        for (JsonObject subject : subjects) {
            JsonObject a = byId(items(subject, "Articles"), "Id", id);
            if (a != null) {
                return a;
            }
        }
        return null;
    }

    List<JsonObject> articles() {
        List<JsonObject> out = new ArrayList<>();
        subjects.forEach(subject -> out.addAll(items(subject, "Articles")));
        return out;
    }

    JsonObject brand(int brandId) {
        return byId(magazines, "BrandId", brandId);
    }

    JsonObject brandOf(int magazineId) {
        for (JsonObject b : magazines) {
            if (byId(items(b, "Issues"), "MagazineId", magazineId) != null) {
                return b;
            }
        }
        return null;
    }

    JsonObject issue(int magazineId) {
        JsonObject b = brandOf(magazineId);
        return b == null ? null : byId(items(b, "Issues"), "MagazineId", magazineId);
    }

    /** Brands, the one with the latest issue first. */
    List<JsonObject> brandsByLatest(List<JsonObject> brands) {
        List<JsonObject> out = new ArrayList<>(brands);
        out.sort(Comparator.comparing((JsonObject b) -> latest(b, "Issues", "PublishDate")).reversed());
        return out;
    }

    static String latest(JsonObject parent, String listKey, String timeKey) {
        return s(newest(items(parent, listKey), timeKey).get(0), timeKey);
    }

    JsonObject paper(int id) {
        return byId(papers, "Id", id);
    }

    JsonObject paperOf(int pastId) {
        for (JsonObject p : papers) {
            if (byId(items(p, "Issues"), "Id", pastId) != null) {
                return p;
            }
        }
        return null;
    }

    JsonObject past(int pastId) {
        JsonObject p = paperOf(pastId);
        return p == null ? null : byId(items(p, "Issues"), "Id", pastId);
    }

    JsonObject video(int id) {
        return byId(videos, "Id", id);
    }

    JsonObject special(int id) {
        return byId(specials, "Id", id);
    }

    // ---- item shapes shared by several answers (keys are the app's model field names)

    /** CateList / Catogry of one area of categories.json. */
    List<Map<String, Object>> cates(String area) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<JsonObject> all = objects(categories.getAsJsonArray(area));
        for (int k = 0; k < all.size(); k++) {
            JsonObject c = all.get(k);
            Map<String, Object> m = map("Id", i(c, "Id"), "CateName", s(c, "CateName"), "CateCode", s(c, "CateCode"),
                    "CateType", k + 1, "IsDel", false, "SortId", k + 1);
            if (c.has("OldCateId")) {
                m.put("OldCateId", i(c, "OldCateId"));
            }
            out.add(m);
        }
        return out;
    }

    /** NewsBean of a culture news item; CateId is its culture category. */
    Map<String, Object> newsBean(JsonObject n) {
        return map("Id", i(n, "Id"), "CateId", i(n, "CateId"), "Title", s(n, "Title"), "Url", page("news", i(n, "Id")),
                "ImgPath", img(s(n, "Img")), "OrgName", s(organ(i(n, "OrgId")), "Name"), "PublishTime", s(n, "PublishTime"));
    }

    /** ArtBean of a subject's article. */
    Map<String, Object> artBean(JsonObject a) {
        return map("Id", i(a, "Id"), "Title", s(a, "Title"), "Url", page("article", i(a, "Id")), "ImgPath", img(s(a, "Img")),
                "SourceName", s(a, "SourceName"), "PublishTime", s(a, "PublishTime"));
    }

    /** VideosBean (the list item); the detail adds CollectionId and sectionlist. */
    Map<String, Object> videoBean(JsonObject v) {
        int total = 0;
        for (JsonObject section : items(v, "Sections")) {
            total += i(section, "Seconds");
        }
        return map("Id", i(v, "Id"), "CateId", i(v, "CateId"), "Title", s(v, "Title"), "ImgPath", img(s(v, "Img")),
                "EpisodeCount", items(v, "Sections").size(), "SourceName", s(v, "SourceName"),
                "SourceUrl", page("video", i(v, "Id")), "Introduction", s(v, "Introduction"),
                "PublishTime", s(v, "PublishTime"), "CreateTime", s(v, "PublishTime"), "SortId", videos.indexOf(v) + 1,
                "Status", 1, "TotalDuration", total, "ClickNum", i(v, "ClickNum"), "GrabId", 0);
    }

    /** DataList / MagazinelistBean: a brand shown by its latest issue. */
    Map<String, Object> magazineBean(JsonObject brand) {
        JsonObject issue = newest(items(brand, "Issues"), "PublishDate").get(0);
        return map("BrandId", s(brand, "BrandId"), "Title", s(brand, "Title"), "Issue", s(issue, "Issue"),
                "Thumbnail", img(s(brand, "Img")), "Thumbnail_small", imgSmall(s(brand, "Img")));
    }

    /** PaperBean: a newspaper shown by its latest issue; Id is the newspaper's, PaperId the issue's. */
    Map<String, Object> paperBean(JsonObject paper) {
        JsonObject past = newest(items(paper, "Issues"), "PublishTime").get(0);
        return map("Id", i(paper, "Id"), "PaperId", i(past, "Id"), "PaperTitle", s(paper, "Title"),
                "NumTitle", s(past, "NumTitle"), "ImgPath", img(s(paper, "Img")), "CreateTime", s(past, "PublishTime"),
                "PublishTime", s(past, "PublishTime"), "NumImg", img(s(past, "Img")), "Ttile", s(paper, "Title"));
    }

    /** PastBean: one issue of a newspaper. */
    Map<String, Object> pastBean(JsonObject paper, JsonObject past) {
        return map("Id", i(past, "Id"), "PaperId", i(paper, "Id"), "PaperTitle", s(paper, "Title"),
                "NumTitle", s(past, "NumTitle"), "ImgPath", img(s(past, "Img")));
    }

    /**
     * A collection list row (ColectionBean.DataListBean without Id and ColId) for a collection type:
     * 1 culture news, 2 video, 3 magazine issue, 4 newspaper issue, 5 subject article, 6 special;
     * null when no such item exists.
     */
    Map<String, Object> collected(int type, int id) {
        JsonObject o;
        switch (type) {
            case 1:
                o = byId(news, "Id", id);
                return o == null ? null : row(s(o, "Title"), page("news", id), s(o, "Img"),
                        s(organ(i(o, "OrgId")), "Name"), s(o, "PublishTime"));
            case 2:
                o = video(id);
                return o == null ? null : row(s(o, "Title"), "共" + items(o, "Sections").size() + "集", s(o, "Img"),
                        s(o, "SourceName"), s(o, "PublishTime"));
            case 3:
                o = issue(id);
                JsonObject brand = brandOf(id);
                return o == null ? null : row(s(brand, "Title"), s(o, "Issue"), s(brand, "Img"), s(brand, "Press"),
                        s(o, "PublishDate"));
            case 4:
                o = past(id);
                JsonObject paper = paperOf(id);
                return o == null ? null : row(s(paper, "Title"), s(o, "NumTitle"), s(o, "Img"), s(paper, "Title"),
                        s(o, "PublishTime"));
            case 5:
                o = article(id);
                return o == null ? null : row(s(o, "Title"), page("article", id), s(o, "Img"), s(o, "SourceName"),
                        s(o, "PublishTime"));
            case 6:
                o = special(id);
                return o == null ? null : row(s(o, "Title"), page("special", id), s(o, "Img"), "", s(o, "PublishTime"));
            default:
                return null;
        }
    }

    private Map<String, Object> row(String title, String subTitle, String colour, String orgName, String time) {
        return map("Title", title, "SubTitle", subTitle, "ImgPath", img(colour), "OrgName", orgName, "PublishTime", time);
    }
}
