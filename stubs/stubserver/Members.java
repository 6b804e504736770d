/*
 * Part of the stand-in servers (see StubServer): what the app's API keeps per member while it runs:
 * OAuth client-credentials tokens, login (account and password, or third-party type and uid),
 * collections, the download centre with its quota, usage logs and feedback (also written to files).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static stubserver.Data.answer;
import static stubserver.Data.i;
import static stubserver.Data.map;
import static stubserver.Data.ok;
import static stubserver.Data.s;

final class Members {
    /** Third-party login types the app sends: 2 Sina, 3 QQ, 4 WeChat (1 is account and password). */
    private static final List<Integer> THIRD_PARTY = List.of(2, 3, 4);

    private final Data data;
    private final Map<String, Long> tokens = new HashMap<>();
    private final List<JsonObject> members = new ArrayList<>();
    private final List<Map<String, Object>> collections = new ArrayList<>();
    private final List<Map<String, Object>> downloads = new ArrayList<>();
    private final List<Object> logs = new ArrayList<>();
    private int nextId = 1;
    private int feedbacks;

    Members(Data data) {
        this.data = data;
        for (JsonObject m : data.members) {
            members.add(m.deepCopy());
            nextId = Math.max(nextId, i(m, "Id") + 1);
        }
        for (JsonObject d : data.downloads) {
            String created = d.has("CreateTime") ? s(d, "CreateTime") : Data.now();
            downloads.add(map("Id", nextId++, "MemId", i(d, "MemId"), "MagazineId", i(d, "MagazineId"),
                    "CreateTime", created, "Status", 0));
        }
    }

    void routes(Map<String, StubServer.Handler> routes) {
        routes.put("POST token", this::token);
        routes.put("POST api/Member/Login", this::login);
        routes.put("POST api/Collection/AddCollection", this::addCollection);
        routes.put("POST api/Collection/DeleteCollection", this::deleteCollection);
        routes.put("GET api/Collection/GetCollectionList", this::collectionList);
        routes.put("GET api/Collection/GetNewsState", r -> collectedState(r, 1, "id"));
        routes.put("GET api/Collection/GetSubjectState", r -> collectedState(r, 5, "id"));
        routes.put("GET api/Collection/GetPaperState", r -> collectedState(r, 4, "past_id"));
        routes.put("POST api/Download/GetMagazineDownload", this::registerDownload);
        routes.put("GET api/Download/GetMyMagaModel", this::myDownloads);
        routes.put("POST api/Download/PostDownload", this::postDownload);
        routes.put("POST api/Download/DeleteDownload", this::deleteDownloads);
        routes.put("POST api/Download/GetMagazineDown", this::magazineDown);
        routes.put("POST api/System/PostLog", this::postLog);
        routes.put("POST api/Feedback/UploadPics", this::feedback);
    }

    // ---- tokens

    /** POST token: Authorization "Basic <secret>" (or the bare secret) and grant_type=client_credentials. */
    private synchronized Object token(Req r) {
        String auth = r.header("Authorization") == null ? "" : r.header("Authorization").trim();
        String secret = auth.startsWith("Basic ") ? auth.substring(6).trim() : auth;
        if (!"client_credentials".equals(r.str("grant_type", ""))) {
            return map("error", "unsupported_grant_type");
        }
        if (!secret.equals(data.secret())) {
            return map("error", "invalid_client");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        int seconds = data.setting("tokenSeconds");
        tokens.put(token, System.currentTimeMillis() + seconds * 1000L);
        return map("access_token", token, "token_type", "bearer", "expires_in", seconds);
    }

    /** Null when the request carries a live "Bearer" token, else the answer for an unknown token. */
    private synchronized Map<String, Object> unauthorized(Req r) {
        String auth = r.header("Authorization");
        Long until = auth != null && auth.startsWith("Bearer ") ? tokens.get(auth.substring(7).trim()) : null;
        return until != null && until > System.currentTimeMillis() ? null : answer(-20, "请求地址未注册", null);
    }

    // ---- members

    JsonObject member(int id) {
        synchronized (this) {
            return Data.byId(members, "Id", id);
        }
    }

    private synchronized Object login(Req r) {
        Map<String, Object> refused = unauthorized(r);
        if (refused != null) {
            return refused;
        }
        int type = r.num("type", 0);
        String name = r.str("username", "");
        JsonObject found = null;
        if (type == 1) {
            for (JsonObject m : members) {
                if (i(m, "Type") == 1 && s(m, "Account").equals(name) && s(m, "Password").equals(r.str("password", ""))) {
                    found = m;
                }
            }
            if (found == null) {
                return answer(-1, "账号或密码错误", null);
            }
        } else if (THIRD_PARTY.contains(type)) {
            if (name.isEmpty()) {
                return answer(-1, "第三方账号信息不完整", null);
            }
            for (JsonObject m : members) {
                if (i(m, "Type") == type && s(m, "Uid").equals(name)) {
                    found = m;
                }
            }
            if (found == null) {
                found = new JsonObject();
                found.addProperty("Id", nextId++);
                found.addProperty("Type", type);
                found.addProperty("Uid", name);
                found.addProperty("NickName", "用户" + i(found, "Id"));
                members.add(found);
            }
            if (!r.str("nickname", "").isEmpty()) {
                found.addProperty("NickName", r.str("nickname", ""));
            }
            if (!r.str("photo", "").isEmpty()) {
                found.addProperty("Photo", r.str("photo", ""));
            }
        } else {
            return answer(-1, "不支持的登录方式", null);
        }
        return ok(map("Id", i(found, "Id"), "Type", type, "Account", s(found, "Account"), "NickName", s(found, "NickName"),
                "Photo", found.has("Photo") ? s(found, "Photo") : data.img(found.has("Img") ? s(found, "Img") : "grey")));
    }

    // ---- collections

    /** The member's collection record of an item, or null. */
    synchronized Map<String, Object> collection(int memberId, int type, int itemId) {
        for (Map<String, Object> c : collections) {
            if ((int) c.get("MemId") == memberId && (int) c.get("ColType") == type && (int) c.get("ColId") == itemId) {
                return c;
            }
        }
        return null;
    }

    int collectionId(int memberId, int type, int itemId) {
        Map<String, Object> c = collection(memberId, type, itemId);
        return c == null ? 0 : (int) c.get("Id");
    }

    private synchronized Object addCollection(Req r) {
        Map<String, Object> refused = unauthorized(r);
        if (refused != null) {
            return refused;
        }
        int memberId = r.num("member_id", 0);
        int type = r.num("col_type", 0);
        int itemId = r.num("col_id", 0);
        if (member(memberId) == null) {
            return failed("请先登录");
        }
        if (data.collected(type, itemId) == null) {
            return failed("收藏的内容不存在");
        }
        if (collection(memberId, type, itemId) != null) {
            return failed("您已经收藏过了");
        }
        int id = nextId++;
        collections.add(0, map("Id", id, "MemId", memberId, "ColType", type, "ColId", itemId, "CreateTime", Data.now()));
        return answer(1, "收藏成功", map("Message", "收藏成功", "colletionid", id));
    }

    private synchronized Object deleteCollection(Req r) {
        Map<String, Object> refused = unauthorized(r);
        if (refused != null) {
            return refused;
        }
        int id = r.num("id", 0);
        int memberId = r.num("member_id", 0);
        boolean removed = collections.removeIf(c -> (int) c.get("Id") == id && (int) c.get("MemId") == memberId);
        return removed ? answer(1, "取消收藏成功", map("Message", "取消收藏成功", "colletionid", id)) : failed("收藏记录不存在");
    }

    /** Status 0 with the reason also in Result.Message, which the app toasts. */
    private static Map<String, Object> failed(String message) {
        return answer(0, message, map("Message", message, "colletionid", 0));
    }

    private synchronized Object collectionList(Req r) {
        int memberId = r.num("member_id", 0);
        int type = r.num("type_id", 0);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : collections) {
            if ((int) c.get("MemId") == memberId && (int) c.get("ColType") == type) {
                Map<String, Object> row = map("Id", c.get("Id"), "ColId", c.get("ColId"));
                row.putAll(data.collected(type, (int) c.get("ColId")));
                rows.add(row);
            }
        }
        return ok(Data.page(rows, r.num("pageindex", 1), r.num("pagesize", 12)));
    }

    /** Status 1 with the collection's id when the member has collected the item, else Status 0. */
    private Object collectedState(Req r, int type, String idParameter) {
        int id = collectionId(r.num("member_id", 0), type, r.num(idParameter, 0));
        return id > 0 ? answer(1, "已收藏", map("Message", "已收藏", "colletionid", id))
                : answer(0, "未收藏", map("Message", "未收藏", "colletionid", 0));
    }

    // ---- download centre

    private boolean expired(Map<String, Object> d) {
        LocalDateTime created = LocalDateTime.parse((String) d.get("CreateTime"), Data.TIME);
        return created.plusDays(data.setting("downloadDays")).isBefore(LocalDateTime.now());
    }

    /** The member's download record of an issue, or null. */
    synchronized Map<String, Object> download(int memberId, int magazineId) {
        for (Map<String, Object> d : downloads) {
            if ((int) d.get("MemId") == memberId && (int) d.get("MagazineId") == magazineId) {
                return d;
            }
        }
        return null;
    }

    /** DownloadStatus of an issue in the magazine answers: -1 address expired, 1 downloaded, 0 otherwise. */
    synchronized int downloadStatus(Map<String, Object> d) {
        return d == null ? 0 : expired(d) ? -1 : (int) d.get("Status") == 1 ? 1 : 0;
    }

    /** Registers a download of an issue in the member's download centre, within the quota. */
    private synchronized Object registerDownload(Req r) {
        int memberId = r.num("member_id", 0);
        int magazineId = r.num("magazine_id", 0);
        if (data.issue(magazineId) == null) {
            return answer(-1, "杂志不存在", null);
        }
        if (member(memberId) == null) {
            return answer(1, "游客下载", map("Id", 0));
        }
        Map<String, Object> d = download(memberId, magazineId);
        if (d != null) {
            return answer(1, "已在下载中心", map("Id", d.get("Id")));
        }
        long live = downloads.stream().filter(x -> (int) x.get("MemId") == memberId && !expired(x)).count();
        if (live >= data.setting("downloadQuota")) {
            return answer(0, "下载中心数量已满，请先删除部分杂志", null);
        }
        int id = nextId++;
        downloads.add(0, map("Id", id, "MemId", memberId, "MagazineId", magazineId, "CreateTime", Data.now(), "Status", 0));
        return answer(1, "已加入下载中心", map("Id", id));
    }

    /** The member's download centre; Status -1 expired, 1 downloaded (may be fetched again), 0 registered. */
    private synchronized Object myDownloads(Req r) {
        int memberId = r.num("member_id", 0);
        List<Map<String, Object>> model = new ArrayList<>();
        for (Map<String, Object> d : downloads) {
            if ((int) d.get("MemId") == memberId) {
                int magazineId = (int) d.get("MagazineId");
                JsonObject brand = data.brandOf(magazineId);
                String created = (String) d.get("CreateTime");
                model.add(map("Id", d.get("Id"), "MagazineId", magazineId, "MemId", memberId, "Title", s(brand, "Title"),
                        "Issue", s(data.issue(magazineId), "Issue"), "CreateTime", created,
                        "ExpireTime", LocalDateTime.parse(created, Data.TIME).plusDays(data.setting("downloadDays")).format(Data.TIME),
                        "Status", expired(d) ? -1 : (int) d.get("Status") == 1 ? 1 : 0, "Thumbnail", data.img(s(brand, "Img"))));
            }
        }
        int size = r.num("pagesize", 12);
        return ok(map("TotalPage", Data.totalPages(model, size), "model", Data.slice(model, r.num("pageindex", 1), size)));
    }

    /** Reports a finished download: the record (made if missing) becomes downloaded. */
    private synchronized Object postDownload(Req r) {
        Map<String, Object> refused = unauthorized(r);
        if (refused != null) {
            return refused;
        }
        int memberId = r.num("member_id", 0);
        int magazineId = r.num("magazine_id", 0);
        if (member(memberId) == null || data.issue(magazineId) == null) {
            return answer(-1, member(memberId) == null ? "会员不存在" : "杂志不存在", null);
        }
        Map<String, Object> d = download(memberId, magazineId);
        if (d == null) {
            d = map("Id", nextId++, "MemId", memberId, "MagazineId", magazineId, "CreateTime", Data.now(), "Status", 0);
            downloads.add(0, d);
        }
        d.put("Status", 1);
        return ok(map("Message", "下载记录已更新"));
    }

    private synchronized Object deleteDownloads(Req r) {
        Map<String, Object> refused = unauthorized(r);
        if (refused != null) {
            return refused;
        }
        int memberId = r.num("member_id", 0);
        List<String> ids = List.of(r.str("ids", "").split(","));
        boolean removed = downloads.removeIf(d -> (int) d.get("MemId") == memberId && ids.contains(String.valueOf(d.get("Id"))));
        return removed ? ok(map("Message", "删除成功")) : answer(-1, "下载记录不存在", null);
    }

    /** The first listed issue as a MagazineDownBean (pages, pictures and the PDF address). */
    private Object magazineDown(Req r) {
        String first = r.str("ids", "").split(",")[0].trim();
        int magazineId = first.matches("\\d{1,9}") ? Integer.parseInt(first) : 0;
        JsonObject issue = data.issue(magazineId);
        if (issue == null) {
            return answer(-1, "杂志不存在", null);
        }
        JsonObject brand = data.brandOf(magazineId);
        return ok(map("totalPage", i(issue, "Pages"), "magazineName", s(brand, "Title") + " " + s(issue, "Issue"),
                "imgLocalPath", "", "page", 1, "small_pic_url", data.imgSmall(s(brand, "Img")),
                "big_pic_url", data.img(s(brand, "Img")), "file_url", data.root + "files/pdf/" + magazineId + ".pdf",
                "swf_url", "", "swf_w", "", "swf_h", ""));
    }

    // ---- logs and feedback

    /** Usage logs: a JSON array of Memloginfo records, also appended to logs.jsonl under the output folder. */
    private synchronized Object postLog(Req r) throws IOException {
        Map<String, Object> refused = unauthorized(r);
        if (refused != null) {
            return refused;
        }
        JsonArray records;
        try {
            records = JsonParser.parseString(r.str("logs", "")).getAsJsonArray();
        } catch (RuntimeException e) {
            return answer(-1, "日志格式错误", null);
        }
        StringBuilder lines = new StringBuilder();
        records.forEach(x -> {
            Map<String, Object> entry = map("member_id", r.num("member_id", 0), "log", x);
            logs.add(entry);
            lines.append(Req.GSON.toJson(entry)).append('\n');
        });
        Path file = Paths.get(System.getProperty("stubserver.out", "target/stubserver"), "logs.jsonl");
        Files.createDirectories(file.getParent());
        Files.write(file, lines.toString().getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        return ok(map("Message", "已记录" + records.size() + "条", "colletionid", 0));
    }

    /** Feedback: MemId, Content, PhoneType, Phone and pictures imgfile0..n, kept under the output folder. */
    private synchronized Object feedback(Req r) throws IOException {
        Map<String, Object> refused = unauthorized(r);
        if (refused != null) {
            return refused;
        }
        if (r.str("Content", "").trim().isEmpty()) {
            return answer(0, "请填写反馈内容", null);
        }
        Path dir = Paths.get(System.getProperty("stubserver.out", "target/stubserver"), "feedback",
                System.currentTimeMillis() + "-" + (++feedbacks));
        Files.createDirectories(dir);
        for (Map.Entry<String, byte[]> file : r.files.entrySet()) {
            Files.write(dir.resolve(file.getKey().replaceAll("[^A-Za-z0-9]", "")), file.getValue());
        }
        String record = Req.GSON.toJson(map("MemId", r.num("MemId", 0), "Content", r.str("Content", ""),
                "PhoneType", r.str("PhoneType", ""), "Phone", r.str("Phone", ""), "Files", new ArrayList<>(r.files.keySet())));
        Files.write(dir.resolve("feedback.json"), record.getBytes(StandardCharsets.UTF_8));
        return answer(1, "提交成功，感谢您的反馈", null);
    }
}
