/*
 * Part of the stand-in servers (see StubServer): the app's API for videos, magazines and newspapers:
 * lists by category, details with the member's collection and download state, catalogues.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.Data.answer;
import static stubserver.Data.i;
import static stubserver.Data.items;
import static stubserver.Data.map;
import static stubserver.Data.newest;
import static stubserver.Data.ok;
import static stubserver.Data.s;
import static stubserver.Data.where;

final class Publications {
    private final Data data;
    private final Assets assets;
    private final Members members;

    Publications(Data data, Assets assets, Members members) {
        this.data = data;
        this.assets = assets;
        this.members = members;
    }

    void routes(Map<String, StubServer.Handler> routes) {
        routes.put("GET api/Video/GetVideoList", this::videos);
        routes.put("GET api/Video/GetVideo", this::video);
        routes.put("GET api/Magazine/GetMagazineList", this::magazines);
        routes.put("GET api/Magazine/GetMagazineDetailList", this::issues);
        routes.put("GET api/Magazine/GetColMagazineDetail", this::collectedIssue);
        routes.put("GET api/Magazine/GetMagazineCatlog", this::magazineCatalogue);
        routes.put("GET api/Paper/GetPaperInfo", this::papers);
        routes.put("GET api/Paper/GetPastInfo", this::pasts);
        routes.put("GET api/Paper/GetColPaper", this::collectedPast);
        routes.put("GET api/Paper/GetCataList", this::paperCatalogue);
    }

    // ---- videos

    /** Videos of a category (0 = all), newest first, with the video categories for the tabs. */
    private Object videos(Req r) {
        int category = r.num("category_id", 0);
        List<Object> beans = new ArrayList<>();
        where(newest(data.videos, "PublishTime"), v -> category == 0 || i(v, "CateId") == category)
                .forEach(v -> beans.add(data.videoBean(v)));
        return ok(map("videolist", Data.page(beans, r.num("pageindex", 1), r.num("pagesize", 10)), "catogry", data.cates("video")));
    }

    /** A video with its parts and the member's collection; each view counts a click. */
    private Object video(Req r) {
        JsonObject v = data.video(r.num("video_id", 0));
        if (v == null) {
            return answer(-1, "视频不存在", null);
        }
        synchronized (this) {
            v.addProperty("ClickNum", i(v, "ClickNum") + 1);
        }
        Map<String, Object> video = data.videoBean(v);
        video.remove("GrabId");
        video.put("CollectionId", members.collectionId(r.num("member_id", 0), 2, i(v, "Id")));
        List<Object> sections = new ArrayList<>();
        List<JsonObject> parts = items(v, "Sections");
        for (int k = 0; k < parts.size(); k++) {
            JsonObject part = parts.get(k);
            sections.add(map("Id", i(v, "Id") * 100 + k + 1, "VideoId", i(v, "Id"), "EpisodeId", k + 1,
                    "VideoPath", data.root + "files/video/" + i(v, "Id") + "-" + (k + 1) + ".mp4", "Title", s(part, "Title"),
                    "BeginTime", s(v, "PublishTime").substring(0, 10), "Author", s(part, "Author")));
        }
        video.put("sectionlist", sections);
        List<JsonObject> others = where(data.videos, o -> o != v && i(o, "CateId") == i(v, "CateId"));
        others.addAll(where(data.videos, o -> o != v && i(o, "CateId") != i(v, "CateId")));
        List<Object> recommended = new ArrayList<>();
        for (JsonObject o : Data.first(others, data.setting("recommendCount"))) {
            Map<String, Object> bean = data.videoBean(o);
            bean.remove("GrabId");
            recommended.add(bean);
        }
        return ok(map("video", video, "rmdlist", recommended));
    }

    // ---- magazines

    /** Magazines (brands by their latest issue) of a category (0 = all), with the categories for the tabs. */
    private Object magazines(Req r) {
        int category = r.num("case_id", 0);
        List<Object> beans = new ArrayList<>();
        data.brandsByLatest(where(data.magazines, b -> category == 0 || i(b, "CateId") == category))
                .forEach(b -> beans.add(data.magazineBean(b)));
        return ok(map("catalist", data.cates("magazine"), "magazinelist",
                Data.page(beans, r.num("pageindex", 1), r.num("pagesize", 9))));
    }

    /** MagazineDetailDataList of an issue, with the member's collection and download state. */
    private Map<String, Object> issueBean(JsonObject brand, JsonObject issue, int memberId) {
        int id = i(issue, "MagazineId");
        Map<String, Object> download = members.download(memberId, id);
        return map("BrandId", s(brand, "BrandId"), "MagazineId", String.valueOf(id), "Title", s(brand, "Title"),
                "Issue", s(issue, "Issue"), "Thumbnail_small", data.imgSmall(s(brand, "Img")), "Thumbnail", data.img(s(brand, "Img")),
                "PublishDate", s(issue, "PublishDate"), "Introduction", s(issue, "Introduction"), "Magdes", s(brand, "Magdes"),
                "Press", s(brand, "Press"), "DownloadStatus", members.downloadStatus(download),
                "hasArtFile", issue.has("Catalog") ? 1 : 0, "CollectionId", members.collectionId(memberId, 3, id),
                "Downloadid", download == null ? 0 : download.get("Id"));
    }

    /** MagazineDetailList: paging, the fields of one issue (the first listed) and the listed issues. */
    private Map<String, Object> detailList(JsonObject brand, List<JsonObject> issues, int memberId, int index, int size) {
        List<Map<String, Object>> beans = new ArrayList<>();
        issues.forEach(issue -> beans.add(issueBean(brand, issue, memberId)));
        Map<String, Object> list = Data.page(beans, index, size);
        List<?> shown = (List<?>) list.get("DataList");
        if (!shown.isEmpty()) {
            @SuppressWarnings("unchecked")
            Map<String, Object> one = (Map<String, Object>) shown.get(0);
            list.putAll(one);
            JsonObject issue = data.issue(Integer.parseInt((String) one.get("MagazineId")));
            list.put("fileSize", assets.file("pdf/" + i(issue, "MagazineId") + ".pdf").length);
            list.put("Price", i(issue, "Price"));
            list.remove("DownloadStatus");
        }
        list.put("DataList", shown);
        return list;
    }

    /** Issues of a brand, newest first, and the brand's introduction page. */
    private Object issues(Req r) {
        JsonObject brand = data.brand(r.num("brand_id", 0));
        if (brand == null) {
            return answer(-1, "杂志不存在", null);
        }
        return ok(map("Datalist", detailList(brand, newest(items(brand, "Issues"), "PublishDate"), r.num("member_id", 0),
                r.num("pageindex", 1), r.num("pagesize", 4)), "Url", data.page("magazine", i(brand, "BrandId"))));
    }

    /** One issue (as collected: magazine_id is the issue's id). */
    private Object collectedIssue(Req r) {
        int id = r.num("magazine_id", 0);
        JsonObject issue = data.issue(id);
        if (issue == null) {
            return answer(-1, "杂志不存在", null);
        }
        JsonObject brand = data.brandOf(id);
        return ok(map("Datalist", detailList(brand, List.of(issue), r.num("member_id", 0), 1, 1),
                "Url", data.page("magazine", i(brand, "BrandId"))));
    }

    /** An issue's catalogue, a fixed number of entries a page. */
    private Object magazineCatalogue(Req r) {
        int id = r.num("magazine_id", 0);
        JsonObject issue = data.issue(id);
        if (issue == null) {
            return answer(-1, "杂志不存在", null);
        }
        List<Object> entries = new ArrayList<>();
        if (issue.has("Catalog")) {
            List<com.google.gson.JsonElement> titles = issue.getAsJsonArray("Catalog").asList();
            for (int k = 0; k < titles.size(); k++) {
                entries.add(map("Title", titles.get(k).getAsString(), "Url", data.page("magart", id + "-" + (k + 1))));
            }
        }
        return ok(Data.page(entries, r.num("pageindex", 1), data.setting("catalogPageSize")));
    }

    // ---- newspapers

    private Object papers(Req r) {
        int category = r.num("category_id", 0);
        List<Object> beans = new ArrayList<>();
        where(data.papers, p -> category == 0 || i(p, "CateId") == category).forEach(p -> beans.add(data.paperBean(p)));
        return ok(map("CateList", data.cates("paper"), "PaperList", Data.page(beans, r.num("pageindex", 1), r.num("pagesize", 9))));
    }

    /** Past issues of a newspaper, newest first, and its introduction page. */
    private Object pasts(Req r) {
        JsonObject paper = data.paper(r.num("paper_id", 0));
        if (paper == null) {
            return answer(-1, "报纸不存在", null);
        }
        List<Object> beans = new ArrayList<>();
        newest(items(paper, "Issues"), "PublishTime").forEach(p -> beans.add(data.pastBean(paper, p)));
        return ok(map("Intro", map("Url", data.page("paper", i(paper, "Id"))),
                "PastList", Data.page(beans, r.num("pageindex", 1), r.num("pagesize", 4))));
    }

    /** One issue (as collected): PastList carries the issue's own fields. */
    private Object collectedPast(Req r) {
        int id = r.num("past_id", 0);
        JsonObject past = data.past(id);
        if (past == null) {
            return answer(-1, "报纸不存在", null);
        }
        JsonObject paper = data.paperOf(id);
        Map<String, Object> one = data.pastBean(paper, past);
        one.put("TotalPage", 1);
        return ok(map("Intro", map("Url", data.page("paper", i(paper, "Id"))), "PastList", one));
    }

    /** An issue's pages, each with its articles. */
    private Object paperCatalogue(Req r) {
        int id = r.num("period_id", 0);
        JsonObject past = data.past(id);
        if (past == null) {
            return answer(-1, "报纸不存在", null);
        }
        List<Object> pages = new ArrayList<>();
        List<JsonObject> all = items(past, "Pages");
        for (int g = 0; g < all.size(); g++) {
            List<Object> catalog = new ArrayList<>();
            List<com.google.gson.JsonElement> titles = all.get(g).getAsJsonArray("Articles").asList();
            for (int k = 0; k < titles.size(); k++) {
                catalog.add(map("Title", titles.get(k).getAsString(), "Url", data.page("paperart", id + "-" + (g + 1) + "-" + (k + 1))));
            }
            pages.add(map("PastId", String.valueOf(id), "Title", s(all.get(g), "Title"), "Catalog", catalog));
        }
        return ok(map("CataList", pages));
    }
}
