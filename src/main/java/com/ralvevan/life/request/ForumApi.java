/*
 * Builds, without sending, the requests for a forum's mobile API. Reads cover hot, own, favourite
 * and per-board threads, one thread's posts, the board index, the profile, and private or system
 * messages. Writes cover new threads, replies, private messages and image uploads. Each method
 * fills a fresh request with gzip on, retry off, an auth flag, a tag and a sort, and builds the
 * URL by appending a query template to the endpoint, with String.format filling its positional
 * slots. Writes also put their form fields into a body map. The template fields are never
 * reassigned, so calls share no other state and may run in any order.
 */
package com.ralvevan.life.request;

import android.graphics.Bitmap;

import com.ralvevan.life.command.CommonHeaderRequest;
import com.ralvevan.life.command.HttpTagDispatch.HttpTag;
import com.ralvevan.life.command.MultipartPostRequest;
import com.ralvevan.life.model.pojo.ForumUpload;
import com.ralvevan.life.model.pojo.NewThread;
import com.ralvevan.life.model.pojo.SendPm;
import com.ralvevan.life.model.pojo.SendReply;

import java.util.HashMap;
import java.util.Map;

public class ForumApi {
	private static ForumApi instance;
	/**
	 * Creates the single instance on the first call and returns that same one afterwards.
	 */
	public static ForumApi getInstance() {
		if (instance == null) {
			instance = new ForumApi();
		}
		return instance;
	}
	
	/** 热门主题 **/
	private String hotThreadPath = "?module=hotthread&version=1&debug=0&page=%1$d";
	
	/**
	 * profilePath is declared below this method, but field initializers run while the instance is
	 * built, before any method can be called, so it is already set here.
	 */
	public CommonHeaderRequest getProfile() {
		CommonHeaderRequest request = new CommonHeaderRequest();
        request.setGzip(true);
        request.setNeedAuth(true);
        request.setRetry(false);
        request.setUrl("http://bbs.citylife.example/api/mobile/index.php" + profilePath);
        request.setTag(HttpTag.FORUM_PROFILE);
        request.setSort("GET");
        return request;
	}
	/** 个人信息 **/
	private String profilePath = "?module=profile&debug=0"; 
    public CommonHeaderRequest getHotThreads(int mPage) {
        CommonHeaderRequest request = new CommonHeaderRequest();
        request.setGzip(true);
        request.setNeedAuth(true);
        request.setRetry(false);
        // %1$d takes the page as given, with no bounds check: page 2 gives ...&page=2, and a zero
        // or negative page passes through unchanged.
        request.setUrl("http://bbs.citylife.example/api/mobile/index.php" + String.format(hotThreadPath, mPage));
        request.setTag(HttpTag.FORUM_HOT_THREAD);
        request.setSort("GET");
        return request;
    }
    /** 查看个人私信 **/
    private String myPmViewPath = "?module=mypm&version=1&debug=0&subop=view&touid=%1$s&page=%2$d";
    public CommonHeaderRequest getMyPmConversation(int mPage, String touid) {
    	CommonHeaderRequest request = new CommonHeaderRequest();
        request.setGzip(true);
        request.setNeedAuth(true);
        request.setRetry(false);
        // Arguments go in template order, not parameter order: touid fills %1$s and the page fills
        // %2$d, so touid "7" and page 2 yield ...&touid=7&page=2.
        request.setUrl("http://bbs.citylife.example/api/mobile/index.php" + String.format(myPmViewPath, touid, mPage));
        request.setTag(HttpTag.FORUM_MY_SUBOP);
        request.setSort("GET");
        return request;
    }
    private String viewThreadPath = "?module=viewthread&submodule=checkpost&tid=%1$s&version=1&debug=0&ppp=%2$d&page=%3$d";
    public CommonHeaderRequest getViewThread(String ltid, int mPage) {
    	CommonHeaderRequest request = new CommonHeaderRequest();
        request.setGzip(true);
        request.setNeedAuth(true);
        request.setRetry(false);
        // Unlike the other reads, this goes to the app host's thread view endpoint rather than the
        // forum API, with posts per page fixed at 20 through ppp.
        request.setUrl("http://app.citylife.example/life/thread/view" + String.format(viewThreadPath, ltid, 20, mPage));
        request.setTag(HttpTag.FORUM_VIEW_THREAD);
        request.setSort("GET");
        return request;
    }
    /** 发表帖子 **/
    private String newThreadPath = "?version=1&module=newthread&fid=%1$s&topicsubmit=yes";
    public MultipartPostRequest newThread(NewThread upload) {
        MultipartPostRequest request = new MultipartPostRequest();
        request.setGzip(true);
        request.setNeedAuth(true);
        request.setRetry(false);
        // %1$s renders a null fid as the text "null", so the URL is still built but names that
        // text as the board.
        request.setUrl("http://bbs.citylife.example/api/mobile/index.php" + String.format(newThreadPath, upload.getFid()));
        request.setTag(HttpTag.FORUM_NEW_THREAD);
        request.setSort("POST");
        Map<String, String> params = new HashMap<String, String>();
        params.put("formhash", upload.getFormhash());
        params.put("subject", upload.getSubject());
        params.put("typeid", upload.getTypeid());
        params.put("message", upload.getMessage());
        // Each attachment id becomes a parameter whose name and value are both the id. Duplicate
        // ids collapse into one entry. An id equal to a field put earlier, such as message,
        // replaces it, while one equal to a field put later, such as location, is replaced by that
        // field.
        if (upload.getAttachnew() != null && upload.getAttachnew().size() > 0) {
        	for (String key : upload.getAttachnew())
        		params.put(key, key);
        }
        // Whatever their type, the flags go out as their String.valueOf text.
        params.put("allownoticeauthor", String.valueOf(upload.getAllownoticeauthor()));
        params.put("mobiletype", upload.getMobiletype());
        params.put("allowlocal", String.valueOf(upload.getAllowlocal()));
        params.put("allowsound", String.valueOf(upload.getAllowsound()));
        params.put("allowphoto", String.valueOf(upload.getAllowphoto()));
        params.put("location", upload.getLocation());
        request.setParams(params);
        return request;
    }
    /** 回复 **/
    private String sendReplyPath = "?version=1&module=sendreply&tid=%1$s&replysubmit=yes";
    public MultipartPostRequest sendReply(SendReply upload) {
        MultipartPostRequest request = new MultipartPostRequest();
        request.setGzip(true);
        request.setNeedAuth(true);
        request.setRetry(false);
        // The thread id lives only in the URL; the body carries the message, its options, reppid
        // and noticetrimstr.
        request.setUrl("http://bbs.citylife.example/api/mobile/index.php" + String.format(sendReplyPath, upload.getTid()));
        request.setTag(HttpTag.FORUM_SEND_REPLY);
        request.setSort("POST");
        Map<String, String> params = new HashMap<String, String>();
        params.put("message", upload.getMessage());
        params.put("formhash", upload.getFormhash());
        params.put("mobiletype", upload.getMobiletype());
        params.put("location", upload.getLocation());
        params.put("allowlocal", String.valueOf(upload.getAllowlocal()));
        params.put("allowsound", String.valueOf(upload.getAllowsound()));
        params.put("allowphoto", String.valueOf(upload.getAllowphoto()));
        params.put("reppid", upload.getReppid());
        params.put("noticetrimstr", upload.getNoticetrimstr());

        request.setParams(params);
        return request;
    }
    /** 发送私信 **/
    private String sendPmPath = "?module=sendpm&pmid=%1$s&pmsubmit=yes&version=1&debug=0";
    public MultipartPostRequest sendPm(SendPm upload) {
        MultipartPostRequest request = new MultipartPostRequest();
        request.setGzip(true);
        request.setNeedAuth(true);
        request.setRetry(false);
        // pmid appears twice, once in the URL and again as a body field, both taken from the same
        // getter.
        request.setUrl("http://bbs.citylife.example/api/mobile/index.php" + String.format(sendPmPath, upload.getPmid()));
        request.setTag(HttpTag.FORUM_SEND_REPLY_PM);
        request.setSort("POST");
        Map<String, String> params = new HashMap<String, String>();
        params.put("formhash", upload.getFormhash());
        params.put("message", upload.getMessage());
        params.put("pmid", upload.getPmid());
        params.put("username", upload.getUsername());
        request.setParams(params);
        return request;
    }
    /** 上传文件 **/
    private String forumUploadPath = "?version=1&module=forumupload&fid=%1$s";
    /**
     * The board id comes from the fid argument, not from the upload object, which supplies only
     * hash, uid and the image.
     */
    public MultipartPostRequest uploadFile(String fid, ForumUpload upload) {
    	MultipartPostRequest request = new MultipartPostRequest();
        request.setGzip(true);
        request.setNeedAuth(true);
        request.setRetry(false);
        request.setUrl("http://bbs.citylife.example/api/mobile/index.php" + String.format(forumUploadPath, fid));
        request.setTag(HttpTag.FORUM_FILE_UPLOAD);
        request.setSort("POST_MULTI");
        Map<String, String> params = new HashMap<String, String>();
        params.put("hash", upload.getHash());
        params.put("uid", upload.getUid());
        request.setParams(params);
        Map<String, Bitmap> bitmap = new HashMap<String, Bitmap>();
        // Exactly one bitmap is attached, under the key Filedata; a null image still goes into the
        // map as a null value, since HashMap allows one.
        bitmap.put("Filedata", upload.getFiledata());
        request.setBitmaps(bitmap);
        return request;
    }
    /** 我关注的 **/
    private String myFavForumPath = "?module=myfavforum&version=1&debug=0";
    public CommonHeaderRequest getMyFavForum() {
    	CommonHeaderRequest request = new CommonHeaderRequest();
        request.setGzip(true);
        request.setNeedAuth(true);
        request.setRetry(false);
        // The template has no format specifiers, so it is appended as is and the list is not
        // paged.
        request.setUrl("http://bbs.citylife.example/api/mobile/index.php" + myFavForumPath);
        request.setTag(HttpTag.FORUM_MY_FAV_FORUM);
        request.setSort("GET");
        return request;
    }
    /** 我发表的 **/
    private String myThreadPath = "?module=mythread&version=1&debug=0&page=%1$d";
    public CommonHeaderRequest getMyThreads(int mPage) {
    	CommonHeaderRequest request = new CommonHeaderRequest();
        request.setGzip(true);
        request.setNeedAuth(true);
        request.setRetry(false);
        request.setUrl("http://bbs.citylife.example/api/mobile/index.php" + String.format(myThreadPath, mPage));
        request.setTag(HttpTag.FORUM_MY_THREAD);
        request.setSort("GET");
        return request;
    }
    /** 版块列表 **/
    private String forumDisplayPath = "?module=forumdisplay&version=1&fid=%1$s&submodule=checkpost&debug=0&tpp=%2$d&page=%3$d";
    public CommonHeaderRequest getForumDisplay(String fid, int mPage) {
    	CommonHeaderRequest request = new CommonHeaderRequest();
        request.setGzip(true);
        request.setNeedAuth(true);
        request.setRetry(false);
        // tpp is fixed at 20; fid fills %1$s and the page %3$d, so fid "2" and page 1 give
        // ...&fid=2&...&tpp=20&page=1.
        request.setUrl("http://bbs.citylife.example/api/mobile/index.php" + String.format(forumDisplayPath, fid, 20, mPage));
        request.setTag(HttpTag.FORUM_DISPLAY);
        request.setSort("GET");
        return request;
    }
    /** 论坛首页 **/
    private String forumIndexPath = "?module=forumindex&version=1&debug=0";
    public CommonHeaderRequest getForumIndex() {
    	CommonHeaderRequest request = new CommonHeaderRequest();
        request.setGzip(true);
        // The board index is the only forum request here that does not require authentication.
        request.setNeedAuth(false);
        request.setRetry(false);
        request.setUrl("http://bbs.citylife.example/api/mobile/index.php" + forumIndexPath);
        request.setTag(HttpTag.FORUM_ITEM);
        request.setSort("GET");
        return request;
    }
    /** 个人私信 **/
    private String myPmPath = "?module=mypm&version=1&debug=0&page=%1$d";
    public CommonHeaderRequest getMyPm(int mPage) {
    	CommonHeaderRequest request = new CommonHeaderRequest();
        request.setGzip(true);
        request.setNeedAuth(true);
        request.setRetry(false);
        request.setUrl("http://bbs.citylife.example/api/mobile/index.php" + String.format(myPmPath, mPage));
        request.setTag(HttpTag.FORUM_MY_PM);
        request.setSort("GET");
        return request;
    }
    /** 系统消息 **/
    private String publicPmPath = "?module=publicpm&version=1&debug=0&page=%1$d";
    public CommonHeaderRequest getPublicPm(int mPage) {
    	CommonHeaderRequest request = new CommonHeaderRequest();
        request.setGzip(true);
        request.setNeedAuth(true);
        request.setRetry(false);
        // Differs from getMyPm only in its module name and tag; paging works the same way.
        request.setUrl("http://bbs.citylife.example/api/mobile/index.php" + String.format(publicPmPath, mPage));
        request.setTag(HttpTag.FORUM_PUBLICPM);
        request.setSort("GET");
        return request;
    }
    /** 收藏的帖子 **/
    private String myFavThreadPath = "?module=myfavthread&version=1&debug=0&page=%1$d";
    public CommonHeaderRequest getMyFavThreads(int mPage) {
    	CommonHeaderRequest request = new CommonHeaderRequest();
        request.setGzip(true);
        request.setNeedAuth(true);
        request.setRetry(false);
        // As in the other paged lists, the page goes into the last template slot without
        // validation.
        request.setUrl("http://bbs.citylife.example/api/mobile/index.php" + String.format(myFavThreadPath, mPage));
        request.setTag(HttpTag.FORUM_MY_FAV_THREAD);
        request.setSort("GET");
        return request;
    }
}
