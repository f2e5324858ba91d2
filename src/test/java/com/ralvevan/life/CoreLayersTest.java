/*
 * Robolectric tests of the request and session layers: parsing a news reply, choosing a parser by
 * request tag, the GET engine's handling of Content-Encoding against a local HttpServer, and
 * UserInfoDao save and clear. Each test builds its own input and asserts through public getters.
 * The engine test serves from a loopback server on a free port and stops it in finally, so it
 * needs no network.
 */
package com.ralvevan.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ralvevan.life.command.CommonHeaderRequest;
import com.ralvevan.life.command.HttpTagDispatch;
import com.ralvevan.life.command.HttpTagDispatch.HttpTag;
import com.ralvevan.life.http.HttpEngine.HttpCode;
import com.ralvevan.life.http.HttpGetEngine;
import com.ralvevan.life.model.pojo.HttpResult;
import com.ralvevan.life.model.pojo.ItemsByLoadMore;
import com.ralvevan.life.model.pojo.ItemsByRefresh;
import com.ralvevan.life.model.pojo.UserInfo;
import com.ralvevan.life.request.ResponseParser;
import com.ralvevan.life.session.UserInfoDao;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CoreLayersTest {

    /**
     * The ids list gives two news ids with comment counts; the first news item has an abstract and
     * a thumbnail list, the second only a title, so parsing must allow missing fields.
     */
    private static final String NEWS_TOP = "{\"ret\":\"0\",\"idlist\":[{\"ids\":[{\"id\":\"N1\",\"comments\":\"12\"},"
            + "{\"id\":\"N2\",\"comments\":\"3\"}],\"newslist\":[{\"id\":\"N1\",\"title\":\"轻轨\",\"abstract\":\"摘要\","
            + "\"thumbnails_qqnews\":[\"http://img.example/a.jpg\"]},{\"id\":\"N2\",\"title\":\"步道\"}]}]}";

    @Test
    public void newsReplyParsesIntoItemsWithCommentCounts() {
        ItemsByRefresh r = ResponseParser.parseItemsByRefresh(NEWS_TOP);
        assertEquals("0", r.getRet());
        // The count assertion below depends on this call moving the counts from ids onto the
        // matching news items, "12" onto N1 here.
        r.getIdlist()[0].putCommentNumIntoItem();
        // The ids are joined in list order with commas.
        assertEquals("N1,N2", r.getIdlist()[0].getAllItem());
        assertEquals("12", r.getIdlist()[0].getNewslist()[0].getCommentNum());
        // The JSON key is "abstract", and its value is read back through getBstract.
        assertEquals("摘要", r.getIdlist()[0].getNewslist()[0].getBstract());
    }

    @Test
    public void dispatchPicksTheParserByTagAndPassesRawTagsThrough() throws Exception {
        CommonHeaderRequest list = new CommonHeaderRequest();
        list.setTag(HttpTag.NEWS_LIST_ITEMS);
        // NEWS_LIST_ITEMS selects the load-more parser, so the result can be cast to
        // ItemsByLoadMore.
        Object parsed = HttpTagDispatch.dispatch(list, "{\"ret\":\"0\",\"newslist\":[{\"id\":\"N9\"}]}");
        assertEquals("N9", ((ItemsByLoadMore) parsed).getNewslist()[0].getId());

        CommonHeaderRequest up = new CommonHeaderRequest();
        up.setTag(HttpTag.UP_ONE_COMMENT);
        // For UP_ONE_COMMENT the body comes back unparsed, as the same string.
        assertEquals("{\"errCode\":0}", HttpTagDispatch.dispatch(up, "{\"errCode\":0}"));
    }

    @Test
    public void engineUnzipsOnlyAnExactGzipEncoding() throws Exception {
        byte[] text = "{\"ret\":\"0\"}".getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        // Closing the stream writes the gzip trailer before the bytes are served.
        try (GZIPOutputStream gz = new GZIPOutputStream(zipped)) {
            gz.write(text);
        }
        // Port 0 lets the system pick a free port, which is read back through getAddress() below.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/gzip", ex -> reply(ex, "gzip", zipped.toByteArray()));
        // This route sends plain text under a deflate header; the second request expects it back
        // unchanged, so only an exact "gzip" encoding is unzipped.
        server.createContext("/deflate", ex -> reply(ex, "deflate", text));
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            HttpResult gz = get(base + "/gzip");
            assertEquals(HttpCode.STATUS_OK, gz.getCode());
            assertEquals("{\"ret\":\"0\"}", new String(gz.getBody(), StandardCharsets.UTF_8));
            assertEquals("{\"ret\":\"0\"}", new String(get(base + "/deflate").getBody(), StandardCharsets.UTF_8));
        } finally {
            // stop(0) shuts the server down without waiting, whether the assertions passed or
            // failed.
            server.stop(0);
        }
    }

    @Test
    public void userInfoDaoKeepsTheSavedUserUntilCleared() {
        // A shared instance: the saved user stays visible until clearUserInfo runs, so clearing at
        // the end leaves no user behind.
        UserInfoDao dao = UserInfoDao.getInstance();
        UserInfo user = new UserInfo();
        user.setAccount("10001");
        user.setUin("10001");
        user.setSkey("@abc");
        dao.saveUserInfo(user);
        assertEquals("@abc", dao.getUserInfo().getSkey());
        dao.clearUserInfo();
        assertNull(dao.getUserInfo());
    }

    private static HttpResult get(String url) {
        CommonHeaderRequest request = new CommonHeaderRequest();
        request.setTag(HttpTag.NEWS_NEWS_TOP);
        request.setSort("GET");
        request.setNeedAuth(false);
        request.setUrl(url);
        // send returns the status and raw body directly to the calling test thread.
        return new HttpGetEngine(request).send();
    }

    private static void reply(com.sun.net.httpserver.HttpExchange ex, String encoding, byte[] body)
            throws java.io.IOException {
        ex.getResponseHeaders().set("Content-Encoding", encoding);
        // The declared length equals the body length, so the client reads exactly these bytes.
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
