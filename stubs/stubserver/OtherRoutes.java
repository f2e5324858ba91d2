/*
 * Part of the stand-in server (see StubServer): the smaller hosts — sell items (static.example), the app list XML
 * (inews.qq.com), video addresses XML (vv.video.qq.com), the push config and poll (wap.mpush.qq.com), the statistics and log
 * uploads (btrace.example, logs.example: kept and acknowledged), and the web pages the app opens (the tip-off H5 page
 * on baoliao.example, article share pages on api.example, and the www.example pages the data links to), all computed
 * from stubserver/data.json.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class OtherRoutes {
    private final StubServer s;

    OtherRoutes(StubServer s) {
        this.s = s;
    }

    void register() {
        s.route("static.example", "/2013/an/sell.txt", this::sell);
        s.route("inews.qq.com", "/getQQNewsAppList", this::appList);
        s.route("vv.video.qq.com", "/geturl", this::videoUrl);
        s.route("wap.mpush.qq.com", "/push/config", this::pushConfig);
        s.route("wap.mpush.qq.com", "/push/conn", this::push);
        s.route("btrace.example", "/collect", this::received);
        s.route("logs.example", "/uploadNewsLogsAndroid", this::received);
        s.route("baoliao.example", "/mobile/index.html", this::baoliaoPage);
        s.route("api.example", "*", this::sharePage);
        s.route("www.example", "*", this::webPage);
    }

    private StubServer.Reply sell(StubServer.Call c) {
        JsonArray items = s.array("sell");
        JsonObject reply = new JsonObject();
        reply.addProperty("status", items.size() > 0 ? "1" : "0");
        reply.add("data", items.deepCopy());
        return StubServer.Reply.json(reply);
    }

    private StubServer.Reply appList(StubServer.Call c) {
        JsonObject list = s.data.getAsJsonObject("appList");
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n");
        xml.append("<applist version=\"").append(esc(StubServer.str(list, "version"))).append("\">\n");
        for (JsonElement e : list.getAsJsonArray("apps")) {
            JsonObject app = e.getAsJsonObject();
            xml.append("<app>");
            for (String key : new String[] {"ico3", "ico4", "url", "txt"}) {
                xml.append('<').append(key).append('>').append(esc(StubServer.str(app, key)))
                        .append("</").append(key).append('>');
            }
            xml.append("</app>\n");
        }
        xml.append("</applist>\n");
        return StubServer.Reply.text("text/xml", xml.toString());
    }

    private StubServer.Reply videoUrl(StubServer.Call c) {
        JsonObject videos = s.data.getAsJsonObject("videos");
        String vid = c.param("vid");
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<root>");
        if (vid != null && videos.has(vid)) {
            xml.append("<s>o</s><vd><vi><vid>").append(esc(vid)).append("</vid><fmt>").append(esc(c.param("format")))
                    .append("</fmt><url>").append(esc(videos.get(vid).getAsString())).append("</url></vi></vd>");
        } else {
            xml.append("<s>f</s><em>62</em><msg>视频不存在</msg>");
        }
        xml.append("</root>\n");
        return StubServer.Reply.text("text/xml", xml.toString());
    }

    /** The push config: the push server stand-in's loopback address, the heartbeat period and the device's auth. */
    private StubServer.Reply pushConfig(StubServer.Call c) {
        JsonObject reply = new JsonObject();
        reply.addProperty("auth", Integer.toHexString(("push:" + c.param("did")).hashCode()));
        reply.addProperty("code", "0");
        reply.addProperty("flag", "0");
        reply.addProperty("msg", "");
        reply.addProperty("period", "300");
        reply.add("seq", s.data.getAsJsonObject("push").get("seq"));
        JsonObject server = new JsonObject();
        server.addProperty("ip", s.pushServer.getIp());
        server.addProperty("port", s.pushServer.getPort());
        JsonArray servers = new JsonArray();
        servers.add(server);
        reply.add("servers", servers);
        return StubServer.Reply.json(reply);
    }

    /** The latest push; flag 1 with its message when there is one, else flag 0 and an empty msg. */
    private StubServer.Reply push(StubServer.Call c) {
        JsonObject push = s.data.getAsJsonObject("push");
        String text = StubServer.str(push, "msg");
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "0");
        reply.add("seq", push.get("seq"));
        if (text == null || text.isEmpty()) {
            reply.addProperty("flag", "0");
            reply.addProperty("msg", "");
        } else {
            JsonObject msg = new JsonObject();
            msg.add("s", push.get("chlid"));
            msg.addProperty("a", text);
            msg.add("i", push.get("newsId"));
            reply.addProperty("flag", "1");
            reply.addProperty("msg", msg.toString());
        }
        return StubServer.Reply.json(reply);
    }

    /** Statistics and log uploads: kept by size and time, and acknowledged. */
    private StubServer.Reply received(StubServer.Call c) {
        if (!s.data.has("received")) {
            s.data.add("received", new JsonArray());
        }
        int size = c.body == null ? 0 : c.body.length;
        JsonObject record = new JsonObject();
        record.addProperty("host", c.host);
        record.addProperty("path", c.path);
        record.addProperty("size", size);
        record.addProperty("time", StubServer.now());
        s.array("received").add(record);
        JsonObject reply = new JsonObject();
        reply.addProperty("ret", 0);
        reply.addProperty("count", s.array("received").size());
        return StubServer.Reply.json(reply);
    }

    // ---- web pages ----

    private static String esc(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static StubServer.Reply page(String title, List<String> paragraphs) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>");
        html.append(esc(title)).append("</title></head><body><h1>").append(esc(title)).append("</h1>\n");
        for (String p : paragraphs) {
            html.append(p).append('\n');
        }
        html.append("</body></html>\n");
        return StubServer.Reply.text("text/html", html.toString());
    }

    /** The tip-off H5 page: the latest tip-offs. */
    private StubServer.Reply baoliaoPage(StubServer.Call c) {
        List<JsonObject> tips = new ArrayList<JsonObject>();
        for (JsonElement e : s.array("tipoffs")) {
            tips.add(0, e.getAsJsonObject());
        }
        tips.sort((a, b) -> Long.compare(b.get("c_time").getAsLong(), a.get("c_time").getAsLong()));
        List<String> rows = new ArrayList<String>();
        for (JsonObject tip : tips.subList(0, Math.min(20, tips.size()))) {
            rows.add("<p><a href=\"http://www.example/baoliao/" + esc(StubServer.str(tip, "content_id")) + ".html\">"
                    + esc(StubServer.str(tip, "title")) + "</a> " + StubServer.date(tip.get("c_time").getAsLong()) + "</p>");
        }
        return page("市民报料", rows);
    }

    /** Article share pages, /share/<id>.html. */
    private StubServer.Reply sharePage(StubServer.Call c) {
        if (!c.path.startsWith("/share/") || !c.path.endsWith(".html")) {
            return null;
        }
        JsonObject a = StubServer.find(s.array("articles"), "id", c.path.substring(7, c.path.length() - 5));
        if (a == null) {
            return null;
        }
        List<String> body = new ArrayList<String>();
        body.add("<p>" + esc(StubServer.str(a, "source")) + " " + StubServer.date(a.get("time").getAsLong()) + "</p>");
        for (JsonElement e : a.getAsJsonArray("content")) {
            JsonObject part = e.getAsJsonObject();
            String type = StubServer.str(part, "type");
            if ("1".equals(type)) {
                body.add("<p>" + esc(StubServer.str(part, "value")) + "</p>");
            } else if ("2".equals(type)) {
                body.add("<p><img src=\"" + esc(StubServer.str(part, "value")) + "\"></p>");
            }
        }
        return page(StubServer.str(a, "title"), body);
    }

    /** A www.example page: a tip-off's share page, or the page of whatever item in the data links to this address. */
    private StubServer.Reply webPage(StubServer.Call c) {
        if (c.path.startsWith("/baoliao/") && c.path.endsWith(".html")) {
            JsonObject tip = StubServer.find(s.array("tipoffs"), "content_id", c.path.substring(9, c.path.length() - 5));
            if (tip == null) {
                return null;
            }
            List<String> body = new ArrayList<String>();
            body.add("<p>" + esc(StubServer.str(tip, "content")) + "</p>");
            for (JsonElement img : tip.getAsJsonArray("images")) {
                body.add("<p><img src=\"" + esc(img.getAsString()) + "\"></p>");
            }
            return page(StubServer.str(tip, "title"), body);
        }
        JsonObject item = linking(s.data, "http://" + c.host + c.path);
        if (item == null) {
            return null;
        }
        String title = null;
        for (String key : new String[] {"title", "name", "txt", "content"}) {
            if (title == null) {
                title = StubServer.str(item, key);
            }
        }
        List<String> body = new ArrayList<String>();
        for (String key : new String[] {"desc", "content"}) {
            String text = StubServer.str(item, key);
            if (text != null && !text.equals(title)) {
                body.add("<p>" + esc(text) + "</p>");
            }
        }
        return page(title, body);
    }

    /** The first object in the data whose url is this address. */
    private static JsonObject linking(JsonElement e, String url) {
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            JsonElement u = o.get("url");
            if (u != null && u.isJsonPrimitive() && url.equals(u.getAsString())) {
                return o;
            }
            for (Map.Entry<String, JsonElement> child : o.entrySet()) {
                JsonObject found = linking(child.getValue(), url);
                if (found != null) {
                    return found;
                }
            }
        } else if (e.isJsonArray()) {
            for (JsonElement child : e.getAsJsonArray()) {
                JsonObject found = linking(child, url);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
