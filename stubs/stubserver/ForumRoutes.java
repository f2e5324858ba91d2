/*
 * Part of the stand-in server (see StubServer): the forum of bbs.citylife.example (/api/mobile/index.php, Discuz-style
 * replies {"Variables":{..},"Message":{messageval,messagestr}}, chosen by the module parameter) and its thread view on
 * app.citylife.example (/life/thread/view), over the forums, threads with posts, attachments, private messages and
 * notices of stubserver/data.json. The member is the one the cookie's uin names; formhash and uploadhash are derived
 * from the member's forum uid and checked on posting.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class ForumRoutes {
    private static final String HOST = "bbs.citylife.example";
    private static final String ATTACH_URL = "http://" + HOST + "/data/attachment/forum/";
    private static final Pattern ATTACHNEW = Pattern.compile("attachnew\\[(\\d+)\\].*");
    private final StubServer s;

    ForumRoutes(StubServer s) {
        this.s = s;
    }

    void register() {
        s.route(HOST, "/api/mobile/index.php", this::dispatch);
        s.route("app.citylife.example", "/life/thread/view", this::viewThread);
        s.route("forum.example", "/uc_server/avatar.php", c -> StubServer.image("avatar:" + c.param("uid")));
    }

    private StubServer.Reply dispatch(StubServer.Call c) throws Exception {
        String module = c.param("module");
        if (module == null) {
            return null;
        }
        switch (module) {
            case "forumindex": return forumIndex(c);
            case "myfavforum": return myFavForum(c);
            case "hotthread": return hotThreads(c);
            case "mythread": return myThreads(c);
            case "forumdisplay": return forumDisplay(c);
            case "viewthread": return viewThread(c);
            case "profile": return profile(c);
            case "mypm": return "view".equals(c.param("subop")) ? conversation(c) : myPm(c);
            case "publicpm": return publicPm(c);
            case "myfavthread": return myFavThreads(c);
            case "newthread": return newThread(c);
            case "sendreply": return sendReply(c);
            case "forumupload": return upload(c);
            case "sendpm": return sendPm(c);
            default: return message(variables(null), "undefined_action", "未定义操作");
        }
    }

    // ---- replies ----

    private String uid(JsonObject member) {
        return member == null ? "0" : StubServer.str(member, "uid");
    }

    static String formhash(String uid) {
        // The hash depends on the uid alone, so a member's formhash never changes between sessions
        // or over time. Discuz also mixes in the username, the site's auth key and a time part, so
        // its formhash changes over time.
        return Integer.toHexString(("formhash:" + uid).hashCode());
    }

    static String uploadhash(String fid, String uid) {
        return Integer.toHexString(("upload:" + fid + ":" + uid).hashCode());
    }

    private JsonObject variables(JsonObject member) {
        JsonObject v = new JsonObject();
        v.addProperty("member_uid", uid(member));
        v.addProperty("member_username", member == null ? "" : StubServer.str(member, "username"));
        v.addProperty("groupid", member == null ? "7" : StubServer.str(member, "groupid"));
        v.addProperty("formhash", formhash(uid(member)));
        return v;
    }

    private static StubServer.Reply reply(JsonObject variables) {
        JsonObject out = new JsonObject();
        out.add("Variables", variables);
        return StubServer.Reply.json(out);
    }

    private static StubServer.Reply message(JsonObject variables, String val, String str) {
        JsonObject out = new JsonObject();
        out.add("Variables", variables);
        JsonObject m = new JsonObject();
        m.addProperty("messageval", val);
        m.addProperty("messagestr", str);
        out.add("Message", m);
        return StubServer.Reply.json(out);
    }

    private StubServer.Reply toLogin() {
        return message(variables(null), "to_login", "请先登录后再进行该操作");
    }

    // ---- state ----

    private JsonObject memberByUid(String uid) {
        return StubServer.find(s.array("members"), "uid", uid);
    }

    private List<JsonObject> threads(String fid, String authorid) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : s.array("threads")) {
            JsonObject t = e.getAsJsonObject();
            if ((fid == null || fid.equals(StubServer.str(t, "fid")))
                    && (authorid == null || authorid.equals(StubServer.str(t, "authorid")))) {
                out.add(t);
            }
        }
        return out;
    }

    private static JsonArray posts(JsonObject thread) {
        return thread.getAsJsonArray("posts");
    }

    private static JsonObject lastPost(JsonObject thread) {
        JsonArray posts = posts(thread);
        return posts.get(posts.size() - 1).getAsJsonObject();
    }

    private static long lastPostTime(JsonObject thread) {
        return lastPost(thread).get("dateline").getAsLong();
    }

    private static long todayStart() {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        return cal.getTimeInMillis() / 1000;
    }

    private static boolean hasImage(JsonObject thread) {
        for (JsonElement p : posts(thread)) {
            if (p.getAsJsonObject().getAsJsonArray("imagelist").size() > 0) {
                return true;
            }
        }
        return false;
    }

    private JsonObject forumItem(JsonObject forum) {
        List<JsonObject> threads = threads(StubServer.str(forum, "fid"), null);
        int posts = 0;
        int today = 0;
        long since = todayStart();
        JsonObject last = null;
        for (JsonObject t : threads) {
            posts += posts(t).size();
            for (JsonElement p : posts(t)) {
                if (p.getAsJsonObject().get("dateline").getAsLong() >= since) {
                    today++;
                }
            }
            if (last == null || lastPostTime(t) > lastPostTime(last)) {
                last = t;
            }
        }
        JsonObject item = new JsonObject();
        item.add("fid", forum.get("fid"));
        item.add("name", forum.get("name"));
        item.addProperty("threads", String.valueOf(threads.size()));
        item.addProperty("posts", posts);
        item.addProperty("todayposts", today);
        item.addProperty("lastpost", last == null ? "" : StubServer.date(lastPostTime(last)));
        item.add("description", forum.get("description"));
        item.add("redirect", forum.get("redirect"));
        return item;
    }

    private JsonObject threadItem(JsonObject t) {
        JsonObject first = posts(t).get(0).getAsJsonObject();
        JsonObject last = lastPost(t);
        JsonObject item = new JsonObject();
        item.add("tid", t.get("tid"));
        item.add("fid", t.get("fid"));
        item.add("subject", t.get("subject"));
        item.add("author", t.get("author"));
        item.add("authorid", t.get("authorid"));
        item.addProperty("avatar", avatar(StubServer.str(t, "authorid")));
        item.addProperty("dateline", StubServer.date(first.get("dateline").getAsLong()));
        item.add("dbdateline", first.get("dateline"));
        item.add("dblastpost", last.get("dateline"));
        item.addProperty("lastpost", StubServer.date(last.get("dateline").getAsLong()));
        item.add("lastposter", last.get("author"));
        item.addProperty("replies", posts(t).size() - 1);
        item.add("views", t.get("views"));
        item.addProperty("attachment", hasImage(t) ? 2 : 0);
        return item;
    }

    private static String avatar(String uid) {
        return "http://forum.example/uc_server/avatar.php?uid=" + uid + "&size=middle";
    }

    private static JsonArray pageOf(List<JsonObject> list, int page, int size) {
        return StubServer.page(list, page, size);
    }

    // ---- lists ----

    private StubServer.Reply forumIndex(StubServer.Call c) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.array("forums")) {
            if (!e.getAsJsonObject().has("parent")) {
                list.add(forumItem(e.getAsJsonObject()));
            }
        }
        JsonObject v = variables(s.member(c));
        v.add("forumlist", list);
        return reply(v);
    }

    private StubServer.Reply myFavForum(StubServer.Call c) {
        JsonObject member = s.member(c);
        if (member == null) {
            return toLogin();
        }
        JsonArray list = new JsonArray();
        int n = 0;
        for (JsonElement e : member.getAsJsonArray("favforums")) {
            JsonObject fav = e.getAsJsonObject();
            JsonObject forum = StubServer.find(s.array("forums"), "fid", StubServer.str(fav, "id"));
            n++;
            if (forum == null) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("favid", uid(member) + "0" + n);
            item.addProperty("uid", uid(member));
            item.add("id", forum.get("fid"));
            item.addProperty("idtype", "fid");
            item.addProperty("spaceuid", "0");
            item.add("title", forum.get("name"));
            item.add("description", forum.get("description"));
            item.addProperty("author", "");
            item.add("dateline", fav.get("dateline"));
            item.addProperty("url", "forum.php?mod=forumdisplay&fid=" + StubServer.str(forum, "fid"));
            item.addProperty("replies", threads(StubServer.str(forum, "fid"), null).size());
            list.add(item);
        }
        JsonObject v = variables(member);
        v.add("list", list);
        v.addProperty("count", list.size());
        return reply(v);
    }

    private StubServer.Reply myFavThreads(StubServer.Call c) {
        JsonObject member = s.member(c);
        if (member == null) {
            return toLogin();
        }
        List<JsonObject> favs = new ArrayList<JsonObject>();
        int n = 0;
        for (JsonElement e : member.getAsJsonArray("favthreads")) {
            JsonObject fav = e.getAsJsonObject();
            JsonObject t = StubServer.find(s.array("threads"), "tid", StubServer.str(fav, "id"));
            n++;
            if (t == null) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("favid", uid(member) + "1" + n);
            item.add("uid", t.get("authorid"));
            item.add("id", t.get("tid"));
            item.addProperty("idtype", "tid");
            item.addProperty("spaceuid", "0");
            item.add("title", t.get("subject"));
            item.addProperty("description", "");
            item.add("author", t.get("author"));
            item.add("dateline", fav.get("dateline"));
            item.addProperty("url", "forum.php?mod=viewthread&tid=" + StubServer.str(t, "tid"));
            item.addProperty("replies", posts(t).size() - 1);
            favs.add(0, item); // latest favourite first
        }
        JsonObject v = variables(member);
        v.add("list", pageOf(favs, c.intParam("page", 1), 20));
        v.addProperty("count", favs.size());
        return reply(v);
    }

    /** Most replied, then most viewed, then newest; 50 a page. */
    private StubServer.Reply hotThreads(StubServer.Call c) {
        List<JsonObject> all = threads(null, null);
        all.sort((a, b) -> {
            int r = Integer.compare(posts(b).size(), posts(a).size());
            if (r == 0) {
                r = Integer.compare(b.get("views").getAsInt(), a.get("views").getAsInt());
            }
            return r != 0 ? r : Long.compare(lastPostTime(b), lastPostTime(a));
        });
        return threadList(s.member(c), all, c.intParam("page", 1), 50);
    }

    /** The member's threads, newest first; 50 a page. */
    private StubServer.Reply myThreads(StubServer.Call c) {
        JsonObject member = s.member(c);
        if (member == null) {
            return toLogin();
        }
        List<JsonObject> mine = threads(null, uid(member));
        mine.sort((a, b) -> Long.compare(posts(b).get(0).getAsJsonObject().get("dateline").getAsLong(),
                posts(a).get(0).getAsJsonObject().get("dateline").getAsLong()));
        return threadList(member, mine, c.intParam("page", 1), 50);
    }

    private StubServer.Reply threadList(JsonObject member, List<JsonObject> threads, int page, int size) {
        JsonArray data = new JsonArray();
        for (JsonElement t : pageOf(threads, page, size)) {
            data.add(threadItem(t.getAsJsonObject()));
        }
        JsonObject v = variables(member);
        v.add("data", data);
        v.addProperty("perpage", size);
        return reply(v);
    }

    /** A forum's threads by latest post, tpp a page, with its sub-forums and the member's posting hashes. */
    private StubServer.Reply forumDisplay(StubServer.Call c) {
        JsonObject member = s.member(c);
        JsonObject forum = StubServer.find(s.array("forums"), "fid", c.param("fid"));
        if (forum == null) {
            JsonObject out = new JsonObject();
            JsonObject m = new JsonObject();
            m.addProperty("messageval", "forum_nonexistence");
            m.addProperty("messagestr", "抱歉，指定的版块不存在");
            out.add("Message", m);
            return StubServer.Reply.json(out);
        }
        String fid = StubServer.str(forum, "fid");
        JsonArray sublist = new JsonArray();
        for (JsonElement e : s.array("forums")) {
            if (fid.equals(StubServer.str(e.getAsJsonObject(), "parent"))) {
                sublist.add(forumItem(e.getAsJsonObject()));
            }
        }
        List<JsonObject> threads = threads(fid, null);
        threads.sort((a, b) -> Long.compare(lastPostTime(b), lastPostTime(a)));
        int tpp = c.intParam("tpp", 20);
        JsonArray list = new JsonArray();
        for (JsonElement t : pageOf(threads, c.intParam("page", 1), tpp)) {
            list.add(threadItem(t.getAsJsonObject()));
        }
        JsonObject v = variables(member);
        v.add("forum", forumItem(forum));
        v.add("sublist", sublist);
        v.add("forum_threadlist", list);
        v.addProperty("tpp", tpp);
        v.addProperty("page", c.intParam("page", 1));
        JsonObject allowperm = new JsonObject();
        allowperm.addProperty("allowpost", member == null ? 0 : 1);
        allowperm.addProperty("allowreply", member == null ? 0 : 1);
        allowperm.addProperty("uploadhash", uploadhash(fid, uid(member)));
        v.add("allowperm", allowperm);
        return reply(v);
    }

    /** A thread and ppp of its posts; the first page counts as a view. */
    private StubServer.Reply viewThread(StubServer.Call c) {
        JsonObject member = s.member(c);
        JsonObject t = StubServer.find(s.array("threads"), "tid", c.param("tid"));
        if (t == null) {
            return message(variables(member), "thread_nonexistence", "抱歉，指定的主题不存在或已被删除或正在被审核");
        }
        int page = c.intParam("page", 1);
        if (page <= 1) {
            t.addProperty("views", t.get("views").getAsInt() + 1);
        }
        int ppp = c.intParam("ppp", 20);
        JsonArray posts = posts(t);
        JsonArray postlist = new JsonArray();
        JsonArray images = new JsonArray();
        for (int i = 0; i < posts.size(); i++) {
            JsonObject p = posts.get(i).getAsJsonObject();
            p.getAsJsonArray("imagelist").forEach(images::add);
            if (i >= (page - 1) * ppp && i < page * ppp) {
                postlist.add(postItem(t, p, i + 1));
            }
        }
        JsonObject thread = new JsonObject();
        for (String key : new String[] {"tid", "fid", "subject", "author", "authorid", "views"}) {
            thread.add(key, t.get(key));
        }
        thread.addProperty("replies", posts.size() - 1);
        thread.addProperty("attachment", images.size() > 0 ? 2 : 0);
        thread.addProperty("price", 0);
        thread.addProperty("freemessage", "");
        thread.add("imagelist", images);
        JsonObject v = variables(member);
        v.add("thread", thread);
        v.add("postlist", postlist);
        v.addProperty("ppp", ppp);
        return reply(v);
    }

    private JsonObject postItem(JsonObject t, JsonObject p, int number) {
        JsonObject author = memberByUid(StubServer.str(p, "authorid"));
        JsonObject item = new JsonObject();
        item.add("pid", p.get("pid"));
        item.add("tid", t.get("tid"));
        item.add("author", p.get("author"));
        item.add("authorid", p.get("authorid"));
        item.addProperty("dateline", StubServer.date(p.get("dateline").getAsLong()));
        item.add("dbdateline", p.get("dateline"));
        item.add("message", p.get("message"));
        item.addProperty("number", number);
        item.addProperty("first", number == 1 ? 1 : 0);
        item.addProperty("anonymous", 0);
        item.addProperty("status", "0");
        item.add("useip", p.get("useip"));
        item.add("username", p.get("author"));
        item.addProperty("email", author == null ? "" : StubServer.str(author, "email"));
        item.addProperty("groupid", author == null ? "10" : StubServer.str(author, "groupid"));
        item.addProperty("adminid", author == null ? "0" : StubServer.str(author, "adminid"));
        item.addProperty("memberstatus", "0");
        if (p.has("reppid")) {
            item.add("reppid", p.get("reppid"));
        }
        JsonArray imagelist = p.getAsJsonArray("imagelist");
        item.add("imagelist", imagelist.deepCopy());
        JsonObject attachments = new JsonObject();
        for (JsonElement aid : imagelist) {
            JsonObject a = StubServer.find(s.array("attachments"), "aid", aid.getAsString());
            if (a != null) {
                attachments.add(aid.getAsString(), attachment(a));
            }
        }
        item.add("attachments", attachments);
        return item;
    }

    private static JsonObject attachment(JsonObject a) {
        JsonObject out = new JsonObject();
        for (String key : new String[] {"aid", "uid", "tid", "pid", "filename", "attachment", "url", "width"}) {
            out.add(key, a.get(key));
        }
        long dateline = a.get("dateline").getAsLong();
        out.addProperty("dateline", StubServer.date(dateline));
        out.addProperty("dbdateline", dateline);
        out.addProperty("remote", 0);
        // ext, attachimg and isimage are fixed here, so every attachment passes as a jpg picture
        // whatever bytes were uploaded. Discuz takes these from the uploaded file.
        out.addProperty("ext", "jpg");
        out.addProperty("filesize", a.has("filesize") ? a.get("filesize").getAsInt() : 0);
        out.addProperty("attachsize", (a.has("filesize") ? a.get("filesize").getAsInt() / 1024 : 0) + " KB");
        out.addProperty("attachimg", 1);
        out.addProperty("isimage", 1);
        out.addProperty("thumb", 0);
        out.addProperty("downloads", 0);
        out.addProperty("payed", 0);
        out.addProperty("readperm", 0);
        out.addProperty("price", 0);
        out.addProperty("picid", "0");
        out.addProperty("description", "");
        out.add("imgalt", a.get("filename"));
        out.addProperty("attachicon", "");
        return out;
    }

    private StubServer.Reply profile(StubServer.Call c) {
        JsonObject member = s.member(c);
        if (member == null) {
            return message(variables(null), "login_before_enter_home", "请先登录后才能进入个人空间");
        }
        String uid = uid(member);
        int posts = 0;
        for (JsonElement t : s.array("threads")) {
            for (JsonElement p : posts(t.getAsJsonObject())) {
                if (uid.equals(StubServer.str(p.getAsJsonObject(), "authorid"))) {
                    posts++;
                }
            }
        }
        JsonObject space = new JsonObject();
        space.addProperty("uid", uid);
        for (String key : new String[] {"username", "credits", "extcredits2", "friends", "groupid", "adminid", "email", "regdate"}) {
            space.add(key, member.get(key));
        }
        space.addProperty("threads", threads(null, uid).size());
        space.addProperty("posts", posts);
        JsonObject v = variables(member);
        v.add("space", space);
        return reply(v);
    }

    // ---- private messages and notices ----

    private static String peer(JsonObject pm, String uid) {
        return uid.equals(StubServer.str(pm, "fromuid")) ? StubServer.str(pm, "touid") : StubServer.str(pm, "fromuid");
    }

    private List<JsonObject> pmsWith(String uid, String other) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : s.array("pms")) {
            JsonObject pm = e.getAsJsonObject();
            boolean mine = uid.equals(StubServer.str(pm, "fromuid")) || uid.equals(StubServer.str(pm, "touid"));
            if (mine && (other == null || other.equals(peer(pm, uid)))) {
                out.add(pm);
            }
        }
        out.sort((a, b) -> Long.compare(a.get("dateline").getAsLong(), b.get("dateline").getAsLong()));
        return out;
    }

    private String username(String uid) {
        JsonObject m = memberByUid(uid);
        return m == null ? "" : StubServer.str(m, "username");
    }

    private JsonObject pmItem(JsonObject pm, String uid, String plid) {
        String from = StubServer.str(pm, "fromuid");
        String other = peer(pm, uid);
        JsonObject item = new JsonObject();
        item.addProperty("plid", plid);
        item.add("pmid", pm.get("pmid"));
        item.addProperty("uid", uid);
        item.addProperty("touid", other);
        item.addProperty("tousername", username(other));
        item.addProperty("msgfrom", username(from));
        item.addProperty("msgfromid", from);
        item.add("msgtoid", pm.get("touid"));
        item.addProperty("author", username(from));
        item.addProperty("authorid", from);
        item.add("message", pm.get("message"));
        item.add("dateline", pm.get("dateline"));
        item.addProperty("pmtype", 1);
        item.addProperty("members", 2);
        item.addProperty("subject", "");
        return item;
    }

    /** One row per correspondent, latest conversation first; 15 a page. */
    private StubServer.Reply myPm(StubServer.Call c) {
        JsonObject member = s.member(c);
        if (member == null) {
            return toLogin();
        }
        String uid = uid(member);
        Map<String, List<JsonObject>> byPeer = new java.util.LinkedHashMap<String, List<JsonObject>>();
        for (JsonObject pm : pmsWith(uid, null)) {
            byPeer.computeIfAbsent(peer(pm, uid), k -> new ArrayList<JsonObject>()).add(pm);
        }
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (List<JsonObject> conv : byPeer.values()) {
            JsonObject last = conv.get(conv.size() - 1);
            JsonObject row = pmItem(last, uid, StubServer.str(conv.get(0), "pmid"));
            int unread = 0;
            for (JsonObject pm : conv) {
                if (uid.equals(StubServer.str(pm, "touid")) && pm.get("isnew").getAsInt() == 1) {
                    unread++;
                }
            }
            row.addProperty("isnew", unread > 0 ? 1 : 0);
            row.addProperty("pmnum", conv.size());
            row.add("lastupdate", last.get("dateline"));
            row.add("lastdateline", last.get("dateline"));
            row.add("lastauthorid", last.get("fromuid"));
            row.addProperty("lastauthor", username(StubServer.str(last, "fromuid")));
            row.add("lastsummary", last.get("message"));
            row.add("founddateline", conv.get(0).get("dateline"));
            rows.add(row);
        }
        rows.sort((a, b) -> Long.compare(b.get("lastupdate").getAsLong(), a.get("lastupdate").getAsLong()));
        JsonObject v = variables(member);
        v.add("list", pageOf(rows, c.intParam("page", 1), 15));
        v.addProperty("count", rows.size());
        v.addProperty("perpage", 15);
        return reply(v);
    }

    /** The messages exchanged with touid, oldest first, 10 a page; the ones to the member become read. */
    private StubServer.Reply conversation(StubServer.Call c) {
        JsonObject member = s.member(c);
        if (member == null) {
            return toLogin();
        }
        String uid = uid(member);
        List<JsonObject> conv = pmsWith(uid, c.param("touid"));
        String plid = conv.isEmpty() ? "0" : StubServer.str(conv.get(0), "pmid");
        int page = c.intParam("page", 1);
        JsonArray list = new JsonArray();
        for (JsonElement e : pageOf(conv, page, 10)) {
            JsonObject pm = e.getAsJsonObject();
            JsonObject item = pmItem(pm, uid, plid);
            item.add("isnew", pm.get("isnew"));
            list.add(item);
            if (uid.equals(StubServer.str(pm, "touid"))) {
                pm.addProperty("isnew", 0);
            }
        }
        JsonObject v = variables(member);
        v.addProperty("page", page);
        v.addProperty("perpage", 10);
        v.addProperty("count", conv.size());
        v.addProperty("pmid", conv.isEmpty() ? "0" : StubServer.str(conv.get(conv.size() - 1), "pmid"));
        v.addProperty("touid", c.param("touid"));
        v.add("list", list);
        return reply(v);
    }

    /** Sends a message into the conversation pmid belongs to (or to the member named username / touid). */
    private StubServer.Reply sendPm(StubServer.Call c) {
        JsonObject member = s.member(c);
        if (member == null) {
            return toLogin();
        }
        String uid = uid(member);
        if (!formhash(uid).equals(c.param("formhash"))) {
            return invalidForm(member);
        }
        String to = c.param("touid");
        JsonObject earlier = StubServer.find(s.array("pms"), "pmid", c.param("pmid"));
        if (earlier != null) {
            to = peer(earlier, uid);
        } else if (c.param("username") != null && !c.param("username").isEmpty()) {
            JsonObject other = StubServer.find(s.array("members"), "username", c.param("username"));
            to = other == null ? null : StubServer.str(other, "uid");
        }
        if (to == null || memberByUid(to) == null) {
            return message(variables(member), "message_can_not_send_2", "收件人不存在");
        }
        String text = c.param("message");
        if (text == null || text.trim().isEmpty()) {
            return message(variables(member), "unable_to_send_air_news", "不能发送空消息");
        }
        JsonObject pm = new JsonObject();
        pm.addProperty("pmid", String.valueOf(StubServer.nextId(s.array("pms"), "pmid")));
        pm.addProperty("fromuid", uid);
        pm.addProperty("touid", to);
        pm.addProperty("message", text);
        pm.addProperty("dateline", Long.parseLong(StubServer.now()));
        pm.addProperty("isnew", 1);
        s.array("pms").add(pm);
        JsonObject v = variables(member);
        v.add("pmid", pm.get("pmid"));
        return message(v, "do_success", "操作成功");
    }

    /** System notices, newest first, 15 a page. */
    private StubServer.Reply publicPm(StubServer.Call c) {
        JsonObject member = s.member(c);
        if (member == null) {
            return toLogin();
        }
        List<JsonObject> notices = new ArrayList<JsonObject>();
        for (JsonElement e : s.array("notices")) {
            JsonObject n = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("pmid", n.get("pmid"));
            item.add("plid", n.get("pmid"));
            item.add("subject", n.get("subject"));
            item.add("message", n.get("message"));
            item.add("dateline", n.get("dateline"));
            item.add("lastupdate", n.get("dateline"));
            item.addProperty("author", "系统消息");
            item.addProperty("authorid", "0");
            item.addProperty("msgfrom", "系统消息");
            item.addProperty("msgfromid", "0");
            item.addProperty("msgtoid", uid(member));
            item.addProperty("uid", uid(member));
            item.addProperty("pmtype", 2);
            item.addProperty("isnew", 0);
            notices.add(item);
        }
        notices.sort((a, b) -> Long.compare(b.get("dateline").getAsLong(), a.get("dateline").getAsLong()));
        JsonObject v = variables(member);
        v.add("list", pageOf(notices, c.intParam("page", 1), 15));
        v.addProperty("count", notices.size());
        v.addProperty("perpage", 15);
        return reply(v);
    }

    // ---- posting ----

    private StubServer.Reply invalidForm(JsonObject member) {
        return message(variables(member), "submit_invalid", "抱歉，您的请求来路不正确或表单验证串不符，无法提交");
    }

    private JsonObject newPost(JsonObject member, String message) {
        long pid = 0;
        for (JsonElement t : s.array("threads")) {
            pid = Math.max(pid, StubServer.nextId(posts(t.getAsJsonObject()), "pid") - 1);
        }
        JsonObject p = new JsonObject();
        p.addProperty("pid", String.valueOf(pid + 1));
        p.addProperty("authorid", uid(member));
        p.add("author", member.get("username"));
        p.addProperty("dateline", Long.parseLong(StubServer.now()));
        p.addProperty("message", message);
        p.add("imagelist", new JsonArray());
        p.addProperty("useip", "127.0.0.1");
        return p;
    }

    /** A new thread in fid; the uploads named attachnew[aid] become its first post's pictures. */
    private StubServer.Reply newThread(StubServer.Call c) {
        JsonObject member = s.member(c);
        if (member == null) {
            return toLogin();
        }
        JsonObject forum = StubServer.find(s.array("forums"), "fid", c.param("fid"));
        if (forum == null) {
            return message(variables(member), "forum_nonexistence", "抱歉，指定的版块不存在");
        }
        if (!formhash(uid(member)).equals(c.param("formhash"))) {
            return invalidForm(member);
        }
        String subject = c.param("subject");
        String text = c.param("message");
        if (subject == null || subject.trim().isEmpty() || text == null || text.trim().isEmpty()) {
            return message(variables(member), "post_sm_isnull", "抱歉，您尚未输入标题或内容");
        }
        JsonObject thread = new JsonObject();
        thread.addProperty("tid", String.valueOf(StubServer.nextId(s.array("threads"), "tid")));
        thread.add("fid", forum.get("fid"));
        thread.addProperty("subject", subject);
        thread.addProperty("authorid", uid(member));
        thread.add("author", member.get("username"));
        JsonObject post = newPost(member, text);
        thread.add("dateline", post.get("dateline"));
        thread.addProperty("views", 0);
        JsonArray posts = new JsonArray();
        posts.add(post);
        thread.add("posts", posts);
        for (String key : c.params.keySet()) {
            Matcher m = ATTACHNEW.matcher(key);
            if (m.matches()) {
                JsonObject a = StubServer.find(s.array("attachments"), "aid", m.group(1));
                if (a != null && uid(member).equals(StubServer.str(a, "uid")) && "0".equals(StubServer.str(a, "tid"))) {
                    a.add("tid", thread.get("tid"));
                    a.add("pid", post.get("pid"));
                    post.getAsJsonArray("imagelist").add(m.group(1));
                }
            }
        }
        s.array("threads").add(thread);
        JsonObject v = variables(member);
        v.add("fid", forum.get("fid"));
        v.add("tid", thread.get("tid"));
        v.add("pid", post.get("pid"));
        return message(v, "post_newthread_succeed", "非常感谢，您的主题已发布");
    }

    /** A reply appended to the thread; with reppid it quotes that post. */
    private StubServer.Reply sendReply(StubServer.Call c) {
        JsonObject member = s.member(c);
        if (member == null) {
            return toLogin();
        }
        JsonObject thread = StubServer.find(s.array("threads"), "tid", c.param("tid"));
        if (thread == null) {
            return message(variables(member), "thread_nonexistence", "抱歉，指定的主题不存在或已被删除或正在被审核");
        }
        if (!formhash(uid(member)).equals(c.param("formhash"))) {
            return invalidForm(member);
        }
        String text = c.param("message");
        if (text == null || text.trim().isEmpty()) {
            return message(variables(member), "post_sm_isnull", "抱歉，您尚未输入内容");
        }
        String reppid = c.param("reppid");
        JsonObject quoted = reppid == null || reppid.isEmpty() ? null : StubServer.find(posts(thread), "pid", reppid);
        if (quoted != null) {
            String trim = c.param("noticetrimstr");
            if (trim == null || trim.isEmpty()) {
                trim = StubServer.str(quoted, "message");
            }
            text = "<div class=\"quote\"><blockquote>" + StubServer.str(quoted, "author") + ": " + trim
                    + "</blockquote></div>" + text;
        }
        JsonObject post = newPost(member, text);
        if (quoted != null) {
            post.addProperty("reppid", reppid);
        }
        posts(thread).add(post);
        JsonObject v = variables(member);
        v.add("fid", thread.get("fid"));
        v.add("tid", thread.get("tid"));
        v.add("pid", post.get("pid"));
        return message(v, "post_reply_succeed", "非常感谢，回复发布成功");
    }

    /** Keeps an uploaded picture as an attachment of the uploader, not yet in a thread; answers its aid. */
    private StubServer.Reply upload(StubServer.Call c) {
        String uid = c.param("uid");
        byte[] file = c.files.get("Filedata");
        if (uid == null || memberByUid(uid) == null || !uploadhash(c.param("fid"), uid).equals(c.param("hash"))) {
            return StubServer.Reply.text("text/plain", "-1");
        }
        if (file == null || file.length == 0) {
            return StubServer.Reply.text("text/plain", "-2");
        }
        String aid = String.valueOf(StubServer.nextId(s.array("attachments"), "aid"));
        String now = StubServer.now();
        String dir = StubServer.date(Long.parseLong(now)).substring(0, 10).replace("-", "");
        String path = dir.substring(0, 6) + "/" + dir.substring(6) + "/upload_" + aid + ".jpg";
        s.store(HOST, "/data/attachment/forum/" + path, file);
        JsonObject a = new JsonObject();
        a.addProperty("aid", aid);
        a.addProperty("uid", uid);
        a.addProperty("tid", "0");
        a.addProperty("pid", "0");
        a.addProperty("filename", "upload_" + aid + ".jpg");
        a.addProperty("url", ATTACH_URL);
        a.addProperty("attachment", path);
        // The width is always 0 in this stub. Discuz measures and stores an uploaded image's
        // width.
        a.addProperty("width", 0);
        a.addProperty("filesize", file.length);
        a.addProperty("dateline", Long.parseLong(now));
        s.array("attachments").add(a);
        return StubServer.Reply.text("text/plain", aid);
    }
}
