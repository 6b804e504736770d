/*
 * Stand-in for the app's backend servers, which can't be had here: one small HTTP server on 127.0.0.1
 * that answers the app's API (HttpClick), the PDF-URL service (HttpDownload), the magazine SDK's API
 * (URLHandler / ApiClient) and the files their answers link to. Every answer is computed from the data
 * files in stubs/data and the request. start() points the app's settings (system properties) at it.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StubServer {
    /** Settings the app reads for its servers' addresses. */
    public static final String API = "cestation.api";
    public static final String DOWNLOAD = "cestation.download";
    public static final String MAGAZINE_API = "bratevel.api";

    private StubServer() {
    }

    /**
     * Starts the server once per JVM (Robolectric may load this class more than once) and points the
     * settings at it; returns its root URL, ending in "/".
     */
    public static synchronized String start() throws IOException {
        String running = System.getProperty("stubserver.root");
        if (running != null) {
            return running;
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String root = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        register(server, root);
        server.setExecutor(Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        System.setProperty(API, root);
        System.setProperty(DOWNLOAD, root);
        System.setProperty(MAGAZINE_API, root + "v1/");
        System.setProperty("stubserver.root", root);
        return root;
    }

    /** Data files of the stand-in servers. */
    static String dataDir() {
        return System.getProperty("stubserver.data", "stubs/data");
    }

    /** One call of the API: its JSON answer. */
    interface Handler {
        Object answer(Req r) throws Exception;
    }

    private static void register(HttpServer server, String root) throws IOException {
        MagazineApi.register(server, root);
        Data data = new Data(root);
        Assets assets = new Assets(data);
        Members members = new Members(data);
        Map<String, Handler> routes = new HashMap<>();
        members.routes(routes);
        new Content(data, assets).routes(routes);
        new Publications(data, assets, members).routes(routes);
        new PdfService(data, assets).routes(routes);
        server.createContext("/token", exchange -> answer(routes, exchange));
        server.createContext("/api/", exchange -> answer(routes, exchange));
        server.createContext("/files/", exchange -> serve(exchange, assets::serveFile));
        server.createContext("/pages/", exchange -> serve(exchange, assets::servePage));
    }

    /** Routes are keyed "VERB path"; a key ending in "/" takes any last path segment (e.g. an id). */
    private static void answer(Map<String, Handler> routes, HttpExchange exchange) {
        serve(exchange, r -> {
            String path = r.path.substring(1);
            String verb = exchange.getRequestMethod();
            Handler handler = routes.get(verb + " " + path);
            if (handler == null) {
                handler = routes.get(verb + " " + path.substring(0, path.lastIndexOf('/') + 1));
            }
            if (handler == null) {
                boolean otherVerb = routes.containsKey("GET " + path) || routes.containsKey("POST " + path);
                r.send(otherVerb ? 405 : 404, new byte[0], "text/plain");
                return;
            }
            r.json(handler.answer(r));
        });
    }

    private interface Serving {
        void serve(Req r) throws Exception;
    }

    private static void serve(HttpExchange exchange, Serving serving) {
        try {
            serving.serve(new Req(exchange));
        } catch (Exception e) {
            e.printStackTrace();
            try {
                byte[] text = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(500, text.length);
                exchange.getResponseBody().write(text);
            } catch (IOException ignored) {
                // the answer had already begun
            }
        } finally {
            exchange.close();
        }
    }

    public static void main(String[] args) throws Exception {
        System.out.println(start());
        Thread.currentThread().join();
    }
}
