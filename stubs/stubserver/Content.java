/*
 * Part of the stand-in servers (see StubServer): the app's API for regions, the home index, culture
 * news, organisations, subjects, specials, exhibitions, search with hot keywords, shake and the update
 * check, all computed from the data files and the request.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static stubserver.Data.answer;
import static stubserver.Data.i;
import static stubserver.Data.items;
import static stubserver.Data.map;
import static stubserver.Data.newest;
import static stubserver.Data.ok;
import static stubserver.Data.s;
import static stubserver.Data.where;

final class Content {
    private final Data data;
    private final Assets assets;
    /** Hot keywords: keyword to {Id, ColType, KeyWord, SearchCount}, counted up by each search. */
    private final Map<String, Map<String, Object>> hot = new HashMap<>();
    /** Shake sessions: GuId to the items already shown ("n" + news id, "m" + brand id). */
    private final Map<String, Set<String>> shaken = new HashMap<>();

    Content(Data data, Assets assets) {
        this.data = data;
        this.assets = assets;
        for (JsonObject h : data.hotwords) {
            hot.put(s(h, "KeyWord"), map("Id", i(h, "Id"), "ColType", i(h, "ColType"), "KeyWord", s(h, "KeyWord"),
                    "SearchCount", i(h, "SearchCount")));
        }
    }

    void routes(Map<String, StubServer.Handler> routes) {
        routes.put("GET api/Region/GetRegList", this::regions);
        routes.put("GET api/Index/GetIndex", this::index);
        routes.put("GET api/Culture/GetCultureInfo", this::culture);
        routes.put("GET api/Organ/GetCulOrgan", this::organs);
        routes.put("GET api/Organ/GetCulOrganDetail", this::organ);
        routes.put("GET api/Subject/GetSubjectList", this::subjects);
        routes.put("GET api/Subject/GetSubjectDetail", this::subject);
        routes.put("GET api/Special/GetSpecialInfo", this::specials);
        routes.put("GET api/Exhibition/GetExhibition", this::exhibitions);
        routes.put("GET api/Exhibition/GetExhibitionDetail", this::exhibition);
        routes.put("GET api/Search/GetHotSearch", this::hotSearch);
        routes.put("GET api/Search/GetSearchResult", this::search);
        routes.put("GET api/Shake/GetShake", this::shake);
        routes.put("GET api/Update/GetUpdateCheck", this::update);
    }

    private static Map<String, Object> unknownRegion() {
        return answer(-1, "没有该地区的信息", null);
    }

    private Object regions(Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int k = 0; k < data.regions.size(); k++) {
            JsonObject g = data.regions.get(k);
            list.add(map("Id", i(g, "Id"), "RegName", s(g, "RegName"), "Lat", g.get("Lat").getAsDouble(),
                    "Lnt", g.get("Lnt").getAsDouble(), "RegCode", s(g, "RegCode"), "SortId", k + 1, "IsDel", false));
        }
        return ok(map("RegList", list));
    }

    /** Home page of a region (plug_in): latest videos, magazines and the region's news, and the notices. */
    private Object index(Req r) {
        JsonObject region = data.region(r.str("plug_in", ""));
        if (region == null) {
            return unknownRegion();
        }
        List<Object> videos = new ArrayList<>();
        Data.first(newest(data.videos, "PublishTime"), data.setting("indexVideos")).forEach(v -> videos.add(data.videoBean(v)));
        List<Object> magazines = new ArrayList<>();
        Data.first(data.brandsByLatest(data.magazines), data.setting("indexMagazines")).forEach(b -> magazines.add(data.magazineBean(b)));
        List<Object> news = new ArrayList<>();
        Data.first(data.newsOf(region), data.setting("indexNews")).forEach(n -> news.add(data.newsBean(n)));
        List<Object> notices = new ArrayList<>();
        for (int k = 0; k < data.notices.size(); k++) {
            JsonObject n = data.notices.get(k);
            notices.add(map("Title", s(n, "Title"), "Url", data.page("notice", k + 1), "ImgPath", data.img(s(n, "Img")),
                    "Introduction", s(n, "Introduction")));
        }
        return ok(map("videos", videos, "magazinelist", magazines, "news", news, "noticelist", notices));
    }

    /** Culture news of a region, by culture category (0 = all). */
    private Object culture(Req r) {
        JsonObject region = data.region(r.str("region_name", ""));
        if (region == null) {
            return unknownRegion();
        }
        int category = r.num("activitycategory_id", 0);
        List<Object> beans = new ArrayList<>();
        where(data.newsOf(region), n -> category == 0 || i(n, "CateId") == category).forEach(n -> beans.add(data.newsBean(n)));
        return ok(map("CateList", data.cates("culture"), "NewsList", Data.page(beans, r.num("pageindex", 1), r.num("pagesize", 10))));
    }

    private Object organs(Req r) {
        JsonObject region = data.region(r.str("region_name", ""));
        if (region == null) {
            return unknownRegion();
        }
        int category = r.num("category_id", 0);
        List<Object> beans = new ArrayList<>();
        for (JsonObject o : data.organs) {
            if (s(o, "Region").equals(s(region, "RegName")) && (category == 0 || i(o, "CateId") == category)) {
                beans.add(map("Id", i(o, "Id"), "Name", s(o, "Name"), "ImgPath", data.img(s(o, "Img"))));
            }
        }
        return ok(map("CateList", data.cates("organ"), "OrgList", Data.page(beans, r.num("pageindex", 1), r.num("pagesize", 15))));
    }

    /** An organisation and its news. */
    private Object organ(Req r) {
        JsonObject o = data.organ(r.num("organizeid", 0));
        if (o == null) {
            return answer(-1, "机构不存在", null);
        }
        List<Object> beans = new ArrayList<>();
        newest(where(data.news, n -> i(n, "OrgId") == i(o, "Id")), "PublishTime").forEach(n -> beans.add(data.newsBean(n)));
        JsonObject region = data.region(s(o, "Region"));
        return ok(map("OrganInfo", map("Id", i(o, "Id"), "Name", s(o, "Name"), "ImgPath", data.img(s(o, "Img")),
                "CateId", i(o, "CateId"), "RegId", i(region, "Id"), "SortId", data.organs.indexOf(o) + 1,
                "Introduction", s(o, "Introduction"), "IsDel", false),
                "NewsList", Data.page(beans, r.num("pageindex", 1), r.num("pagesize", 10))));
    }

    private Object subjects(Req r) {
        int category = r.num("subjectcategory", 0);
        List<Object> beans = new ArrayList<>();
        for (JsonObject subject : data.subjects) {
            if (category == 0 || i(subject, "CateId") == category) {
                beans.add(map("Id", i(subject, "Id"), "Title", s(subject, "Title"), "ImgPath", data.img(s(subject, "Img"))));
            }
        }
        return ok(map("CateList", data.cates("subject"), "SubList", Data.page(beans, r.num("pageindex", 1), r.num("pagesize", 12))));
    }

    /** A subject and its articles. */
    private Object subject(Req r) {
        JsonObject subject = Data.byId(data.subjects, "Id", r.num("id", 0));
        if (subject == null) {
            return answer(-1, "专题不存在", null);
        }
        List<Object> beans = new ArrayList<>();
        newest(items(subject, "Articles"), "PublishTime").forEach(a -> beans.add(data.artBean(a)));
        return ok(map("SubInfo", map("Id", i(subject, "Id"), "Title", s(subject, "Title"), "ImgPath", data.img(s(subject, "Img"))),
                "ArtList", Data.page(beans, r.num("pageindex", 1), r.num("pagesize", 10))));
    }

    private Object specials(Req r) {
        List<Object> beans = new ArrayList<>();
        for (JsonObject o : newest(data.specials, "PublishTime")) {
            beans.add(map("Id", i(o, "Id"), "Title", s(o, "Title"), "Url", data.page("special", i(o, "Id")),
                    "ImgPath", data.img(s(o, "Img"))));
        }
        return ok(Data.page(beans, r.num("pageindex", 1), r.num("pagesize", 10)));
    }

    private List<Map<String, Object>> pictures(JsonObject exhibition, int count) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject p : Data.first(items(exhibition, "Pictures"), count)) {
            out.add(map("ImgPath", data.img(s(p, "Img")), "Title", s(p, "Title")));
        }
        return out;
    }

    /** Exhibitions, newest first, each with its first showcount pictures (all when showcount is 0). */
    private Object exhibitions(Req r) {
        int show = r.num("showcount", 0);
        List<Object> beans = new ArrayList<>();
        for (JsonObject e : newest(data.exhibitions, "StartTime")) {
            beans.add(map("NameEn", s(e, "NameEn"), "Title", s(e, "Title"), "StartTime", s(e, "StartTime"),
                    "EndTime", s(e, "EndTime"), "piclist", pictures(e, show > 0 ? show : Integer.MAX_VALUE)));
        }
        return ok(Data.page(beans, r.num("pageindex", 1), r.num("pagesize", 10)));
    }

    private Object exhibition(Req r) {
        for (JsonObject e : data.exhibitions) {
            if (s(e, "NameEn").equals(r.str("exhibition_id", ""))) {
                return ok(map("Title", s(e, "Title"), "piclist", pictures(e, Integer.MAX_VALUE)));
            }
        }
        return answer(-1, "展览不存在", null);
    }

    // ---- search

    private synchronized Object hotSearch(Req r) {
        List<Map<String, Object>> all = new ArrayList<>(hot.values());
        all.sort(Comparator.comparing((Map<String, Object> h) -> (int) h.get("SearchCount")).reversed()
                .thenComparing(h -> (int) h.get("Id")));
        return ok(map("model", Data.first(all, data.setting("hotCount"))));
    }

    private synchronized void count(String key, int type) {
        Map<String, Object> h = hot.get(key);
        if (h == null) {
            h = map("Id", hot.size() + 1, "ColType", type, "KeyWord", key, "SearchCount", 0);
            hot.put(key, h);
        }
        h.put("SearchCount", (int) h.get("SearchCount") + 1);
    }

    /**
     * Search of titles by type: 1 news (culture news with CateId 1, subject articles with CateId 2, as
     * SearchResultActivity opens them), 2 videos, 3 magazines, 4 newspapers. When nothing matches, the
     * type's recommendations come in the rmd list instead.
     */
    private Object search(Req r) {
        String key = r.str("key", "").trim();
        int type = r.num("type", 0);
        if (key.isEmpty()) {
            return answer(-1, "请输入搜索关键字", null);
        }
        if (type < 1 || type > 4) {
            return answer(-1, "搜索类型错误", null);
        }
        count(key, type);
        List<Map<String, Object>> found = new ArrayList<>();
        List<Map<String, Object>> recommended = new ArrayList<>();
        if (type == 1) {
            List<JsonObject> all = new ArrayList<>(data.news);
            all.addAll(data.articles());
            for (JsonObject o : newest(all, "PublishTime")) {
                boolean culture = data.news.contains(o);
                Map<String, Object> bean = culture ? data.newsBean(o) : data.artBean(o);
                if (!culture) {
                    bean = map("Id", bean.get("Id"), "CateId", 2, "Title", bean.get("Title"), "Url", bean.get("Url"),
                            "ImgPath", bean.get("ImgPath"), "OrgName", bean.get("SourceName"), "PublishTime", bean.get("PublishTime"));
                } else {
                    bean.put("CateId", 1);
                }
                (matches(bean, key) ? found : recommended).add(bean);
            }
        } else if (type == 2) {
            List<JsonObject> byClicks = new ArrayList<>(data.videos);
            byClicks.sort(Comparator.comparing((JsonObject v) -> i(v, "ClickNum")).reversed());
            for (JsonObject v : byClicks) {
                Map<String, Object> bean = data.videoBean(v);
                (matches(bean, key) ? found : recommended).add(bean);
            }
        } else if (type == 3) {
            for (JsonObject b : data.brandsByLatest(data.magazines)) {
                Map<String, Object> bean = data.magazineBean(b);
                (matches(bean, key) ? found : recommended).add(bean);
            }
        } else {
            for (JsonObject p : data.papers) {
                Map<String, Object> bean = data.paperBean(p);
                (matches(bean, key) ? found : recommended).add(bean);
            }
        }
        String[] keys = {"news", "video", "magazinelist", "paper"};
        String[] rmdKeys = {"rmdnews", "rmdvideos", "rmdMagazine", "rmdPaper"};
        if (found.isEmpty()) {
            return ok(map(rmdKeys[type - 1], Data.first(recommended, data.setting("recommendCount")), "TotalPage", 1));
        }
        int size = r.num("pagesize", 10);
        return ok(map(keys[type - 1], Data.slice(found, r.num("pageindex", 1), size), "TotalPage", Data.totalPages(found, size)));
    }

    /** Whether the item's title (PaperTitle for a newspaper) contains the keyword. */
    private static boolean matches(Map<String, Object> bean, String key) {
        Object title = bean.containsKey("Title") ? bean.get("Title") : bean.get("PaperTitle");
        return String.valueOf(title).toLowerCase().contains(key.toLowerCase());
    }

    // ---- shake

    /**
     * Each shake of a session (GuId) picks random culture news of the region not shown yet; when they are
     * used up, random magazines; then an empty answer, and the next shake starts a new session.
     */
    private synchronized Object shake(Req r) {
        JsonObject region = data.region(r.str("region_name", ""));
        if (region == null) {
            return unknownRegion();
        }
        String guid = r.str("guid", "");
        Set<String> seen = shaken.get(guid);
        if (seen == null) {
            guid = UUID.randomUUID().toString();
            seen = new HashSet<>();
            shaken.put(guid, seen);
        }
        List<Object> news = new ArrayList<>();
        List<Object> magazines = new ArrayList<>();
        Set<String> shown = seen;
        List<JsonObject> fresh = where(data.newsOf(region), n -> !shown.contains("n" + i(n, "Id")));
        Collections.shuffle(fresh);
        for (JsonObject n : Data.first(fresh, data.setting("shakeCount"))) {
            seen.add("n" + i(n, "Id"));
            news.add(data.newsBean(n));
        }
        if (news.isEmpty()) {
            List<JsonObject> brands = where(data.magazines, b -> !shown.contains("m" + i(b, "BrandId")));
            Collections.shuffle(brands);
            for (JsonObject b : Data.first(brands, data.setting("shakeCount"))) {
                seen.add("m" + i(b, "BrandId"));
                magazines.add(data.magazineBean(b));
            }
        }
        if (news.isEmpty() && magazines.isEmpty()) {
            shaken.remove(guid);
            guid = "";
        }
        return ok(map("NewsList", news, "QiKanList", magazines, "GuId", guid));
    }

    // ---- update

    /** The latest version of a version type, its package served under /files/update/ with its MD5. */
    private Object update(Req r) throws Exception {
        int type = r.num("version_type", 0);
        List<JsonObject> versions = where(data.updates, u -> i(u, "VersionType") == type);
        if (versions.isEmpty()) {
            return answer(-1, "没有该类型的版本", null);
        }
        JsonObject u = newest(versions, "PublishTime").get(0);
        byte[] file = assets.file("update/" + s(u, "File"));
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(file)) {
            md5.append(String.format("%02x", b));
        }
        return ok(map("Id", i(u, "Id"), "VersionType", type, "Version", s(u, "Version"), "PatchFile", s(u, "PatchFile"),
                "DownUrl", data.root + "files/update/" + s(u, "File"), "PublishTime", s(u, "PublishTime"),
                "SvnVersion", s(u, "SvnVersion"), "HashCode", md5.toString(), "Introduction", s(u, "Introduction"),
                "IsLast", u.get("IsLast").getAsBoolean()));
    }
}
