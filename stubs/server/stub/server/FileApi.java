package stub.server;

import static stub.server.Http.map;
import static stub.server.Http.reply;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's back-end: attachments (port 8001). api/File/Post?id=&module= (Retrofit
 * multipart) and api/File/Post/{id}?module= (FillResultDialogActivity's own upload) store each file
 * part under (id, module); api/File/GetFiles lists their webUrl; files/... serves the bytes.
 */
final class FileApi {

    static void register(Map<String, Http.Route> m, final Store s) {
        Http.Route post = r -> {
            String id = r.path.startsWith("/api/File/Post/") ? r.path.substring("/api/File/Post/".length()) : r.p("id", "");
            String module = r.p("module", "");
            if (id.isEmpty() || module.isEmpty()) return reply(-1, "缺少id或module", null);
            List<String> urls = new ArrayList<>();
            for (Http.Part p : r.parts()) {
                if (p.fileName == null) continue;
                Store.FileRec f = new Store.FileRec();
                f.id = s.newId();
                f.ownerId = id;
                f.module = module;
                f.name = p.fileName.isEmpty() ? "file" : p.fileName;
                f.data = p.data;
                s.files.add(f);
                urls.add(s.webUrl(f));
            }
            if (urls.isEmpty()) return reply(-1, "没有文件", null);
            return reply(0, "上传成功", map("string", urls));
        };
        m.put("/api/File/Post", post);
        m.put("/api/File/Post/*", post);
        m.put("/api/File/GetFiles", r -> {
            List<Object> out = new ArrayList<>();
            for (Store.FileRec f : s.files) {
                if (f.ownerId.equals(r.p("id")) && f.module.equals(r.p("module")))
                    out.add(map("webUrl", s.webUrl(f)));
            }
            return reply(0, "成功", out);
        });
        m.put("/files/*", r -> {
            String last = r.path.substring("/files/".length());
            Store.FileRec f = null;
            try {
                f = s.file(Integer.parseInt(last.substring(0, last.indexOf('_'))));
            } catch (RuntimeException ignored) {
            }
            if (f == null || !s.webUrl(f).endsWith(r.path)) return new Http.Raw(404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            return new Http.Raw(200, type(f.name), f.data);
        });
    }

    static String type(String name) {
        String n = name.toLowerCase();
        return n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg"
                : n.endsWith(".mp4") ? "video/mp4" : n.endsWith(".amr") ? "audio/amr" : "application/octet-stream";
    }
}
