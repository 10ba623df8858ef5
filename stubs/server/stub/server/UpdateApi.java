package stub.server;

import java.util.Map;

/** Stand-in for the app's back-end: (being written). */
final class UpdateApi {
    static void register(Map<String, Http.Route> m, final Store s) {
    }
}
