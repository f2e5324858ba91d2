/*
 * Builds, without sending, the request objects for a content board on the app host: listing and
 * reading posts, posting one with photos, listing and adding replies, and liking a reply. Every
 * method starts from a fresh request and sets gzip on, retry off, an auth flag, the full URL, a
 * tag and a method sort. It then attaches either URL parameters for GET or body parameters for
 * POST. The methods share no state besides the single instance, so they can be called in any order
 * and each returned request stands alone.
 */
package com.ralvevan.life.request;

import android.graphics.Bitmap;

import com.ralvevan.life.command.CommonHeaderRequest;
import com.ralvevan.life.command.HttpTagDispatch;
import com.ralvevan.life.command.MultipartPostRequest;
import com.ralvevan.life.model.pojo.NewBaoliao;

import java.util.HashMap;
import java.util.Map;

public class BaoliaoApi {
	private static BaoliaoApi instance;
	
	/**
	 * Creates the instance on the first call and returns that same one afterwards; its fields are
	 * final strings, so sharing it carries no per-call state.
	 */
	public static BaoliaoApi getInstance() {
		if (instance == null) {
			instance = new BaoliaoApi();
		}
		return instance;
	}

    /** 内容列表 **/
    private final String contentListPath = "getcontentlist/?";

    public CommonHeaderRequest getContentList(int page, String type) {
        CommonHeaderRequest request = new CommonHeaderRequest();
        request.setGzip(true);
        request.setNeedAuth(true);
        request.setRetry(false);
        request.setUrl("http://app.citylife.example/baoliao/" + contentListPath);
        request.setTag(HttpTagDispatch.HttpTag.BAOLIAO_CONTENT_LIST);
        request.setSort("GET");

        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        // Page size is fixed at 20 here, so callers choose only the page: page 3 goes out as
        // page=3 with count=20.
        params.put("count", "20");
        params.put("type", type);
        request.setUrlParams(params);
        return request;
    }

    /** 内容信息 **/
    private final String contentInfoPath = "getcontentinfo/?";

    public CommonHeaderRequest getContentInfo(String content_id) {
        CommonHeaderRequest request = new CommonHeaderRequest();
        request.setGzip(true);
        request.setNeedAuth(true);
        request.setRetry(false);
        request.setUrl("http://app.citylife.example/baoliao/" + contentInfoPath);
        request.setTag(HttpTagDispatch.HttpTag.BAOLIAO_CONTENT_INFO);
        request.setSort("GET");

        Map<String, String> params = new HashMap<String, String>();
        params.put("content_id", content_id);
        request.setUrlParams(params);
        return request;
    }

    /** 添加爆料 **/
    private final String addContentPath = "addcontent/";

    public MultipartPostRequest addContent(NewBaoliao upload) {
        MultipartPostRequest request = new MultipartPostRequest();
        request.setGzip(true);
        request.setNeedAuth(true);
        request.setRetry(false);
        request.setUrl("http://app.citylife.example/baoliao/" + addContentPath);
        request.setTag(HttpTagDispatch.HttpTag.BAOLIAO_ADD_CONTENT);
        // POST_MULTI, unlike the plain POST that addReply uses, goes with the bitmap map attached
        // below.
        request.setSort("POST_MULTI");

        Map<String, String> params = new HashMap<String, String>();
        params.put("f_phone", upload.getF_phone());
        params.put("f_title", upload.getF_title());
        params.put("f_content", upload.getF_content());
        request.setParams(params);

        // A null photo array leaves the request with no bitmaps at all, while a non-null one
        // always gets a map, which is empty if every slot is null.
        Bitmap[] photos = upload.getF_photo();
        if (photos != null) {
            Map<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();
            for (int i=0; i<photos.length; i++) {
                if (photos[i] != null) {
                    // Keys follow the array slot counted from 1, and null slots are skipped
                    // without renumbering, so {a, null, b} yields f_photo1 and f_photo3.
                    String key = "f_photo"+(i+1);
                    bitmaps.put(key, photos[i]);
                }
            }
            request.setBitmaps(bitmaps);
        }
        return request;
    }

    /** 添加评论 **/
    private final String addReplyPath = "addreply/";
    public MultipartPostRequest addReply(String content_id, String content) {
        MultipartPostRequest request = new MultipartPostRequest();
        request.setGzip(true);
        request.setNeedAuth(true);
        request.setRetry(false);
        request.setUrl("http://app.citylife.example/baoliao/" + addReplyPath);
        request.setTag(HttpTagDispatch.HttpTag.BAOLIAO_ADD_REPLY);
        // Built as a multipart request but sorted as plain POST and given no bitmaps, so only the
        // two text fields travel in the body.
        request.setSort("POST");

        Map<String, String> params = new HashMap<String, String>();
        params.put("content_id", content_id);
        params.put("content", content);
        request.setParams(params);
        return request;
    }
    /** 评论列表 **/
    private final String replyListPath = "getreplylist/?";
    public CommonHeaderRequest getReplyList(int page, String content_id) {
        CommonHeaderRequest request = new CommonHeaderRequest();
        request.setGzip(true);
        request.setNeedAuth(true);
        request.setRetry(false);
        request.setUrl("http://app.citylife.example/baoliao/" + replyListPath);
        request.setTag(HttpTagDispatch.HttpTag.BAOLIAO_REPLY_LIST);
        request.setSort("GET");

        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        // Replies come 100 per page, five times the page size used by getContentList.
        params.put("count", "100");
        params.put("content_id", content_id);
        request.setUrlParams(params);
        return request;
    }

    /** 评论点赞 **/
    private final String agreePath = "agree/?";

    public CommonHeaderRequest agreeReply(String replyId) {
        CommonHeaderRequest request = new CommonHeaderRequest();
        request.setGzip(true);
        // The only request in this class with authentication turned off.
        request.setNeedAuth(false);
        request.setRetry(false);
        request.setUrl("http://app.citylife.example/baoliao/" + agreePath);
        request.setTag(HttpTagDispatch.HttpTag.BAOLIAO_UP_ONE_COMMENT);
        request.setSort("GET");

        Map<String, String> params = new HashMap<String, String>();
        params.put("reply_id", replyId);
        request.setUrlParams(params);
        return request;

    }


}
