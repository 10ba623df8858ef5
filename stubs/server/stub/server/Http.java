package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's back-end: the shared plumbing of its handlers. Parses a request's query,
 * JSON body and multipart parts, dispatches it to a route under the store's lock, and writes
 * the route's answer as JSON (or raw bytes).
 */
final class Http {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    interface Route {
        Object handle(Req r) throws IOException;
    }

    /** A raw (non-JSON) answer. */
    static final class Raw {
        final int code;
        final String type;
        final byte[] data;

        Raw(int code, String type, byte[] data) {
            this.code = code;
            this.type = type;
            this.data = data;
        }
    }

    static final class Part {
        String fileName;
        byte[] data;
    }

    static final class Req {
        final String path, contentType;
        final Map<String, String> query;
        final byte[] body;
        private Map<String, String> fields;
        private List<Part> parts;

        Req(HttpExchange ex) throws IOException {
            path = ex.getRequestURI().getPath();
            contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            query = decodeForm(ex.getRequestURI().getRawQuery());
            body = readAll(ex.getRequestBody());
        }

        /** A query parameter, else a field of the JSON body; null when absent. */
        String p(String k) {
            String v = query.get(k);
            return v != null ? v : body().get(k);
        }

        String p(String k, String def) {
            String v = p(k);
            return v == null ? def : v;
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(p(k).trim());
            } catch (RuntimeException e) {
                return def;
            }
        }

        /** The JSON body (the app's Map<String, String> bodies) as strings. */
        Map<String, String> body() {
            if (fields != null) return fields;
            String text = new String(body, StandardCharsets.UTF_8).trim();
            fields = text.startsWith("{") ? GSON.fromJson(text, new TypeToken<Map<String, String>>() {}.getType()) : new LinkedHashMap<>();
            return fields;
        }

        /** The parts of a multipart body (any multipart subtype), by its boundary. */
        List<Part> parts() {
            if (parts != null) return parts;
            parts = new ArrayList<>();
            Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
            if (!contentType.startsWith("multipart/") || !bm.find()) return parts;
            byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
            int at = indexOf(body, delim, 0);
            while (at >= 0) {
                int start = at + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                int next = indexOf(body, delim, start);
                if (next < 0) break;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headEnd > 0 && headEnd < next) {
                    String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                    Part p = new Part();
                    p.fileName = group(head, "(?i)content-disposition:[^\\r\\n]*?filename=\"([^\"]*)\"");
                    int end = next - 2; // the CRLF before the delimiter
                    p.data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, end));
                    parts.add(p);
                }
                at = next;
            }
            return parts;
        }
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** The {status, msg, data} envelope every API answer uses. */
    static Map<String, Object> reply(int status, String msg, Object data) {
        return map("status", status, "msg", msg, "data", data);
    }

    /** Page from 1; a size below 1 means everything. */
    static <T> List<T> page(List<T> all, int pageIndex, int pageSize) {
        if (pageSize < 1) return all;
        long from = (Math.max(pageIndex, 1) - 1L) * pageSize; // long: a size of Integer.MAX_VALUE is asked for
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + pageSize)));
    }

    /** Routes by exact path; a key ending in "*" matches any path with that prefix. */
    static void serve(HttpServer srv, final Store lock, final Map<String, Route> routes) {
        srv.createContext("/", ex -> {
            Object out;
            try {
                Req r = new Req(ex);
                Route h = routes.get(r.path);
                if (h == null) {
                    for (Map.Entry<String, Route> e : routes.entrySet()) {
                        String k = e.getKey();
                        if (k.endsWith("*") && r.path.startsWith(k.substring(0, k.length() - 1))) h = e.getValue();
                    }
                }
                if (lock.failing.contains(r.path)) {
                    out = new Raw(500, "text/plain", new byte[0]);
                } else if (h == null) {
                    out = new Raw(404, "application/json; charset=utf-8",
                            GSON.toJson(reply(-1, "no such call: " + r.path, null)).getBytes(StandardCharsets.UTF_8));
                } else {
                    synchronized (lock) {
                        out = h.handle(r);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                out = new Raw(500, "application/json; charset=utf-8",
                        GSON.toJson(reply(-1, String.valueOf(e), null)).getBytes(StandardCharsets.UTF_8));
            }
            Raw raw = out instanceof Raw ? (Raw) out
                    : new Raw(200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
            try {
                ex.getResponseHeaders().set("Content-Type", raw.type);
                ex.sendResponseHeaders(raw.code, raw.data.length == 0 ? -1 : raw.data.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(raw.data);
                }
            } finally {
                ex.close();
            }
        });
    }

    static Map<String, String> decodeForm(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String kv : raw.split("&")) {
            int eq = kv.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), "UTF-8");
                m.put(k, eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
            } catch (IllegalArgumentException | IOException e) {
                m.put(eq < 0 ? kv : kv.substring(0, eq), eq < 0 ? "" : kv.substring(eq + 1));
            }
        }
        return m;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        return bo.toByteArray();
    }

    private static String group(String s, String re) {
        Matcher m = Pattern.compile(re).matcher(s);
        return m.find() ? m.group(1).trim() : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }
}
