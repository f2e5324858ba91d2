/*
 * Part of the stand-in server (see StubServer): the api.example lists beside the news — ads (focus, content, comment,
 * launch), special reports (topic/list), life channels (channel/list) and news channels (getSubChannels), computed
 * from stubserver/data.json.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class AdRoutes {
    private final StubServer s;
    private final NewsRoutes news;

    AdRoutes(StubServer s) {
        this.s = s;
        this.news = new NewsRoutes(s);
    }

    void register() {
        s.route("api.example", "/cqlife/adv/focuslist", c -> ads("focus"));
        s.route("api.example", "/cqlife/adv/content", c -> ads("content"));
        s.route("api.example", "/cqlife/adv/comment", c -> ads("comment"));
        s.route("api.example", "/cqlife/adv/launch", this::launch);
        s.route("api.example", "/cqlife/topic/list", this::topic);
        s.route("api.example", "/cqlife/channel/list", this::lifeChannels);
        s.route("api.example", "/getSubChannels", this::subChannels);
    }

    private StubServer.Reply ads(String place) {
        JsonArray list = s.data.getAsJsonObject("ads").getAsJsonArray(place);
        JsonObject reply = new JsonObject();
        reply.addProperty("ret", list.size() > 0 ? "0" : "-1");
        reply.addProperty("message", "");
        reply.add("data", list.deepCopy());
        return StubServer.Reply.json(reply);
    }

    private StubServer.Reply launch(StubServer.Call c) {
        JsonObject launch = s.data.getAsJsonObject("launch");
        JsonObject pic = new JsonObject();
        pic.add("pic", launch.get("pic"));
        pic.add("footer", launch.get("footer"));
        pic.add("duration", launch.get("duration"));
        JsonObject reply = new JsonObject();
        reply.addProperty("ret", "0");
        reply.addProperty("message", "");
        reply.add("version", launch.get("version"));
        reply.add("data", pic);
        return StubServer.Reply.json(reply);
    }

    /** A special report: its intro, banner and sections, each with the ids and items of its articles. */
    private StubServer.Reply topic(StubServer.Call c) {
        JsonObject special = StubServer.find(s.array("specials"), "id", c.param("id"));
        JsonObject reply = new JsonObject();
        JsonArray idlist = new JsonArray();
        if (special == null) {
            reply.addProperty("ret", "-1");
            reply.add("idlist", idlist);
            return StubServer.Reply.json(reply);
        }
        for (JsonElement e : special.getAsJsonArray("sections")) {
            JsonObject section = e.getAsJsonObject();
            JsonArray ids = new JsonArray();
            JsonArray items = new JsonArray();
            for (JsonElement id : section.getAsJsonArray("ids")) {
                JsonObject a = StubServer.find(s.array("articles"), "id", id.getAsString());
                if (a == null) {
                    continue;
                }
                JsonObject idItem = new JsonObject();
                idItem.addProperty("id", StubServer.str(a, "id"));
                idItem.addProperty("comments", String.valueOf(news.commentCount(a)));
                idItem.addProperty("exist", "1");
                idItem.addProperty("hidepic", "0");
                ids.add(idItem);
                items.add(news.item(a));
            }
            JsonObject out = new JsonObject();
            out.add("section", section.get("section"));
            out.add("ids", ids);
            out.add("newslist", items);
            idlist.add(out);
        }
        reply.addProperty("ret", "0");
        reply.add("intro", special.get("intro"));
        reply.add("thumbnails", special.get("thumbnails"));
        reply.add("idlist", idlist);
        return StubServer.Reply.json(reply);
    }

    /** Life channels in their sortNo order. */
    private StubServer.Reply lifeChannels(StubServer.Call c) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : s.array("lifeChannels")) {
            JsonObject ch = e.getAsJsonObject().deepCopy();
            ch.addProperty("checked", false);
            list.add(ch);
        }
        list.sort((a, b) -> Integer.compare(a.get("sortNo").getAsInt(), b.get("sortNo").getAsInt()));
        JsonArray channel = new JsonArray();
        list.forEach(channel::add);
        JsonObject reply = new JsonObject();
        reply.addProperty("ret", channel.size() > 0 ? "0" : "-1");
        reply.addProperty("message", "");
        reply.add("channel", channel);
        return StubServer.Reply.json(reply);
    }

    /** News channels with their article counts, then the local channels. */
    private StubServer.Reply subChannels(StubServer.Call c) {
        JsonArray channels = new JsonArray();
        for (JsonElement e : s.array("channels")) {
            JsonObject ch = e.getAsJsonObject().deepCopy();
            int count = 0;
            for (JsonElement a : s.array("articles")) {
                if (ch.get("chlid").getAsString().equals(StubServer.str(a.getAsJsonObject(), "chlid"))) {
                    count++;
                }
            }
            ch.addProperty("count", String.valueOf(count));
            channels.add(ch);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("ret", "0");
        reply.addProperty("version", String.valueOf(channels.size() + s.array("localChannels").size()));
        reply.add("channellist", channels);
        reply.add("local_chllist", s.array("localChannels").deepCopy());
        return StubServer.Reply.json(reply);
    }
}
