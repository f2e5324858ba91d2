/*
 * Turns the raw body of a finished HTTP request into a parsed object, choosing the ResponseParser
 * method from the request's HttpTag. Some tags share one parser. A few others (feedback,
 * single-comment likes, some publish actions, voting, multi-reply and the unread-message count)
 * get the response string back unchanged, so callers must cast the Object result according to the
 * tag they sent. Parser exceptions for I/O, JSON and XML pull errors pass straight through to the
 * caller. HttpTag lists every request kind and gives each one a consecutive number. Each constant
 * has a case in dispatch, so the default branch is reached only by a constant added without its
 * own case.
 */
package com.ralvevan.life.command;

import com.ralvevan.life.request.ResponseParser;
import com.ralvevan.life.utils.Logger;

import java.io.IOException;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public class HttpTagDispatch {

    /**
     * Returns either the parser's result or the untouched response string. The caller holds the
     * request and can read its tag to know which type came back.
     */
    public static Object dispatch(CommonHeaderRequest request, String httpResponse)
            throws IOException, JSONException, XmlPullParserException {
        // Starting with the raw string means every case that only breaks hands back the body as
        // received, with no parsing.
        Object result = httpResponse;

        // getTag returns an HttpTag, and an enum switch on a null value throws
        // NullPointerException before any case runs, so a request must have a tag set.
        switch (request.getTag()) {
            case NEWS_NEWS_TOP:
                // Only the top-news refresh is timed: the start time and the elapsed milliseconds
                // go to the "readCache" log tag around the parse.
                long start = System.currentTimeMillis();
                Logger.log("readCache", "解析开始" + start);
                result = ResponseParser.parseItemsByRefresh(httpResponse);
                Logger.log("readCache", "解析结束" + (System.currentTimeMillis() - start));
                break;
            case NEWS_NORMAL_CONTENT:
                result = ResponseParser.parseNewsDetail(httpResponse);
                break;
            case NEWS_LIST_ITEMS:
                result = ResponseParser.parseItemsByLoadMore(httpResponse);
                break;
            case SUGGEST_QQNEWS: // 原样返回响应
                break;
            case QQNEWS_HOT_COMMENT:
            case QQNEWS_COMMENT:
            case QQNEWS_COMMENT_GET_MORE:
                // The three comment tags share one parser, and it also receives the tag so it can
                // tell the hot, first-page and more-comments responses apart.
                result = ResponseParser.parseComments(httpResponse, request.getTag());
                break;
            // Liking a comment needs no parsed body, so the raw response is returned for the
            // caller to check.
            case UP_ONE_COMMENT:
                break;
            case GET_SUB_CHANNELS:
                result = ResponseParser.parseChannelList(httpResponse);
                break;
            case NEWS_REMOTE_CONFIG:
                result = ResponseParser.parseRemoteConfig(httpResponse);
                break;
            case APP_LIST_QQNEWS:
                result = ResponseParser.parseAppList(httpResponse);
                break;
            case GET_USER_INFO_AFTER_WTLOGIN:
                result = ResponseParser.parseUserInfo(httpResponse);
                break;
            case GET_VIDEO_URL:
                result = ResponseParser.parseVideo(httpResponse);
                break;
            case PUBLISH_QQNEWS_COMMENT:
                break;
            // Multi-target publishing and forwarded comments both come back as a write-back state.
            // The single PUBLISH_QQNEWS_COMMENT case above returns raw text instead.
            case PUBLISH_QQNEWS_MULTI:
            case PUBLISH_TRANS_COMMENT_MULTI:
                result = ResponseParser.parseWriteBackState(httpResponse);
                break;
            case PUBLISH_QQNEWS_PHONE:
                break;
            case PUSH_MSG_CONFIG:
                result = ResponseParser.parsePushConfig(httpResponse);
                break;
            case PUSH_MSG_CONN:
                result = ResponseParser.parsePushConn(httpResponse);
                break;
            case SPLASH_DATA:
            // The life-circle launch ad has the same shape as the splash page data and uses the
            // same parser.
            case CQLIFE_LANUCH_AD:
                result = ResponseParser.parseSplashData(httpResponse);
                break;
            case GET_WEIBO_COMMENT:
            case GET_MORE_WEIBO_COMMENT:
                result = ResponseParser.parseWeiboCommentList(httpResponse);
                break;
            case GET_VOTE_INFO:
                result = ResponseParser.parseBallot(httpResponse);
                break;
            case VOTE:
                break;
            case GET_NEWS_VERSION:
                result = ResponseParser.parseNewsVersion(httpResponse);
                break;
            case SPECIAL_NEWS_LIST:
                result = ResponseParser.parseSpecialReport(httpResponse);
                break;
            case BAOLIAO_CONTENT_LIST:
                result = ResponseParser.parseDataList(httpResponse);
                break;
            case BAOLIAO_CONTENT_INFO:
                result = ResponseParser.parseDataContent(httpResponse);
                break;
            case BAOLIAO_REPLY_LIST:
                result = ResponseParser.parseDataReply(httpResponse);
                break;
            // Posting content, posting a reply and liking a reply all come back as a plain result
            // object from parseResult.
            case BAOLIAO_ADD_CONTENT:
            case BAOLIAO_ADD_REPLY:
            case BAOLIAO_UP_ONE_COMMENT:
                result = ResponseParser.parseResult(httpResponse);
                break;
            case GET_SELL_INFO:
                result = ResponseParser.parseItemList(httpResponse);
                break;
            case REPLY_QQNEWS_COMMENTS: // 回复许多人
                break;
            case CQLIFE_MEMBER_INFO:
                result = ResponseParser.parseCqlifeMember(httpResponse);
                break;
            case CQLIFE_CHANNEL_LIST:
                result = ResponseParser.parseLifeChannel(httpResponse);
                break;
            case CQLIFE_UNREAD_MESSAGE_NO:
                break;
            case CQLIFE_BROADCAST_MESSAGE:
            case CQLIFE_PRIVATE_MESSAGE:
                result = ResponseParser.parseMessageList(httpResponse);
                break;
            // The focus, content and comment ad slots share the content-ad parser. The launch ad
            // is handled with the splash data instead.
            case CQLIFE_FOCUS_AD:
            case CQLIFE_CONTENT_AD:
            case CQLIFE_COMMENT_AD:
                result = ResponseParser.parseContentAD(httpResponse);
                break;
            case FORUM_HOT_THREAD:
            case FORUM_MY_THREAD:
                result = ResponseParser.parseThreadItems(httpResponse);
                break;
            case FORUM_VIEW_THREAD:
                result = ResponseParser.parseViewThread(httpResponse);
                break;
            case FORUM_DISPLAY:
                result = ResponseParser.parseForumDisplay(httpResponse);
                break;
            case FORUM_PROFILE:
                result = ResponseParser.parseProfile(httpResponse);
                break;
            // Private messages and public messages share one list parser, while replying to a
            // private message has its own response parser below.
            case FORUM_MY_PM:
            case FORUM_PUBLICPM:
                result = ResponseParser.parseMyPmItems(httpResponse);
                break;
            case FORUM_NEW_THREAD:
            case FORUM_SEND_REPLY:
                result = ResponseParser.parseThreadResponse(httpResponse);
                break;
            case FORUM_SEND_REPLY_PM:
                result = ResponseParser.parseMyPmResponse(httpResponse);
                break;
            case FORUM_MY_FAV_THREAD:
            case FORUM_MY_FAV_FORUM:
                result = ResponseParser.parseMyFavForums(httpResponse);
                break;
            case FORUM_FILE_UPLOAD:
                result = ResponseParser.parseForumUploadResponse(httpResponse);
                break;
            case FORUM_MY_SUBOP:
                result = ResponseParser.parseMyPmSubop(httpResponse);
                break;
            case FORUM_ITEM:
                result = ResponseParser.parseForumItems(httpResponse);
                break;
            // The exception message includes the tag's name so the unhandled constant is easy to
            // find. Adding an HttpTag constant without a case here makes every request with that
            // tag fail at parse time.
            default:
                throw new IllegalArgumentException("Unknown HttpTag for request: "
                        + request.getTag());
        }

        return result;
    }

    /**
     * The constants are numbered 0x01 to 0x3a in declaration order, so nativeInt equals ordinal()
     * + 1 as long as new constants are appended at the end with the next number.
     */
    public enum HttpTag {

        NEWS_NEWS_TOP(0x01), // 新闻列表
        NEWS_NORMAL_CONTENT(0x02), // 新闻内容
        NEWS_LIST_ITEMS(0x03),// 获取新闻更多

        SUGGEST_QQNEWS(0x04), // 意见反馈
        QQNEWS_COMMENT(0x05), //新闻评论列表
        QQNEWS_COMMENT_GET_MORE(0x06),//获得更多新闻评论
        GET_SUB_CHANNELS(0x07),//频道列表
        NEWS_REMOTE_CONFIG(0x08),//远程配置
        APP_LIST_QQNEWS(0x09), //app列表
        GET_USER_INFO_AFTER_WTLOGIN(0x0a), // 腾讯登录
        GET_VIDEO_URL(0x0b), // 获取视频地址
        UP_ONE_COMMENT(0x0c), // 赞一条评论
        PUBLISH_QQNEWS_MULTI(0x0d), // 发布评论
        PUBLISH_TRANS_COMMENT_MULTI(0x0e), // 转发评论
        PUSH_MSG_CONFIG(0x0f),// PUSH读取配置
        PUSH_MSG_CONN(0x10),//PUSH心跳
        SPLASH_DATA(0x11),//欢迎页面
        GET_WEIBO_COMMENT(0x12), // 微博评论
        GET_MORE_WEIBO_COMMENT(0x13), // 微博更多评论
        PUBLISH_QQNEWS_COMMENT(0x14), // 发表评论
        PUBLISH_QQNEWS_PHONE(0x15),
        GET_VOTE_INFO(0x16), // 获取投票信息
        VOTE(0x17), // 投票
        GET_NEWS_VERSION(0X18), // 新闻版本
        SPECIAL_NEWS_LIST(0x19), //专题列表
        BAOLIAO_CONTENT_LIST(0x1a), // 服务-爆料
        BAOLIAO_CONTENT_INFO(0x1b), // 服务-爆料-爆料详情
        BAOLIAO_REPLY_LIST(0x1c), // 服务-爆料-爆料回复列表
        BAOLIAO_ADD_CONTENT(0x1d), // 发表爆料
        BAOLIAO_ADD_REPLY(0x1e), // 发表回复
        GET_SELL_INFO(0x1f), // 卖 获取商品信息
        BAOLIAO_UP_ONE_COMMENT(0x20), // 赞一条回复
        QQNEWS_HOT_COMMENT(0x21),//热评
        REPLY_QQNEWS_COMMENTS(0x22),//回复很多评论
        CQLIFE_MEMBER_INFO(0x23),//生活圈成员信息
        CQLIFE_CHANNEL_LIST(0x24),//生活圈版块列表
        CQLIFE_UNREAD_MESSAGE_NO(0x25), //未读信息数
        CQLIFE_BROADCAST_MESSAGE(0x26),//公告列表
        CQLIFE_PRIVATE_MESSAGE(0x27),//私信列表
        CQLIFE_LANUCH_AD(0x28),
        CQLIFE_FOCUS_AD(0x29),
        CQLIFE_CONTENT_AD(0x2a),
        CQLIFE_COMMENT_AD(0x2b),
        FORUM_HOT_THREAD(0x2c),  /* 论坛热点 */
        FORUM_VIEW_THREAD(0x2d),  /* 论坛帖子回复列表 */
        FORUM_DISPLAY(0x2e),  /* 论坛帖子分类及相关列表 */
        FORUM_PROFILE(0x2f),  /* 论坛profile */
        FORUM_MY_THREAD(0x30),  /* 论坛用户帖子列表 */
        FORUM_MY_PM(0x31),  /* 论坛pm列表 */
        FORUM_PUBLICPM(0x32),  /* 论坛公共消息列表 */
        FORUM_NEW_THREAD(0x33),  /* 发表论坛新帖 */
        FORUM_SEND_REPLY(0x34),  /* 发表论坛回复 */
        FORUM_SEND_REPLY_PM(0x35),  /* 回复私信 */
        FORUM_MY_FAV_THREAD(0x36),  /* 论坛个人收藏的帖子 */
        FORUM_MY_FAV_FORUM(0x37),  /* 论坛个人收藏的版块 */
        FORUM_FILE_UPLOAD(0x38),  /* 论坛文件上传 */
        FORUM_MY_SUBOP(0x39),  /* 论坛用户订阅栏目*/
        FORUM_ITEM(0x3a);  /* 论坛群组栏目*/

        /**
         * Package-private, so it can be read only from this package. No accessor or reverse lookup
         * from a number back to a tag is defined here.
         */
        final int nativeInt;

        private HttpTag(int nativeInt) {
            this.nativeInt = nativeInt;
        }
    }
}
