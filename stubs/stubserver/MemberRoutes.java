/*
 * Part of the stand-in server (see StubServer): the member endpoints of api.example — the member card, the broadcast
 * and private message lists with their read state, the unread count, and the "share to my page" post — over the
 * members and messages of stubserver/data.json. The member is the one the cookie's uin names.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

class MemberRoutes {
    private static final int PAGE = 20;
    private final StubServer s;

    MemberRoutes(StubServer s) {
        this.s = s;
    }

    void register() {
        s.route("api.example", "/member/api/info", this::info);
        s.route("api.example", "/member/api/broadcastlist", this::broadcasts);
        s.route("api.example", "/member/api/messagelist", this::privateMessages);
        s.route("api.example", "/member/api/unreadmessagenum", this::unread);
        s.route("api.example", "/publishQQNewsPhone", this::publishPhone);
    }

    private static StubServer.Reply notLoggedIn() {
        JsonObject reply = new JsonObject();
        reply.addProperty("ret", "-1");
        reply.addProperty("message", "请先登录");
        return StubServer.Reply.json(reply);
    }

    private StubServer.Reply info(StubServer.Call c) {
        JsonObject m = s.member(c);
        if (m == null) {
            return notLoggedIn();
        }
        JsonObject card = new JsonObject();
        for (String key : new String[] {"username", "createTime", "id", "serialNo", "face", "phone", "uin"}) {
            card.add(key, m.get(key));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("ret", "0");
        reply.addProperty("message", "");
        reply.add("cardInfo", card);
        return StubServer.Reply.json(reply);
    }

    /** Broadcasts go to everyone; each is unread for a member until a list holding it was sent to that member. */
    private StubServer.Reply broadcasts(StubServer.Call c) {
        List<JsonObject> all = newestFirst(s.array("broadcasts"), null);
        JsonArray page = StubServer.page(all, c.intParam("page", 1), PAGE);
        JsonArray out = new JsonArray();
        for (JsonElement e : page) {
            JsonObject b = e.getAsJsonObject();
            JsonArray readBy = b.getAsJsonArray("readBy");
            out.add(message(b, c.uin != null && readBy.contains(new JsonPrimitive(c.uin)) ? "read" : "unread"));
            if (c.uin != null && !readBy.contains(new JsonPrimitive(c.uin))) {
                readBy.add(c.uin);
            }
        }
        return list(out);
    }

    /** The member's own messages; sending them marks them read. */
    private StubServer.Reply privateMessages(StubServer.Call c) {
        if (c.uin == null) {
            return notLoggedIn();
        }
        List<JsonObject> all = newestFirst(s.array("privateMessages"), c.uin);
        JsonArray page = StubServer.page(all, c.intParam("page", 1), PAGE);
        JsonArray out = new JsonArray();
        for (JsonElement e : page) {
            JsonObject m = e.getAsJsonObject();
            out.add(message(m, StubServer.str(m, "state")));
            m.addProperty("state", "read");
        }
        return list(out);
    }

    /** How many broadcasts and private messages newer than recent the member has not read. */
    private StubServer.Reply unread(StubServer.Call c) {
        long recent = c.intParam("recent", 0);
        int broadcasts = 0;
        for (JsonObject b : newestFirst(s.array("broadcasts"), null)) {
            if (b.get("createTime").getAsLong() > recent
                    && (c.uin == null || !b.getAsJsonArray("readBy").contains(new JsonPrimitive(c.uin)))) {
                broadcasts++;
            }
        }
        int messages = 0;
        if (c.uin != null) {
            for (JsonObject m : newestFirst(s.array("privateMessages"), c.uin)) {
                if (m.get("createTime").getAsLong() > recent && "unread".equals(StubServer.str(m, "state"))) {
                    messages++;
                }
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("ret", "0");
        reply.addProperty("message", "");
        reply.addProperty("broadcast", broadcasts);
        reply.addProperty("private", messages);
        reply.addProperty("total", broadcasts + messages);
        return StubServer.Reply.json(reply);
    }

    /** Keeps what the member shared to their own page. */
    private StubServer.Reply publishPhone(StubServer.Call c) {
        if (c.uin == null) {
            return notLoggedIn();
        }
        if (!s.data.has("phonePosts")) {
            s.data.add("phonePosts", new JsonArray());
        }
        JsonArray posts = s.array("phonePosts");
        JsonObject post = new JsonObject();
        post.addProperty("id", String.valueOf(StubServer.nextId(posts, "id")));
        post.addProperty("uin", c.uin);
        for (String key : new String[] {"type", "pid", "content", "img", "vid"}) {
            post.addProperty(key, c.param(key) == null ? "" : c.param(key));
        }
        post.addProperty("time", StubServer.now());
        posts.add(post);
        JsonObject reply = new JsonObject();
        reply.addProperty("ret", "0");
        reply.addProperty("id", StubServer.str(post, "id"));
        return StubServer.Reply.json(reply);
    }

    private static List<JsonObject> newestFirst(JsonArray list, String uin) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : list) {
            if (uin == null || uin.equals(StubServer.str(e.getAsJsonObject(), "uin"))) {
                out.add(e.getAsJsonObject());
            }
        }
        out.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        return out;
    }

    private static JsonObject message(JsonObject m, String state) {
        JsonObject out = new JsonObject();
        out.add("content", m.get("content"));
        out.add("createTime", m.get("createTime"));
        out.addProperty("state", state);
        out.add("url", m.get("url"));
        return out;
    }

    private static StubServer.Reply list(JsonArray messages) {
        JsonObject reply = new JsonObject();
        reply.addProperty("ret", "0");
        reply.addProperty("message", "");
        reply.add("messageList", messages);
        return StubServer.Reply.json(reply);
    }
}
