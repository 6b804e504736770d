/*
 * Stand-in for the app's backend servers, which can't be had here: one small HTTP server on 127.0.0.1
 * that answers the app's API (HttpClick), the PDF-URL service (HttpDownload), the magazine SDK's API
 * (URLHandler / ApiClient) and the files their answers link to. Every answer is computed from the data
 * files in stubs/data and the request. start() points the app's settings (system properties) at it.
 */
package stubserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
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

    private static void register(HttpServer server, String root) throws IOException {
        MagazineApi.register(server, root);
    }

    public static void main(String[] args) throws Exception {
        System.out.println(start());
        Thread.currentThread().join();
    }
}
