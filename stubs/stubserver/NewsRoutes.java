/*
 * Part of the stand-in server (see StubServer): the news endpoints of api.example, computed from the articles of
 * stubserver/data.json.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class NewsRoutes {
    private static final int PAGE = 20;
    private final StubServer s;

    NewsRoutes(StubServer s) {
        this.s = s;
    }

    void register() {
        s.route("api.example", "/cqlife/news/index", this::index);
        s.route("api.example", "/cqlife/news/list", this::list);
        s.route("api.example", "/cqlife/news/info", this::info);
    }

    /** The channel's articles, newest first. */
    private List<JsonObject> channel(String chlid) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : s.array("articles")) {
            if (e.getAsJsonObject().get("chlid").getAsString().equals(chlid)) {
                out.add(e.getAsJsonObject());
            }
        }
        out.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
        return out;
    }

    /** An article as the list replies carry it: no body, the summary under both names. */
    JsonObject item(JsonObject article) {
        JsonObject item = article.deepCopy();
        item.remove("content");
        item.remove("relate");
        item.remove("chlid");
        item.addProperty("bstract", StubServer.str(article, "abstract"));
        item.addProperty("commentNum", String.valueOf(commentCount(article)));
        return item;
    }

    int commentCount(JsonObject article) {
        JsonObject comments = s.data.getAsJsonObject("comments");
        JsonArray list = comments == null ? null : comments.getAsJsonArray(StubServer.str(article, "commentid"));
        return list == null ? 0 : list.size();
    }

    private StubServer.Reply index(StubServer.Call c) {
        List<JsonObject> articles = channel(c.param("chlid"));
        JsonArray ids = new JsonArray();
        JsonArray newslist = new JsonArray();
        for (JsonObject a : articles) {
            JsonObject id = new JsonObject();
            id.addProperty("id", StubServer.str(a, "id"));
            id.addProperty("comments", String.valueOf(commentCount(a)));
            id.addProperty("exist", "1");
            id.addProperty("hidepic", "0");
            ids.add(id);
            if (newslist.size() < PAGE) {
                newslist.add(item(a));
            }
        }
        JsonObject section = new JsonObject();
        section.add("ids", ids);
        section.add("newslist", newslist);
        JsonArray idlist = new JsonArray();
        idlist.add(section);
        JsonObject reply = new JsonObject();
        reply.addProperty("ret", "0");
        reply.add("idlist", idlist);
        return StubServer.Reply.json(reply);
    }

    private StubServer.Reply list(StubServer.Call c) {
        JsonArray newslist = new JsonArray();
        String ids = c.param("ids");
        if (ids != null) {
            for (String id : ids.split(",")) {
                JsonObject a = StubServer.find(s.array("articles"), "id", id.trim());
                if (a != null) {
                    newslist.add(item(a));
                }
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("ret", "0");
        reply.add("newslist", newslist);
        return StubServer.Reply.json(reply);
    }

    private StubServer.Reply info(StubServer.Call c) {
        JsonObject a = StubServer.find(s.array("articles"), "id", c.param("id"));
        if (a == null) {
            JsonObject reply = new JsonObject();
            reply.addProperty("ret", "-1");
            reply.add("content", new JsonArray());
            return StubServer.Reply.json(reply);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("ret", "0");
        reply.addProperty("id", StubServer.str(a, "id"));
        reply.addProperty("url", StubServer.str(a, "url"));
        reply.addProperty("surl", StubServer.str(a, "url"));
        reply.add("content", a.get("content"));
        JsonArray related = new JsonArray();
        if (a.has("relate")) {
            for (JsonElement id : a.getAsJsonArray("relate")) {
                JsonObject r = StubServer.find(s.array("articles"), "id", id.getAsString());
                if (r != null) {
                    related.add(item(r));
                }
            }
        }
        reply.add("relate_news", related);
        return StubServer.Reply.json(reply);
    }
}
