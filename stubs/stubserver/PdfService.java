/*
 * Part of the stand-in servers (see StubServer): the PDF-URL service of HttpDownload.
 * POST api/magazine/pdf/{magazine id} with the JSON body {platform "Android", app id} answers
 * {"status","error","data"}: data.pdf is the served PDF's URL as Base64 of DES/CBC/PKCS5Padding with
 * the key "bratevel" doubling as IV (what com.bratevel.common.des.DES decrypts), data.fileSize its size.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import static stubserver.Data.map;

public final class PdfService {
    static final String PATH = "api/magazine/pdf/";
    private static final String KEY = "bratevel";

    private final Data data;
    private final Assets assets;

    PdfService(Data data, Assets assets) {
        this.data = data;
        this.assets = assets;
    }

    void routes(Map<String, StubServer.Handler> routes) {
        routes.put("POST " + PATH, this::pdfUrl);
    }

    private Object pdfUrl(Req r) {
        if (!android(r.text())) {
            return map("status", 0, "error", "请求参数错误", "data", null);
        }
        String id = r.path.substring(r.path.lastIndexOf('/') + 1);
        byte[] pdf = id.matches("\\d{1,9}") ? assets.file("pdf/" + id + ".pdf") : null;
        if (pdf == null) {
            return map("status", 0, "error", "杂志不存在", "data", null);
        }
        return map("status", 1, "error", "", "data", map("pdf", encrypt(data.root + "files/pdf/" + id + ".pdf"),
                "fileSize", pdf.length, "xtype", "pdf"));
    }

    /** The body must be a JSON object of strings, one of them the platform "Android". */
    private static boolean android(String body) {
        try {
            JsonElement json = JsonParser.parseString(body);
            if (!json.isJsonObject()) {
                return false;
            }
            JsonObject o = json.getAsJsonObject();
            return o.entrySet().stream().anyMatch(e -> e.getValue().isJsonPrimitive() && "Android".equals(e.getValue().getAsString()));
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** An address as this service gives it: DES/CBC, key "bratevel" doubling as IV, Base64. */
    public static String encrypt(String text) {
        try {
            byte[] key = KEY.getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)),
                    new IvParameterSpec(key));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
