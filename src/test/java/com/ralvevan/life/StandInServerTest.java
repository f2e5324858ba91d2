package com.ralvevan.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralvevan.life.command.HttpTagDispatch.HttpTag;
import com.ralvevan.life.command.HttpTaskListener;
import com.ralvevan.life.http.HttpEngine.HttpCode;
import com.ralvevan.life.model.pojo.IdsAndItems;
import com.ralvevan.life.model.pojo.ItemsByLoadMore;
import com.ralvevan.life.model.pojo.ItemsByRefresh;
import com.ralvevan.life.request.RequestFactory;
import com.ralvevan.life.task.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The app's requests reach the stand-in server through the proxy setting and come back parsed. */
@RunWith(RobolectricTestRunner.class)
public class StandInServerTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.startAsProxy();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Sends a request the way the app does and waits for the listener's answer. */
    private static Object fetch(com.ralvevan.life.command.CommonHeaderRequest request) {
        Object[] answer = new Object[1];
        ImageLoader.downloadData(request, new HttpTaskListener() {
            public void onStart2(HttpTag tag) {
                answer[0] = "cancelled";
            }

            public void onFinish(HttpTag tag, HttpCode code, String msg) {
                answer[0] = code;
            }

            public void onUpdate(HttpTag tag, Object update) {
                answer[0] = update;
            }
        });
        assertTrue(AppDriver.waitFor(() -> answer[0] != null, 15000));
        return answer[0];
    }

    @Test
    public void newsTopThenNewsListComeFromTheStandIn() {
        ItemsByRefresh top = (ItemsByRefresh) fetch(RequestFactory.getInstance().getNewsTop("news_cq_news"));
        assertEquals("0", top.getRet());
        IdsAndItems section = top.getIdlist()[0];
        assertTrue(section.getIds().length > 20);
        assertEquals(20, section.getNewslist().length);

        String laterId = section.getIds()[22].getId();
        ItemsByLoadMore more = (ItemsByLoadMore) fetch(RequestFactory.getInstance().getNewsList(laterId, "news_cq_news"));
        assertEquals(laterId, more.getNewslist()[0].getId());
        assertTrue(more.getNewslist()[0].getTitle().length() > 0);
    }
}
