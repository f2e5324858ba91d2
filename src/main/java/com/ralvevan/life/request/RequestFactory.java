/*
 * Builds ready-to-send HTTP request descriptors for the app's endpoints; nothing here performs the
 * network call. Each public method creates a new CommonHeaderRequest, or a MultipartPostRequest
 * for form-style calls. It sets compression, whether authentication is needed, retry off, the HTTP
 * method via setSort, an HttpTag, the URL and any parameters, then returns the object to the
 * caller. Some builders read the stored user from the UserInfoDao singleton to add a token, cookie
 * or uin. DeviceInfo supplies the screen width and device id at build time. The only state kept
 * between calls is the lazily created singleton and the video URL format string.
 */
package com.ralvevan.life.request;

import android.text.TextUtils;

import com.ralvevan.life.command.CommonHeaderRequest;
import com.ralvevan.life.command.HttpTagDispatch.HttpTag;
import com.ralvevan.life.command.MultipartPostRequest;
import com.ralvevan.life.model.pojo.UserInfo;
import com.ralvevan.life.session.UserInfoDao;
import com.ralvevan.life.utils.DeviceInfo;
import com.ralvevan.life.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class RequestFactory {
	/**
	 * Stays null until the first getInstance call, then holds the single shared factory for the
	 * rest of the process.
	 */
	private static RequestFactory instance = null;

	/**
	 * Has two %s slots that getVideoUrl fills in order: the first with the format argument, the
	 * second with the video id.
	 */
	private String videoUrlFormat = "http://vv.video.qq.com/geturl?format=%s&platform=2&network=1&vid=%s";

	/**
	 * Synchronized so that two threads racing on the first call cannot each create an instance;
	 * every later call still takes the lock before returning the cached object.
	 */
	public synchronized static RequestFactory getInstance() {
		if (instance == null) {
			instance = new RequestFactory();
		}
		return instance;
	}

	/**
	 * Every call returns a new object, so a caller may change the result without affecting
	 * requests built later.
	 */
	public CommonHeaderRequest getSubChannels() {
		CommonHeaderRequest request = new CommonHeaderRequest();
		request.setGzip(true);
		request.setNeedAuth(false);
		request.setRetry(false);
		request.setTag(HttpTag.GET_SUB_CHANNELS);
		request.setSort("GET");
		request.setUrl("http://api.example/getSubChannels");

		return request;
	}

	/**
	 * page is sent as its decimal string without a range check, so zero or negative values reach
	 * the server unchanged.
	 */
	public CommonHeaderRequest getBroadcastList(int page) {
		CommonHeaderRequest request = new CommonHeaderRequest();
		request.setGzip(true);
		request.setNeedAuth(true);
		request.setRetry(false);
		request.setTag(HttpTag.CQLIFE_BROADCAST_MESSAGE);
		request.setSort("GET");
		request.setUrl("http://api.example/member/api/broadcastlist");
		request.addUrlParam("page", String.valueOf(page));
		return request;
	}

	/**
	 * recent is converted with String.valueOf, so 1500 becomes recent=1500; the call is marked as
	 * needing authentication.
	 */
	public CommonHeaderRequest getUnreadMessageNum(long recent) {
		CommonHeaderRequest request = new CommonHeaderRequest();
		request.setGzip(true);
		request.setNeedAuth(true);
		request.setRetry(false);
		request.setTag(HttpTag.CQLIFE_UNREAD_MESSAGE_NO);
		request.setSort("GET");
		request.setUrl("http://api.example/member/api/unreadmessagenum");
		request.addUrlParam("recent", String.valueOf(recent));
		return request;
	}

	/**
	 * The screen width is read from DeviceInfo each time a request is built, so it reflects the
	 * value current at that moment; channel is sent under the key chlid.
	 */
	public CommonHeaderRequest getNewsTop(String channel) {
		CommonHeaderRequest request = new CommonHeaderRequest();
		request.setGzip(true);
		request.setNeedAuth(false);
		request.setRetry(false);
		request.setTag(HttpTag.NEWS_NEWS_TOP);
		request.setUrl("http://api.example/cqlife/news/index");
		request.setSort("GET");
		request.addUrlParam("chlid", channel);
		request.addUrlParam("screen_width", String.valueOf(DeviceInfo.getScreenWidth()));
		return request;
	}

	/**
	 * The tag depends on lastid: num 20 with an empty lastid gives QQNEWS_COMMENT and only
	 * reqnum=20, while lastid "123" gives QQNEWS_COMMENT_GET_MORE with reqnum=20 and lastid=123.
	 */
	public CommonHeaderRequest getComments(String article, int num, String lastid) {
		CommonHeaderRequest request = new CommonHeaderRequest();
		request.setGzip(true);
		request.setNeedAuth(false);
		request.setRetry(false);
		request.setTag(HttpTag.QQNEWS_COMMENT);
		request.setSort("GET");
		// article is placed into the path through %1$s without any escaping, so article 42 yields
		// article/42/comment/timeline.
		request.setUrl("http://coral.qq.com/" + String.format("article/%1$s/comment/timeline", article));

		request.addUrlParam("reqnum", String.valueOf(num));
		// TextUtils.isEmpty treats both null and "" as empty, so either one means a first-page
		// request; the tag set earlier is only overwritten in the non-empty case.
		if (!TextUtils.isEmpty(lastid)) {
			request.setTag(HttpTag.QQNEWS_COMMENT_GET_MORE);
			request.addUrlParam("lastid", lastid);
		}
		return request;
	}

	/**
	 * id and the channel, sent as chlid, identify the article; the request needs no
	 * authentication.
	 */
	public CommonHeaderRequest getNewsContent(String id, String channel) {
		CommonHeaderRequest request = new CommonHeaderRequest();
		request.setGzip(true);
		request.setNeedAuth(false);
		request.setRetry(false);
		request.setTag(HttpTag.NEWS_NORMAL_CONTENT);
		request.setUrl("http://api.example/cqlife/news/info");
		request.addUrlParam("id", id);
		request.addUrlParam("chlid", channel);
		request.setSort("GET");
		return request;
	}

	/**
	 * sid is sent under the key id and chlid under chlid, on an authenticated GET.
	 */
	public CommonHeaderRequest getSpecialNewsList(String sid, String chlid, String timeId) {
		CommonHeaderRequest request = new CommonHeaderRequest();
		request.setGzip(true);
		request.setNeedAuth(true);
		request.setRetry(false);
		request.setTag(HttpTag.SPECIAL_NEWS_LIST);
		request.setUrl("http://api.example/cqlife/topic/list");
		request.setSort("GET");
		request.addUrlParam("id", sid);
		request.addUrlParam("chlid", chlid);
		return request;
	}

	/**
	 * MultipartPostRequest is returned under the CommonHeaderRequest type, so the subclass is
	 * treated like any other request. Its fields are handed over with setParams, not as URL
	 * parameters, and null arguments go into the HashMap as null values.
	 */
	public CommonHeaderRequest publishQQNewsPhone(String type, String publisherid, String content, String img, String vid) {
		MultipartPostRequest request = new MultipartPostRequest();
		request.setGzip(true);
		request.setNeedAuth(true);
		request.setRetry(false);
		request.setSort("POST");
		request.setTag(HttpTag.PUBLISH_QQNEWS_PHONE);
		request.setUrl("http://api.example/publishQQNewsPhone");
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", type);
		params.put("pid", publisherid);
		params.put("content", content);
		params.put("img", img);
		params.put("vid", vid);
		request.setParams(params);
		return request;
	}

	/**
	 * Unauthenticated GET with a fixed URL and no parameters.
	 */
	public CommonHeaderRequest getAppList() {
		CommonHeaderRequest request = new CommonHeaderRequest();
		request.setGzip(true);
		request.setNeedAuth(false);
		request.setRetry(false);
		request.setSort("GET");
		request.setTag(HttpTag.APP_LIST_QQNEWS);
		request.setUrl("http://inews.qq.com/getQQNewsAppList");
		return request;
	}

	/**
	 * Same paging scheme as getBroadcastList: page goes out as its decimal string, with
	 * authentication required.
	 */
	public CommonHeaderRequest getPrivateMessages(int page) {
		CommonHeaderRequest request = new CommonHeaderRequest();
		request.setGzip(true);
		request.setNeedAuth(true);
		request.setRetry(false);
		request.setTag(HttpTag.CQLIFE_PRIVATE_MESSAGE);
		request.setSort("GET");
		request.setUrl("http://api.example/member/api/messagelist");
		request.addUrlParam("page", String.valueOf(page));
		return request;
	}

	/**
	 * The article id fills the path through %1$s, so article 42 gives article/42/hotcomment; no
	 * paging parameters are added.
	 */
	public CommonHeaderRequest getHotComments(String article) {
		CommonHeaderRequest request = new CommonHeaderRequest();
		request.setGzip(true);
		request.setNeedAuth(false);
		request.setRetry(false);
		request.setTag(HttpTag.QQNEWS_HOT_COMMENT);
		request.setSort("GET");
		request.setUrl("http://coral.qq.com/" + String.format("article/%1$s/hotcomment", article));
		return request;
	}

	/**
	 * ids is passed through as one string, so any joining of several ids must already be done by
	 * the caller; the screen width is added as in getNewsTop.
	 */
	public CommonHeaderRequest getNewsList(String ids, String channel) {
		CommonHeaderRequest request = new CommonHeaderRequest();
		request.setGzip(true);
		request.setNeedAuth(false);
		request.setRetry(false);
		request.setTag(HttpTag.NEWS_LIST_ITEMS);
		request.setSort("GET");
		request.setUrl("http://api.example/cqlife/news/list");
		request.addUrlParam("ids", ids);
		request.addUrlParam("chlid", channel);
		request.addUrlParam("screen_width", String.valueOf(DeviceInfo.getScreenWidth()));
		return request;
	}

	/**
	 * commentId, the comment being answered, goes into the URL path, and articleId is sent as
	 * targetid. The fixed fields type, code, source, subsource and _method match those sent by
	 * publishComment.
	 */
	public CommonHeaderRequest replyComment(String commentId, String articleId, String comment) {
		MultipartPostRequest request = new MultipartPostRequest();
		request.setGzip(true);
		request.setNeedAuth(true);
		request.setRetry(false);
		request.setSort("POST");
		request.setTag(HttpTag.REPLY_QQNEWS_COMMENTS);
		request.setUrl("http://coral.qq.com/" + String.format("article/comment/to/%1$s", commentId));
		Map<String, String> params = new HashMap<String, String>();
		params.put("targetid", articleId);
		params.put("type", "1");
		params.put("content", comment);
		params.put("code", "0");
		params.put("source", "6");
		params.put("subsource", "0");
		params.put("_method", "put");

		// g_tk token derived from the login key
		UserInfo info = UserInfoDao.getInstance().getUserInfo();
		// With no stored user, the g_tk field is left out, while the request is still flagged as
		// needing authentication.
		if (info != null) {
			params.put("g_tk", StringUtils.hash(info.getLskey()));
		}
		request.setParams(params);
		return request;
	}

	/**
	 * Fetches a static text resource by GET, with no parameters and no authentication.
	 */
	public CommonHeaderRequest getSellInfo() {
		CommonHeaderRequest request = new CommonHeaderRequest();
		request.setGzip(true);
		request.setNeedAuth(false);
		request.setRetry(false);
		request.setTag(HttpTag.GET_SELL_INFO);
		request.setSort("GET");
		request.setUrl("http://static.example/2013/an/sell.txt");
		return request;
	}

	/**
	 * bid is a fixed constant and did comes from DeviceInfo; unlike getPushConnection, no user
	 * data is read.
	 */
	public CommonHeaderRequest getPushConfig() {
		CommonHeaderRequest request = new CommonHeaderRequest();
		request.setGzip(true);
		request.setNeedAuth(false);
		request.setRetry(false);
		request.setSort("GET");
		request.setUrl("http://wap.mpush.qq.com/push/config");
		request.setTag(HttpTag.PUSH_MSG_CONFIG);
		request.addUrlParam("bid", "YOUR_PUSH_BID");
		request.addUrlParam("did", DeviceInfo.getDeviceId());
		return request;
	}

	/**
	 * auth is passed through as given, next to the same bid and did that getPushConfig sends.
	 */
	public CommonHeaderRequest getPushConnection(String auth) {
		CommonHeaderRequest request = new CommonHeaderRequest();
		request.setGzip(true);
		request.setNeedAuth(false);
		request.setRetry(false);
		request.setSort("GET");
		request.setUrl("http://wap.mpush.qq.com/push/conn");
		request.setTag(HttpTag.PUSH_MSG_CONN);
		request.addUrlParam("bid", "YOUR_PUSH_BID");
		request.addUrlParam("did", DeviceInfo.getDeviceId());
		request.addUrlParam("auth", auth);
		// uin is added only when a user is stored; otherwise the connection request goes out with
		// bid, did and auth alone.
		if (UserInfoDao.getInstance().getUserInfo() != null) {
			request.addUrlParam("uin", UserInfoDao.getInstance().getUserInfo().getUin());
		}
		return request;
	}

	/**
	 * The URL is fixed, and the id argument named commentId is sent as targetid, which is the same
	 * field that replyComment fills with the article id.
	 */
	public CommonHeaderRequest publishComment(String commentId, String comment) {
		MultipartPostRequest request = new MultipartPostRequest();
		request.setGzip(true);
		request.setNeedAuth(true);
		request.setRetry(false);
		request.setSort("POST");
		request.setTag(HttpTag.PUBLISH_QQNEWS_COMMENT);
		request.setUrl("http://coral.qq.com/article/comment/");
		Map<String, String> params = new HashMap<String, String>();
		params.put("targetid", commentId);
		params.put("type", "1");
		params.put("content", comment);
		params.put("code", "0");
		params.put("source", "6");
		params.put("subsource", "0");
		params.put("_method", "put");
		
		// g_tk token derived from the login key
		UserInfo info = UserInfoDao.getInstance().getUserInfo();
		if (info != null) {
			params.put("g_tk", StringUtils.hash(info.getLskey()));
		}
		request.setParams(params);
		return request;
	}

	/**
	 * Apart from the usual needAuth flag, this builder also attaches the stored user's strong
	 * cookie session as a cookie header.
	 */
	public CommonHeaderRequest getMemberInfo() {
		CommonHeaderRequest request = new CommonHeaderRequest();
		request.setGzip(true);
		request.setNeedAuth(true);
		request.setRetry(false);
		UserInfo info = UserInfoDao.getInstance().getUserInfo();
		// With no stored user, the header is skipped and the request is built without a cookie.
		if (info != null) {
			request.addHeader("cookie", info.getStrongCookieSession());
		}
		request.setTag(HttpTag.CQLIFE_MEMBER_INFO);
		request.setSort("GET");
		request.setUrl("http://api.example/member/api/info");
		return request;
	}

	/**
	 * articleId fills the path, so id 7 gives article/comment/up/to/7, and commentId is sent as
	 * the URL parameter targetid through setUrlParams.
	 */
	public CommonHeaderRequest upComment(String articleId, String commentId) {
		MultipartPostRequest request = new MultipartPostRequest();
		request.setGzip(true);
		request.setNeedAuth(false);
		request.setRetry(false);
		request.setSort("GET");
		request.setTag(HttpTag.UP_ONE_COMMENT);
		request.setUrl("http://coral.qq.com/" + String.format("article/comment/up/to/%1$s", articleId));
		Map<String, String> params = new HashMap<String, String>();
		params.put("targetid", commentId);
		request.setUrlParams(params);
		return request;
	}

	public CommonHeaderRequest getChannelList() {
		CommonHeaderRequest request = new CommonHeaderRequest();
		request.setGzip(true);
		request.setNeedAuth(false);
		request.setRetry(false);
		request.setTag(HttpTag.CQLIFE_CHANNEL_LIST);
		request.setSort("GET");
		request.setUrl("http://api.example/cqlife/channel/list");
		return request;
	}

	/**
	 * The only builder that turns gzip off. The format and vid arguments are substituted
	 * unescaped, so "mp4" and "abc" produce format=mp4 and vid=abc in the query.
	 */
	public CommonHeaderRequest getVideoUrl(String format, String vid) {
		CommonHeaderRequest request = new CommonHeaderRequest();
		request.setGzip(false);
		request.setNeedAuth(false);
		request.setRetry(false);
		request.setSort("GET");
		request.setUrl(String.format(videoUrlFormat, format, vid));
		request.setTag(HttpTag.GET_VIDEO_URL);
		return request;
	}
	
	/**
	 * Launch-screen ad request: unauthenticated GET with no parameters.
	 */
	public CommonHeaderRequest getLaunchAd() {
		CommonHeaderRequest request = new CommonHeaderRequest();
		request.setGzip(true);
		request.setNeedAuth(false);
		request.setRetry(false);
		request.setTag(HttpTag.CQLIFE_LANUCH_AD);
		request.setSort("GET");
		request.setUrl("http://api.example/cqlife/adv/launch");
		return request;
	}

    /**
     * Differs from the other ad requests only in its tag and path.
     */
    public CommonHeaderRequest getFocusAd() {
        CommonHeaderRequest request = new CommonHeaderRequest();
        request.setGzip(true);
        request.setNeedAuth(false);
        request.setRetry(false);
        request.setTag(HttpTag.CQLIFE_FOCUS_AD);
        request.setSort("GET");
        request.setUrl("http://api.example/cqlife/adv/focuslist");
        return request;
    }

    /**
     * Unauthenticated GET for content ads, with no parameters.
     */
    public CommonHeaderRequest getContentAd() {
        CommonHeaderRequest request = new CommonHeaderRequest();
        request.setGzip(true);
        request.setNeedAuth(false);
        request.setRetry(false);
        request.setTag(HttpTag.CQLIFE_CONTENT_AD);
        request.setSort("GET");
        request.setUrl("http://api.example/cqlife/adv/content");
        return request;
    }

    /**
     * Comment-area ad request, built exactly like the other three ad builders apart from its tag
     * and URL.
     */
    public CommonHeaderRequest getCommentAd() {
        CommonHeaderRequest request = new CommonHeaderRequest();
        request.setGzip(true);
        request.setNeedAuth(false);
        request.setRetry(false);
        request.setTag(HttpTag.CQLIFE_COMMENT_AD);
        request.setSort("GET");
        request.setUrl("http://api.example/cqlife/adv/comment");
        return request;
    }

}
