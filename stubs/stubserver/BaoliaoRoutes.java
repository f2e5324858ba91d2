/*
 * Part of the stand-in server (see StubServer): the citizen tip-off endpoints of app.citylife.example (/baoliao/...) —
 * lists (newest, with government replies, the member's own), a tip-off with its photos, its replies, new tip-offs,
 * new replies and "agree" votes — over the tip-offs of stubserver/data.json. The member is the one the cookie's uin
 * names; without one, posting answers ret "-1" (login expired).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class BaoliaoRoutes {
    private static final String HOST = "app.citylife.example";
    private final StubServer s;

    BaoliaoRoutes(StubServer s) {
        this.s = s;
    }

    void register() {
        s.route(HOST, "/baoliao/getcontentlist/", this::contentList);
        s.route(HOST, "/baoliao/getcontentinfo/", this::contentInfo);
        s.route(HOST, "/baoliao/getreplylist/", this::replyList);
        s.route(HOST, "/baoliao/addcontent/", this::addContent);
        s.route(HOST, "/baoliao/addreply/", this::addReply);
        s.route(HOST, "/baoliao/agree/", this::agree);
    }

    private static StubServer.Reply result(String ret, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("ret", ret);
        reply.addProperty("message", message);
        return StubServer.Reply.json(reply);
    }

    private static boolean answeredByGov(JsonObject tip) {
        for (JsonElement r : tip.getAsJsonArray("replies")) {
            if (r.getAsJsonObject().get("gov").getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    private static String share(JsonObject tip) {
        return "http://www.example/baoliao/" + StubServer.str(tip, "content_id") + ".html";
    }

    /** type least: all, newest first; gov: those the authorities answered; my: the member's own. */
    private StubServer.Reply contentList(StubServer.Call c) {
        String type = c.param("type") == null ? "" : c.param("type");
        if (type.equals("my") && c.uin == null) {
            return result("-1", "请先登录");
        }
        List<JsonObject> tips = new ArrayList<JsonObject>();
        for (JsonElement e : s.array("tipoffs")) {
            JsonObject tip = e.getAsJsonObject();
            if (type.equals("gov") && !answeredByGov(tip) || type.equals("my") && !c.uin.equals(StubServer.str(tip, "owner"))) {
                continue;
            }
            tips.add(0, tip); // later additions first among equal times
        }
        tips.sort((a, b) -> Long.compare(b.get("c_time").getAsLong(), a.get("c_time").getAsLong()));
        JsonArray list = new JsonArray();
        for (JsonElement e : StubServer.page(tips, c.intParam("page", 1), c.intParam("count", 20))) {
            JsonObject tip = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("content_id", tip.get("content_id"));
            item.add("title", tip.get("title"));
            item.add("c_ip", tip.get("c_ip"));
            item.addProperty("view", tip.get("view").getAsString());
            item.addProperty("reply", String.valueOf(tip.getAsJsonArray("replies").size()));
            item.addProperty("c_time", StubServer.date(tip.get("c_time").getAsLong()));
            JsonArray images = tip.getAsJsonArray("images");
            item.addProperty("images", images.size() > 0 ? images.get(0).getAsString() : "");
            item.addProperty("is_gov", answeredByGov(tip) ? "1" : "0");
            item.addProperty("share", share(tip));
            list.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("ret", "0");
        reply.addProperty("message", "");
        if (list.size() > 0) {
            reply.add("contentList", list);
        }
        return StubServer.Reply.json(reply);
    }

    /** The tip-off with all its photos; each read counts as a view. */
    private StubServer.Reply contentInfo(StubServer.Call c) {
        JsonObject tip = StubServer.find(s.array("tipoffs"), "content_id", c.param("content_id"));
        if (tip == null) {
            return result("-1", "报料不存在");
        }
        tip.addProperty("view", tip.get("view").getAsInt() + 1);
        JsonObject info = new JsonObject();
        info.add("content_id", tip.get("content_id"));
        info.add("title", tip.get("title"));
        info.add("content", tip.get("content"));
        info.add("images", tip.getAsJsonArray("images").deepCopy());
        info.addProperty("reply_status", answeredByGov(tip) ? "1" : "0");
        info.add("c_ip", tip.get("c_ip"));
        info.addProperty("c_time", StubServer.date(tip.get("c_time").getAsLong()));
        info.addProperty("reply", String.valueOf(tip.getAsJsonArray("replies").size()));
        info.addProperty("view", tip.get("view").getAsString());
        info.addProperty("share", share(tip));
        JsonObject reply = new JsonObject();
        reply.addProperty("ret", "0");
        reply.addProperty("message", "");
        reply.add("contentInfo", info);
        return StubServer.Reply.json(reply);
    }

    /** Government replies and readers' replies, each newest first, count a page. */
    private StubServer.Reply replyList(StubServer.Call c) {
        JsonObject tip = StubServer.find(s.array("tipoffs"), "content_id", c.param("content_id"));
        if (tip == null) {
            return result("-1", "报料不存在");
        }
        List<JsonObject> gov = new ArrayList<JsonObject>();
        List<JsonObject> free = new ArrayList<JsonObject>();
        for (JsonElement e : tip.getAsJsonArray("replies")) {
            JsonObject r = e.getAsJsonObject();
            (r.get("gov").getAsBoolean() ? gov : free).add(0, r);
        }
        gov.sort((a, b) -> Long.compare(b.get("c_time").getAsLong(), a.get("c_time").getAsLong()));
        free.sort((a, b) -> Long.compare(b.get("c_time").getAsLong(), a.get("c_time").getAsLong()));
        int page = c.intParam("page", 1);
        int count = c.intParam("count", 100);
        JsonObject reply = new JsonObject();
        reply.addProperty("ret", "0");
        reply.addProperty("message", "");
        reply.add("govReplyList", replies(StubServer.page(gov, page, count)));
        reply.add("freeReplyList", replies(StubServer.page(free, page, count)));
        return StubServer.Reply.json(reply);
    }

    private static JsonArray replies(JsonArray stored) {
        JsonArray out = new JsonArray();
        for (JsonElement e : stored) {
            JsonObject r = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            for (String key : new String[] {"reply_id", "content", "nick", "c_ip", "gender", "face"}) {
                item.add(key, r.get(key));
            }
            item.addProperty("c_time", StubServer.date(r.get("c_time").getAsLong()));
            item.addProperty("agree_count", r.get("agree_count").getAsString());
            out.add(item);
        }
        return out;
    }

    /** A new tip-off by the member, with the photos f_photo1..n kept and served. */
    private StubServer.Reply addContent(StubServer.Call c) {
        JsonObject member = s.member(c);
        if (member == null) {
            return result("-1", "请先登录");
        }
        String title = c.param("f_title");
        String content = c.param("f_content");
        if (title == null || title.trim().isEmpty() || content == null || content.trim().isEmpty()) {
            return result("1", "标题和内容不能为空");
        }
        String id = String.valueOf(StubServer.nextId(s.array("tipoffs"), "content_id"));
        JsonArray images = new JsonArray();
        List<String> parts = new ArrayList<String>();
        for (String name : c.files.keySet()) {
            if (name.matches("f_photo\\d+")) {
                parts.add(name);
            }
        }
        parts.sort((a, b) -> Integer.compare(Integer.parseInt(a.substring(7)), Integer.parseInt(b.substring(7))));
        for (String name : parts) {
            byte[] photo = c.files.get(name);
            if (photo.length > 0) {
                images.add(s.store(HOST, "/baoliao/upload/" + id + "_" + name.substring(7) + ".jpg", photo));
            }
        }
        JsonObject tip = new JsonObject();
        tip.addProperty("content_id", id);
        tip.addProperty("title", title);
        tip.addProperty("content", content);
        tip.addProperty("phone", c.param("f_phone") == null ? "" : c.param("f_phone"));
        tip.add("images", images);
        tip.addProperty("c_time", Long.parseLong(StubServer.now()));
        String region = StubServer.str(member, "region");
        tip.addProperty("c_ip", region == null || region.isEmpty() ? "重庆" : region);
        tip.addProperty("view", 0);
        tip.addProperty("owner", StubServer.str(member, "uin"));
        tip.add("replies", new JsonArray());
        s.array("tipoffs").add(tip);
        JsonObject reply = new JsonObject();
        reply.addProperty("ret", "0");
        reply.addProperty("message", "");
        reply.addProperty("content_id", id);
        return StubServer.Reply.json(reply);
    }

    private long nextReplyId() {
        long max = 0;
        for (JsonElement t : s.array("tipoffs")) {
            max = Math.max(max, StubServer.nextId(t.getAsJsonObject().getAsJsonArray("replies"), "reply_id") - 1);
        }
        return max + 1;
    }

    /** A reader's reply to a tip-off. */
    private StubServer.Reply addReply(StubServer.Call c) {
        JsonObject member = s.member(c);
        if (member == null) {
            return result("-1", "请先登录");
        }
        JsonObject tip = StubServer.find(s.array("tipoffs"), "content_id", c.param("content_id"));
        if (tip == null) {
            return result("1", "报料不存在");
        }
        String content = c.param("content");
        if (content == null || content.trim().isEmpty()) {
            return result("1", "评论内容不能为空");
        }
        JsonObject r = new JsonObject();
        r.addProperty("reply_id", String.valueOf(nextReplyId()));
        r.addProperty("gov", false);
        r.addProperty("content", content);
        r.addProperty("uin", StubServer.str(member, "uin"));
        r.add("nick", member.get("username"));
        r.addProperty("c_time", Long.parseLong(StubServer.now()));
        String region = StubServer.str(member, "region");
        r.addProperty("c_ip", region == null || region.isEmpty() ? "重庆" : region);
        r.addProperty("gender", "2".equals(StubServer.str(member, "gender")) ? "1" : "0");
        r.add("face", member.get("face"));
        r.addProperty("agree_count", 0);
        tip.getAsJsonArray("replies").add(r);
        JsonObject reply = new JsonObject();
        reply.addProperty("ret", "0");
        reply.addProperty("message", "");
        reply.add("reply_id", r.get("reply_id"));
        return StubServer.Reply.json(reply);
    }

    /** One more "agree" for a reply. */
    private StubServer.Reply agree(StubServer.Call c) {
        for (JsonElement t : s.array("tipoffs")) {
            JsonObject r = StubServer.find(t.getAsJsonObject().getAsJsonArray("replies"), "reply_id", c.param("reply_id"));
            if (r != null) {
                r.addProperty("agree_count", r.get("agree_count").getAsInt() + 1);
                JsonObject reply = new JsonObject();
                reply.addProperty("ret", "0");
                reply.addProperty("message", "");
                reply.addProperty("agree_count", r.get("agree_count").getAsInt());
                return StubServer.Reply.json(reply);
            }
        }
        return result("1", "评论不存在");
    }
}
