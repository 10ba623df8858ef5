package stub.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's back-end, on 127.0.0.1 only: the port-8001 API (NetApi, file upload and
 * download), the port-8002 API (NetApiLawDiscuss, plus getui/pull for the Getui stand-in) and the
 * update host (checkVersion.jhtml and the APK it points to). State lives in one {@link Store}.
 */
public final class StubServer {
    /** The update host's path, the same as the app's default update base URL. */
    static final String UPDATE_PATH = "/appadmin/admin/version/getApk/";

    private final Store store;
    private final HttpServer api, im, update;
    private final ExecutorService pool;

    private StubServer(Store store, int apiPort, int imPort, int updatePort) throws IOException {
        this.store = store;
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        InetAddress lo = InetAddress.getByName("127.0.0.1");
        api = HttpServer.create(new InetSocketAddress(lo, apiPort), 0);
        im = HttpServer.create(new InetSocketAddress(lo, imPort), 0);
        update = HttpServer.create(new InetSocketAddress(lo, updatePort), 0);
        store.apiUrl = apiUrl();
        store.updateUrl = updateUrl();
        Map<String, Http.Route> a = new LinkedHashMap<>(), i = new LinkedHashMap<>(), u = new LinkedHashMap<>();
        LoginApi.register(a, store);
        EventApi.register(a, store);
        FileApi.register(a, store);
        ChatApi.register(i, store);
        UpdateApi.register(u, store);
        serve(api, a);
        serve(im, i);
        serve(update, u);
    }

    private void serve(HttpServer srv, Map<String, Http.Route> routes) {
        Http.serve(srv, store, routes);
        srv.setExecutor(pool);
        srv.start();
    }

    /** Starts the three servers (0 = any free port) with the state loaded from the seed file. */
    public static StubServer start(int apiPort, int imPort, int updatePort) {
        try {
            return new StubServer(Store.load(), apiPort, imPort, updatePort);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String apiUrl() {
        return "http://127.0.0.1:" + api.getAddress().getPort() + "/";
    }

    public String imUrl() {
        return "http://127.0.0.1:" + im.getAddress().getPort() + "/";
    }

    public String updateUrl() {
        return "http://127.0.0.1:" + update.getAddress().getPort() + UPDATE_PATH;
    }

    public Store store() {
        return store;
    }

    /** Points the app's base URLs and the Getui stand-in at this server. */
    public void useForApp() {
        System.setProperty("shisandb.api.url", apiUrl());
        System.setProperty("shisandb.im.url", imUrl());
        System.setProperty("shisandb.update.url", updateUrl());
        System.setProperty("getui.server.url", imUrl());
    }

    public void stop() {
        api.stop(0);
        im.stop(0);
        update.stop(0);
        pool.shutdownNow();
    }

    /** Ports 8001 8002 8003 (or the three given), then runs until killed. */
    public static void main(String[] a) throws InterruptedException {
        StubServer s = a.length == 3 ? start(Integer.parseInt(a[0]), Integer.parseInt(a[1]), Integer.parseInt(a[2]))
                : start(8001, 8002, 8003);
        System.out.println("api " + s.apiUrl() + "\nim " + s.imUrl() + "\nupdate " + s.updateUrl());
        Thread.currentThread().join();
    }
}
