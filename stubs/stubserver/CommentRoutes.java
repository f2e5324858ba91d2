/*
 * Part of the stand-in server (see StubServer): the comment endpoints of coral.qq.com — timeline and hot comments of
 * an article's comment thread, new comments and replies, and "up" votes — over the comments of stubserver/data.json,
 * kept per commentid. Posting needs a member (the cookie's uin); without one the answer is errCode 8 (login expired).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class CommentRoutes {
    private static final Pattern TIMELINE = Pattern.compile("/article/([^/]+)/comment/timeline/?");
    private static final Pattern HOT = Pattern.compile("/article/([^/]+)/hotcomment/?");
    private static final Pattern UP = Pattern.compile("/article/comment/up/to/([^/]+)/?");
    private static final Pattern REPLY = Pattern.compile("/article/comment/to/([^/]+)/?");
    private static final int HOT_COUNT = 10;
    private final StubServer s;

    CommentRoutes(StubServer s) {
        this.s = s;
    }

    void register() {
        s.route("coral.qq.com", "*", this::dispatch);
    }

    private StubServer.Reply dispatch(StubServer.Call c) {
        Matcher m;
        if ((m = TIMELINE.matcher(c.path)).matches()) {
            return timeline(m.group(1), c);
        }
        if ((m = HOT.matcher(c.path)).matches()) {
            return hot(m.group(1));
        }
        if ((m = UP.matcher(c.path)).matches()) {
            return up(m.group(1), c.param("targetid"));
        }
        if ((m = REPLY.matcher(c.path)).matches()) {
            return publish(c, m.group(1));
        }
        if (c.path.equals("/article/comment/") || c.path.equals("/article/comment")) {
            return publish(c, null);
        }
        return null;
    }

    private JsonArray thread(String commentid) {
        JsonObject comments = s.data.getAsJsonObject("comments");
        if (!comments.has(commentid)) {
            comments.add(commentid, new JsonArray());
        }
        return comments.getAsJsonArray(commentid);
    }

    private static List<JsonObject> newestFirst(JsonArray list) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : list) {
            out.add(0, e.getAsJsonObject()); // later additions first among equal times
        }
        out.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
        return out;
    }

    /**
     * Newest first, reqnum at a time, continuing after the comment lastid names. The hot list's comments stand in their
     * own section, so the total (all comments) less the hot list's total counts this list, as the app reads them.
     */
    private StubServer.Reply timeline(String commentid, StubServer.Call c) {
        JsonArray thread = thread(commentid);
        List<JsonObject> all = newestFirst(thread);
        all.removeAll(hotList(thread));
        int from = 0;
        String lastid = c.param("lastid");
        if (lastid != null && !lastid.isEmpty()) {
            for (int i = 0; i < all.size(); i++) {
                if (lastid.equals(StubServer.str(all.get(i), "id"))) {
                    from = i + 1;
                }
            }
        }
        int reqnum = c.intParam("reqnum", 20);
        return list(all.subList(Math.min(from, all.size()), Math.min(from + reqnum, all.size())), thread.size(),
                lastid == null || lastid.isEmpty());
    }

    private StubServer.Reply hot(String commentid) {
        List<JsonObject> hot = hotList(thread(commentid));
        return list(hot, hot.size(), true);
    }

    /** The most "up"-voted comments. */
    private static List<JsonObject> hotList(JsonArray thread) {
        List<JsonObject> voted = new ArrayList<JsonObject>();
        for (JsonObject o : newestFirst(thread)) {
            if (o.get("up").getAsInt() > 0) {
                voted.add(o);
            }
        }
        voted.sort((a, b) -> Integer.compare(b.get("up").getAsInt(), a.get("up").getAsInt()));
        return voted.subList(0, Math.min(HOT_COUNT, voted.size()));
    }

    private static StubServer.Reply list(List<JsonObject> comments, int total, boolean firstPage) {
        JsonArray out = new JsonArray();
        for (JsonObject o : comments) {
            JsonObject item = new JsonObject();
            item.add("id", o.get("id"));
            item.add("time", o.get("time"));
            item.add("content", o.get("content"));
            item.addProperty("up", o.get("up").getAsString());
            if (o.has("parent")) {
                item.add("parent", o.get("parent"));
            }
            item.add("userinfo", o.get("userinfo"));
            out.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", total);
        data.addProperty("last", comments.isEmpty() ? "" : StubServer.str(comments.get(comments.size() - 1), "id"));
        data.add("commentid", out);
        JsonObject reply = new JsonObject();
        // -1 tells the app that a list has nothing to show: no comments, none voted up, or all of them hot
        reply.addProperty("errCode", out.size() == 0 && firstPage ? -1 : 0);
        reply.add("data", data);
        return StubServer.Reply.json(reply);
    }

    /** A new comment on targetid, or a reply to the comment parent; the caller becomes its author. */
    private StubServer.Reply publish(StubServer.Call c, String parent) {
        JsonObject member = s.member(c);
        JsonObject reply = new JsonObject();
        if (member == null) {
            reply.addProperty("errCode", 8);
            reply.addProperty("msg", "登录已过期");
            return StubServer.Reply.json(reply);
        }
        String targetid = c.param("targetid");
        String content = c.param("content");
        if (targetid == null || targetid.isEmpty() || content == null || content.trim().isEmpty()) {
            reply.addProperty("errCode", 1);
            reply.addProperty("msg", "评论内容不能为空");
            return StubServer.Reply.json(reply);
        }
        JsonArray thread = thread(targetid);
        JsonObject comment = new JsonObject();
        comment.addProperty("id", String.format("%s-%03d", targetid, thread.size() + 1));
        comment.addProperty("time", StubServer.now());
        comment.addProperty("content", content);
        comment.addProperty("up", 0);
        if (parent != null) {
            comment.addProperty("parent", parent);
        }
        comment.addProperty("uin", StubServer.str(member, "uin"));
        JsonObject user = new JsonObject();
        user.add("nick", member.get("username"));
        user.add("head", member.get("face"));
        user.add("gender", member.get("gender"));
        user.add("region", member.get("region"));
        comment.add("userinfo", user);
        thread.add(comment);
        JsonObject data = new JsonObject();
        data.add("commentid", comment.get("id"));
        data.addProperty("targetid", targetid);
        data.addProperty("total", thread.size());
        reply.addProperty("errCode", 0);
        reply.add("data", data);
        return StubServer.Reply.json(reply);
    }

    /** One more "up" for the comment; targetid names its thread, else every thread is searched. */
    private StubServer.Reply up(String id, String targetid) {
        JsonObject comment = null;
        JsonObject comments = s.data.getAsJsonObject("comments");
        if (targetid != null && comments.has(targetid)) {
            comment = StubServer.find(comments.getAsJsonArray(targetid), "id", id);
        }
        for (String key : comments.keySet()) {
            if (comment == null) {
                comment = StubServer.find(comments.getAsJsonArray(key), "id", id);
            }
        }
        JsonObject reply = new JsonObject();
        if (comment == null) {
            reply.addProperty("errCode", 1);
            reply.addProperty("msg", "评论不存在");
            return StubServer.Reply.json(reply);
        }
        comment.addProperty("up", comment.get("up").getAsInt() + 1);
        JsonObject data = new JsonObject();
        data.add("commentid", comment.get("id"));
        data.add("up", comment.get("up"));
        reply.addProperty("errCode", 0);
        reply.add("data", data);
        return StubServer.Reply.json(reply);
    }
}
