package stub.server;

import java.util.Map;

/** Stand-in for the app's back-end: (being written). */
final class FileApi {
    static void register(Map<String, Http.Route> m, final Store s) {
    }
}
