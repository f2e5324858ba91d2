/*
 * Stand-in for the app's servers: api.example (news, ads, life channels, member messages), coral.qq.com (comments),
 * bbs.citylife.example and app.citylife.example (forum, tip-offs), inews.qq.com (app list), vv.video.qq.com (video
 * address), static.example (sell items), wap.mpush.qq.com (push poll), btrace.example / logs.example (uploads),
 * the web pages the app opens (baoliao.example, www.example) and the image hosts, including forum avatars and the
 * files the app uploads (served back at the addresses handed out). The app reaches it as its HTTP proxy
 * (NetworkUtils.getProxyHost reads http.proxyHost / http.proxyPort), so requests arrive with absolute URIs and are
 * routed by host and path. State lives in memory, seeded from stubserver/data.json; every reply is computed from that
 * state and the request. Start alone with: java -cp <classpath> stubserver.StubServer PORT
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class StubServer {

    /** One request as the routes see it: host, path, query and body parameters, uploaded files, caller's uin. */
    public static class Call {
        public String method;
        public String host;
        public String path;
        public final Map<String, String> params = new LinkedHashMap<String, String>();
        public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
        /** The request body as sent. */
        public byte[] body;
        public String uin;

        public String param(String name) {
            return params.get(name);
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(params.get(name).trim());
            } catch (RuntimeException e) {
                return fallback;
            }
        }
    }

    /** A reply: its content type and bytes. */
    public static class Reply {
        final String type;
        final byte[] body;

        Reply(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }

        public static Reply json(JsonElement e) {
            return new Reply("application/json; charset=utf-8", e.toString().getBytes(StandardCharsets.UTF_8));
        }

        public static Reply text(String type, String s) {
            return new Reply(type + "; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
        }
    }

    public interface Route {
        Reply handle(Call call) throws Exception;
    }

    public final JsonObject data;
    /** Files the app uploaded (forum attachments, tip-off photos), by host + path of the address handed out. */
    final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
    private final HttpServer server;
    /** The push server stand-in the push config reply points the app at. */
    public final PushServer pushServer;
    private final Map<String, Route> routes = new HashMap<String, Route>();
    final Gson gson = new Gson();

    public StubServer(int port) throws IOException {
        data = loadData();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(4));
        pushServer = new PushServer(this);
        new NewsRoutes(this).register();
        new AdRoutes(this).register();
        new MemberRoutes(this).register();
        new CommentRoutes(this).register();
        new ForumRoutes(this).register();
        new BaoliaoRoutes(this).register();
        new OtherRoutes(this).register();
    }

    /** Starts a server on a free loopback port and points the app's proxy setting at it. */
    public static StubServer startAsProxy() throws IOException {
        StubServer s = new StubServer(0);
        s.server.start();
        s.pushServer.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(s.getPort()));
        return s;
    }

    public static void main(String[] args) throws IOException {
        StubServer s = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        s.server.start();
        s.pushServer.start();
        System.out.println("stand-in server on 127.0.0.1:" + s.getPort());
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Stops the server; the proxy setting goes with it when it names this server. */
    public void stop() {
        if (String.valueOf(getPort()).equals(System.getProperty("http.proxyPort"))) {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
        server.stop(0);
        pushServer.stop();
    }

    /** Registers a route for a host and path; the path "*" takes every path of the host. */
    void route(String host, String path, Route r) {
        routes.put(host + path, r);
    }

    private static JsonObject loadData() throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("/stubserver/data.json");
        if (in == null) {
            throw new IOException("stubserver/data.json not on the class path");
        }
        try {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } finally {
            in.close();
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        int status = 200;
        try {
            Call call = parse(ex);
            Route r = routes.get(call.host + call.path);
            if (r == null) {
                r = routes.get(call.host + "*");
            }
            if (r == null && uploads.containsKey(call.host + call.path)) {
                r = c -> upload(c.host + c.path);
            }
            if (r == null && call.path.matches(".*\\.(png|jpg|jpeg|gif)$")) {
                r = c -> image(c.host + c.path);
            }
            synchronized (data) {
                reply = r == null ? null : r.handle(call);
            }
            if (reply == null) {
                status = 404;
                reply = Reply.text("text/plain", "no route for " + call.host + call.path);
            }
        } catch (Exception e) {
            status = 500;
            reply = Reply.text("text/plain", String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(status, reply.body.length);
        OutputStream os = ex.getResponseBody();
        os.write(reply.body);
        os.close();
    }

    private Call parse(HttpExchange ex) throws IOException {
        Call call = new Call();
        call.method = ex.getRequestMethod();
        URI uri = ex.getRequestURI();
        call.host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
        if (call.host != null && call.host.contains(":")) {
            call.host = call.host.substring(0, call.host.indexOf(':'));
        }
        call.path = uri.getRawPath();
        decodeForm(uri.getRawQuery(), call.params);
        String cookie = ex.getRequestHeaders().getFirst("cookie");
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("uin") && kv[1].length() > 0) {
                    call.uin = kv[1].replaceFirst("^o0*", "");
                }
            }
        }
        byte[] body = readAll(ex.getRequestBody());
        call.body = body;
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.length > 0 && type != null && type.startsWith("multipart/")) {
            decodeMultipart(body, type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", ""), call);
        } else if (body.length > 0 && (type == null || type.contains("x-www-form-urlencoded"))) {
            try {
                decodeForm(new String(body, StandardCharsets.UTF_8), call.params);
            } catch (IllegalArgumentException notAForm) {
                // a raw upload (statistics, logs) without a content type: only call.body holds it
            }
        }
        return call;
    }

    private static void decodeForm(String s, Map<String, String> into) {
        if (s == null) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            String[] kv = pair.split("=", 2);
            into.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    /** Splits a multipart body at its boundary: text parts become params, parts with a filename become files. */
    private static void decodeMultipart(byte[] body, String boundary, Call call) {
        String latin = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int pos = latin.indexOf(delimiter);
        while (pos >= 0) {
            int start = pos + delimiter.length();
            if (latin.startsWith("--", start)) {
                break;
            }
            int next = latin.indexOf(delimiter, start);
            if (next < 0) {
                break;
            }
            String part = latin.substring(start + 2, next - 2);
            int split = part.indexOf("\r\n\r\n");
            String headers = part.substring(0, split);
            byte[] content = part.substring(split + 4).getBytes(StandardCharsets.ISO_8859_1);
            String name = headerValue(headers, "name");
            if (headerValue(headers, "filename") != null) {
                call.files.put(name, content);
            } else {
                call.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String headerValue(String headers, String key) {
        int i = headers.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = headers.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int from = i + key.length() + 3;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---- helpers the routes share ----

    JsonArray array(String key) {
        return data.getAsJsonArray(key);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (value != null && value.equalsIgnoreCase(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonArray page(List<JsonObject> all, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < all.size() && i < page * size; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    /** The member the cookie names; one seen for the first time is added with a fresh forum uid. */
    JsonObject member(Call c) {
        if (c.uin == null) {
            return null;
        }
        JsonObject m = find(array("members"), "uin", c.uin);
        if (m == null) {
            m = new JsonObject();
            m.addProperty("uin", c.uin);
            m.addProperty("username", "用户" + c.uin);
            m.addProperty("uid", String.valueOf(nextId(array("members"), "uid")));
            m.addProperty("id", "M" + c.uin);
            m.addProperty("serialNo", "CQ" + c.uin);
            m.addProperty("phone", "");
            m.addProperty("face", "http://img.example/face/" + c.uin + ".png");
            m.addProperty("createTime", now());
            m.addProperty("gender", "1");
            m.addProperty("region", "");
            m.addProperty("credits", 0);
            m.addProperty("extcredits2", "0");
            m.addProperty("friends", 0);
            m.addProperty("groupid", "10");
            m.addProperty("adminid", "0");
            m.addProperty("email", "");
            m.addProperty("regdate", now());
            m.add("favforums", new JsonArray());
            m.add("favthreads", new JsonArray());
            array("members").add(m);
        }
        return m;
    }

    /** One more than the largest numeric value of key in the list. */
    static long nextId(JsonArray list, String key) {
        long max = 0;
        for (JsonElement e : list) {
            try {
                max = Math.max(max, Long.parseLong(str(e.getAsJsonObject(), key)));
            } catch (RuntimeException ignored) {
                // ids that are not numbers do not count
            }
        }
        return max + 1;
    }

    /** Keeps an uploaded file and returns the address it is served at. */
    String store(String host, String path, byte[] bytes) {
        uploads.put(host + path, bytes);
        return "http://" + host + path;
    }

    private Reply upload(String key) {
        byte[] b = uploads.get(key);
        boolean png = b.length > 4 && (b[0] & 0xff) == 0x89 && b[1] == 'P';
        return new Reply(png ? "image/png" : "image/jpeg", b);
    }

    /** Epoch seconds as the servers print them, "yyyy-MM-dd HH:mm" in the device's zone, the one the app reads them in. */
    static String date(long seconds) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(seconds * 1000));
    }

    static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** A real PNG: a solid square whose colour follows the address, so each image is told apart. */
    static Reply image(String address) throws IOException {
        int rgb = address.hashCode() & 0xffffff;
        int size = 32;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        byte[] buf = new byte[8192];
        int n = d.deflate(buf);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", new byte[] {0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
        byte[] idat = new byte[n];
        System.arraycopy(buf, 0, idat, 0, n);
        chunk(png, "IDAT", idat);
        chunk(png, "IEND", new byte[0]);
        return new Reply("image/png", png.toByteArray());
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] content) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        int len = content.length;
        out.write(new byte[] {(byte) (len >> 24), (byte) (len >> 16), (byte) (len >> 8), (byte) len});
        out.write(t);
        out.write(content);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(content);
        long c = crc.getValue();
        out.write(new byte[] {(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }
}
