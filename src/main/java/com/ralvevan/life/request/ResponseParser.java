/*
 * Static helpers that turn raw server response strings into the app's model objects, one method
 * per response type. The three XML parsers walk an Android pull parser event by event and fill one
 * object as matching tags arrive. The JSON parsers either hand the whole string to Gson or read
 * selected fields with org.json, sometimes passing nested objects to Gson. Many forum responses
 * share a layout with a "Variables" object for data and a "Message" object for status, so those
 * parsers look the same. No state is kept between calls; each call builds its own parser and Gson
 * instance.
 */
package com.ralvevan.life.request;

import android.text.TextUtils;
import android.util.Xml;

import com.ralvevan.life.command.HttpTagDispatch;
import com.ralvevan.life.model.pojo.App;
import com.ralvevan.life.model.pojo.AppList;
import com.ralvevan.life.model.pojo.Attachment;
import com.ralvevan.life.model.pojo.Ballot;
import com.ralvevan.life.model.pojo.Channel;
import com.ralvevan.life.model.pojo.ChannelList;
import com.ralvevan.life.model.pojo.Comment;
import com.ralvevan.life.model.pojo.CommentList;
import com.ralvevan.life.model.pojo.Content;
import com.ralvevan.life.model.pojo.ContentAD;
import com.ralvevan.life.model.pojo.CqlifeMember;
import com.ralvevan.life.model.pojo.DataContent;
import com.ralvevan.life.model.pojo.DataList;
import com.ralvevan.life.model.pojo.DataReply;
import com.ralvevan.life.model.pojo.DiscuzMessage;
import com.ralvevan.life.model.pojo.ForumDisplay;
import com.ralvevan.life.model.pojo.ForumItem;
import com.ralvevan.life.model.pojo.ForumUploadResponse;
import com.ralvevan.life.model.pojo.HotChannel;
import com.ralvevan.life.model.pojo.Item;
import com.ralvevan.life.model.pojo.ItemsByLoadMore;
import com.ralvevan.life.model.pojo.ItemsByRefresh;
import com.ralvevan.life.model.pojo.LifeChannel;
import com.ralvevan.life.model.pojo.MessageList;
import com.ralvevan.life.model.pojo.Msg;
import com.ralvevan.life.model.pojo.MyFavForum;
import com.ralvevan.life.model.pojo.MyPmItem;
import com.ralvevan.life.model.pojo.MyPmResponse;
import com.ralvevan.life.model.pojo.MyPmSubop;
import com.ralvevan.life.model.pojo.NewsDetail;
import com.ralvevan.life.model.pojo.NewsVersion;
import com.ralvevan.life.model.pojo.Offline;
import com.ralvevan.life.model.pojo.Option;
import com.ralvevan.life.model.pojo.PostItem;
import com.ralvevan.life.model.pojo.Profile;
import com.ralvevan.life.model.pojo.PushConfig;
import com.ralvevan.life.model.pojo.PushConn;
import com.ralvevan.life.model.pojo.RemoteConfig;
import com.ralvevan.life.model.pojo.Result;
import com.ralvevan.life.model.pojo.SpecialReport;
import com.ralvevan.life.model.pojo.SplashData;
import com.ralvevan.life.model.pojo.ThreadItem;
import com.ralvevan.life.model.pojo.ThreadResponse;
import com.ralvevan.life.model.pojo.UserInfoFromServerXMLFormat;
import com.ralvevan.life.model.pojo.Video;
import com.ralvevan.life.model.pojo.VideoValue;
import com.ralvevan.life.model.pojo.ViewThread;
import com.ralvevan.life.model.pojo.WbUserInfo;
import com.ralvevan.life.model.pojo.WeiboComment;
import com.ralvevan.life.model.pojo.WeiboCommentList;
import com.ralvevan.life.model.pojo.WriteBackState;
import com.ralvevan.life.utils.StringUtils;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Stateless collection of parse methods; callers pick the method that matches the request they
 * sent, and the class never checks that the input really is that response type.
 */
public class ResponseParser {

	/**
	 * Builds an AppList from XML of the form applist > app > (ico3, ico4, url, txt); the version
	 * comes from the first attribute of the applist tag, whatever its name.
	 */
	public static AppList parseAppList(String input) throws IOException,
			XmlPullParserException {
		AppList appList = new AppList();
		List<App> appListArray = null;
		App app = null;
		// 每一个解析工具类都对应一个pull
		// parser
		XmlPullParser xmlPullParser = Xml.newPullParser();
		// The string is turned back into bytes only so the pull parser can read it as a stream
		// with an explicit UTF-8 encoding.
		xmlPullParser.setInput(new ByteArrayInputStream(input.getBytes()),
				"UTF-8");
		int eventType = xmlPullParser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				// The list is created at START_DOCUMENT, the first event, so it exists before any
				// app end tag tries to add to it.
				appListArray = new ArrayList<App>();
				break;
			case XmlPullParser.START_TAG:
				String tagName = xmlPullParser.getName();
				if (tagName.equals("applist")) {
					// getAttributeValue(0) reads by position, so the version must be the first
					// attribute on the applist tag.
					appList.setVersion(xmlPullParser.getAttributeValue(0));
				} else if (tagName.equals("app")) {
					app = new App();
				} else if (tagName.equals("ico3")) {
					app.setIco3(xmlPullParser.nextText());
				} else if (tagName.equals("ico4")) {
					app.setIco4(xmlPullParser.nextText());
				} else if (tagName.equals("url")) {
					app.setUrl(xmlPullParser.nextText());
				} else if (tagName.equals("txt")) {
					app.setTxt(xmlPullParser.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
				// An App is added only when its closing tag is seen, and the reference is then
				// cleared so child tags outside an app element cannot write into the finished one.
				if (xmlPullParser.getName().equals("app")) {
					appListArray.add(app);
					app = null;
				}
				break;
			}

			eventType = xmlPullParser.next();
		}
		appList.setAppList(appListArray);
		return appList;
	}

	/**
	 * Returns a Ballot only when RETCODE is "0" and the first PROJECT entry has at least one
	 * SUBPROJ entry; every other case returns null. Only the first project and its first
	 * sub-project are read.
	 */
	public static Ballot parseBallot(String input) throws JSONException {
		Ballot ballot = null;
		JSONObject responseObject = new JSONObject(input);
		Gson gson = new Gson();
		String ret = responseObject.optString("RETCODE");
		// RETCODE is compared as text, so a numeric 0 and a string "0" both pass, because
		// optString renders the number as "0".
		if ("0".equals(ret)) {
			JSONObject info = responseObject.optJSONObject("INFO");
			JSONArray projectArray = info.optJSONArray("PROJECT");
			if (!(projectArray == null || projectArray.length() == 0)) {
				// Vote id and end time come from the project, while caption, vote count and
				// options come from its first sub-project.
				JSONObject projectJO = projectArray.optJSONObject(0);
				ballot = new Ballot();
				ballot.setVoteId(projectJO.optString("ID"));
				ballot.setEndTime(projectJO.optString("END_TIME"));
				JSONArray subProjectArray = projectJO.optJSONArray("SUBPROJ");
				if (!(subProjectArray == null || subProjectArray.length() == 0)) {
					JSONObject subProjectJO = subProjectArray.optJSONObject(0);
					String SBJ_TITLE = subProjectJO.optString("SBJ_TITLE");
					// The sub-project title wins when present; an empty or absent SBJ_TITLE falls
					// back to the project's PJT_TITLE.
					if (TextUtils.isEmpty(SBJ_TITLE)) {
						ballot.setCaption(projectJO.optString("PJT_TITLE"));
					} else {
						ballot.setCaption(subProjectJO.optString("SBJ_TITLE"));
					}
					// Whichever title was chosen is passed through StringUtils.removeWhitespace
					// before being stored.
					ballot.setCaption(StringUtils.removeWhitespace(ballot
							.getCaption()));
					ballot.setNumVotes(subProjectJO.optInt("ALLVOTES"));
					ballot.setSbjId(subProjectJO.optString("ID"));
					String value = null;
					List<String> optionKeyArrays = new ArrayList<String>();
					// Counts the keys that start with "OPTION"; only the count is used below, not
					// the key names themselves.
					for (Iterator itr = subProjectJO.keys(); itr.hasNext();) {
						value = (String) itr.next();
						if (!(TextUtils.isEmpty(value) || !value
								.startsWith("OPTION"))) {
							optionKeyArrays.add(value);
						}
					}
					Option option = null;
					List<Option> optionArrays = new ArrayList<Option>();
					// Options are looked up as OPTION0, OPTION1, ... up to the count minus one, so
					// they must be numbered from zero without gaps. For example, three option keys
					// lead to reads of OPTION0, OPTION1 and OPTION2.
					for (int index = 0; index < optionKeyArrays.size(); index++) {
						JSONArray optionJSONOArray = subProjectJO
								.optJSONArray(String.format(Locale.CHINESE,
										"OPTION%1$d", index));
						// Each option key holds an array; only its first object is mapped to
						// Option by Gson, and a missing or empty array adds nothing, so the list
						// can be shorter than the count.
						if (!(optionJSONOArray == null || optionJSONOArray
								.length() == 0)) {
							JSONObject optionJSONO = optionJSONOArray
									.optJSONObject(0);
							option = gson.fromJson(optionJSONO.toString(),
									Option.class);
							optionArrays.add(option);
						}
					}
					ballot.setOptions(optionArrays);
				} else {
					// a project without sub-projects yields no ballot
					ballot = null;
				}
			}
		}
		return ballot;
	}

	/**
	 * Builds a ChannelList from "ret", "version", "channellist" and "local_chllist"; each part is
	 * optional and read only when present.
	 */
	public static ChannelList parseChannelList(String input)
			throws JSONException {
		JSONObject jsonObject = new JSONObject(input);
		// 把本地频道列表也解析放在channelList中
		ChannelList channelList = new ChannelList();
		Channel channel = null;
		List<Channel> channels = new ArrayList<Channel>();
		Gson gson = new Gson();
		String ret = null;

		if (jsonObject.has("ret")) {
			ret = jsonObject.getString("ret");
			channelList.setRet(ret);
		}

		if (jsonObject.has("version") && !jsonObject.isNull("version")) {
			String version = jsonObject.getString("version");
			channelList.setVersion(version);
		}

		// Each channel object is re-serialised and mapped by Gson, so any field not declared on
		// Channel is dropped.
		if (jsonObject.has("channellist")
				&& !jsonObject.isNull("channellist")) {
			JSONArray outerArrays = jsonObject.getJSONArray("channellist");
			for (int i = 0; i < outerArrays.length(); i++) {
				JSONObject jsonObject1 = outerArrays.getJSONObject(i);
				channel = gson.fromJson(jsonObject1.toString(), Channel.class);
				channels.add(channel);
			}
			channelList.setChannelList(channels);
		}

		// Local channels go into the same list as the main channels and after them, so the result
		// holds both groups in that order; with only local_chllist present, the list holds just
		// the local ones.
		if (jsonObject.has("local_chllist")
				&& !jsonObject.isNull("local_chllist")) {
			JSONArray outerArrays = jsonObject.getJSONArray("local_chllist");
			for (int i = 0; i < outerArrays.length(); i++) {
				JSONObject jsonObject1 = outerArrays.getJSONObject(i);
				channel = gson.fromJson(jsonObject1.toString(), Channel.class);
				channels.add(channel);
			}
			channelList.setChannelList(channels);
		}
		return channelList;
	}

	/**
	 * Builds a CommentList from a response with "errCode" and a "data" object. The httpTag
	 * argument only decides whether the comments are marked as hot or as latest.
	 */
	public static CommentList parseComments(String input,
			HttpTagDispatch.HttpTag httpTag) throws JSONException {
		JSONObject responseObject = new JSONObject(input);
		CommentList commentList = new CommentList();
		String ret = null;
		if (responseObject.has("errCode")) {
			ret = responseObject.optString("errCode");
			commentList.setRet(ret);
		}
		if (responseObject.has("data")) {
			JSONObject data = responseObject.optJSONObject("data");
			commentList.setTotal(data.optInt("total"));
			// Comments are read only when data holds a "commentid" array; otherwise the list keeps
			// only the code and total.
			if (!(data == null || !data.has("commentid"))) {
				commentList.setLastCommentId(data.optString("last"));
				JSONArray commentsArray = data.optJSONArray("commentid");
				JSONObject commentJO = null;
				JSONObject userInfo = null;
				Comment comment = null;
				List<Comment[]> newList = new ArrayList<Comment[]>();
				for (int index = 0; index < commentsArray.length(); index++) {
					commentJO = commentsArray.getJSONObject(index);
					if (commentJO != null) {
						userInfo = commentJO.optJSONObject("userinfo");
						// Each comment is wrapped in a one-element array because the list stores
						// Comment arrays; this parser always puts one comment in each array.
						Comment[] commentBox = new Comment[1];
						comment = new Comment();
						comment.setHadUp(false);
						comment.setPubTime(commentJO.optString("time"));
						comment.setReplyId(commentJO.optString("id"));
						comment.setReplyContent(StringUtils
								.normalizeText(commentJO.optString("content")));
						comment.setAgreeCount(commentJO.optString("up"));
						comment.setSectionTitle("最新评论");
						// The default title is "最新评论" (latest comments); for the
						// QQNEWS_HOT_COMMENT tag it becomes "最热评论" (hottest comments) and the hot
						// flag is set.
						if (httpTag == HttpTagDispatch.HttpTag.QQNEWS_HOT_COMMENT) {
							comment.setSectionTitle("最热评论");
							comment.setHot(true);
						}
						if (userInfo != null) {
							comment.setNick(userInfo.optString("nick"));
							comment.setHeadUrl(userInfo.optString("head"));
							JSONObject wbUserInfoJSONO = userInfo
									.optJSONObject("wbuserinfo");
							// A non-empty nick inside wbuserinfo replaces the plain user nick, and
							// the whole wbuserinfo object is also kept as a WbUserInfo.
							if (wbUserInfoJSONO != null) {
								if (!TextUtils.isEmpty(wbUserInfoJSONO
										.optString("nick"))) {
									comment.setNick(wbUserInfoJSONO
											.optString("nick"));
								}
								WbUserInfo wbUserInfo = new Gson().fromJson(
										wbUserInfoJSONO.toString(),
										WbUserInfo.class);
								comment.setWbuserinfo(wbUserInfo);
							}
							// Gender "2" maps to sex "1"; any other value, including a missing
							// one, maps to "0".
							comment.setSex("2".equals(userInfo
									.optString("gender")) ? "1" : "0");
							comment.setProvinceCity(StringUtils
									.formatUserName(userInfo.optString("region")));
						}
						// Every comment gets the same group count, the response's overall total,
						// not a count of its own.
						comment.setGroupCount(data.optInt("total"));
						commentBox[0] = comment;
						newList.add(commentBox);
					}
				}
				commentList.setNewList(newList);
			}
		}
		return commentList;
	}

	/**
	 * Thin Gson wrapper; empty or null input returns null before Gson is called, and the same
	 * guard appears on the other one-line wrappers below.
	 */
	public static ContentAD parseContentAD(String input) {
		if (TextUtils.isEmpty(input))
			return null;
		Gson gson = new Gson();
		return gson.fromJson(input, ContentAD.class);
	}

	public static CqlifeMember parseCqlifeMember(String input) {
		if (TextUtils.isEmpty(input))
			return null;
		Gson gson = new Gson();
		return gson.fromJson(input, CqlifeMember.class);
	}

	public static DataContent parseDataContent(String input) {
		if (TextUtils.isEmpty(input))
			return null;
		Gson gson = new Gson();
		return gson.fromJson(input, DataContent.class);
	}

	public static DataList parseDataList(String input) {
		if (TextUtils.isEmpty(input))
			return null;
		Gson gson = new Gson();
		return gson.fromJson(input, DataList.class);
	}

	public static DataReply parseDataReply(String input) {
		if (TextUtils.isEmpty(input))
			return null;
		Gson gson = new Gson();
		return gson.fromJson(input, DataReply.class);
	}

	/**
	 * Maps the "Variables" object of a forum response to ForumDisplay, then copies two values Gson
	 * cannot reach by name: member_uid and allowperm.uploadhash. Returns null for empty input or
	 * when Variables is absent.
	 */
	public static ForumDisplay parseForumDisplay(String input)
			throws JSONException {
		ForumDisplay forumDisplay = null;
		if (!TextUtils.isEmpty(input)) {
			JSONObject responseJO = new JSONObject(input);
			JSONObject variables = responseJO.optJSONObject("Variables");
			if (variables != null) {
				forumDisplay = new Gson().fromJson(variables.toString(),
						ForumDisplay.class);
				if (forumDisplay != null) {
					// member_uid is set by hand because its JSON key does not match the uid field
					// that Gson would fill.
					forumDisplay.setUid(variables.optString("member_uid"));
					JSONObject allowperm = variables
							.optJSONObject("allowperm");
					if (allowperm != null) {
						forumDisplay.setUploadforumhash(allowperm
								.optString("uploadhash"));
					}
				}
			}
		}
		return forumDisplay;
	}

	/**
	 * The upload reply is a bare number; zero or more means success, and the same text is kept as
	 * the attachment id with ret set to 0.
	 */
	public static ForumUploadResponse parseForumUploadResponse(String input) {
		if (!TextUtils.isEmpty(input)) {
			// Non-numeric text makes Integer.valueOf throw NumberFormatException, which this
			// method does not catch; a negative number returns null.
			int retCode = Integer.valueOf(input);
			if (retCode > -1) {
				ForumUploadResponse forumUploadResponse = new ForumUploadResponse();
				forumUploadResponse.setRet(0);
				forumUploadResponse.setAid(input);
				return forumUploadResponse;
			}
		}
		return null;
	}

	/**
	 * No empty check here: Gson returns null for null or empty input, so callers get null either
	 * way.
	 */
	public static ItemsByLoadMore parseItemsByLoadMore(String input) {
		Gson gson = new Gson();
		ItemsByLoadMore itemsByLoadMore = null;
		itemsByLoadMore = gson.fromJson(input, ItemsByLoadMore.class);
		return itemsByLoadMore;
	}

	public static ItemsByRefresh parseItemsByRefresh(String input) {
		Gson gson = new Gson();
		ItemsByRefresh itemsByRefresh = null;
		itemsByRefresh = gson.fromJson(input, ItemsByRefresh.class);
		return itemsByRefresh;
	}

	public static LifeChannel parseLifeChannel(String input) {
		if (TextUtils.isEmpty(input))
			return null;
		Gson gson = new Gson();
		return gson.fromJson(input, LifeChannel.class);
	}

	public static MessageList parseMessageList(String input) {
		if (TextUtils.isEmpty(input))
			return null;
		Gson gson = new Gson();
		return gson.fromJson(input, MessageList.class);
	}

	/**
	 * Returns a MyPmResponse for any non-empty input, even if both Variables and Message are
	 * missing, in which case the object's fields stay unset.
	 */
	public static MyPmResponse parseMyPmResponse(String input)
			throws JSONException {
		MyPmResponse myPmResponse = null;
		if (!TextUtils.isEmpty(input)) {
			JSONObject responseJO = new JSONObject(input);
			JSONObject variables = responseJO.optJSONObject("Variables");
			// The response object is created before the checks, so a missing pmid still yields a
			// non-null result that can carry a Message.
			myPmResponse = new MyPmResponse();
			if (variables != null && variables.has("pmid")) {
				myPmResponse.setPmid(variables.optString("pmid"));
			}
			JSONObject message = responseJO.optJSONObject("Message");
			if (message != null) {
				myPmResponse.setMessage(new Gson().fromJson(
						message.toString(), DiscuzMessage.class));
			}
		}
		return myPmResponse;
	}

	public static MyPmSubop parseMyPmSubop(String input) throws JSONException {
		MyPmSubop myPmSubop = null;
		if (!TextUtils.isEmpty(input)) {
			JSONObject responseJO = new JSONObject(input);
			JSONObject variables = responseJO.optJSONObject("Variables");
			if (variables != null) {
				Gson gson = new Gson();
				myPmSubop = gson.fromJson(variables.toString(), MyPmSubop.class);
			}
		}
		return myPmSubop;
	}

	/**
	 * Reads the top-level fields through JsonUtils.getOptString, then parses "content" and
	 * "relate_news" into lists.
	 */
	public static NewsDetail parseNewsDetail(String input) throws JSONException {
		JSONObject jsonObject = new JSONObject(input);

		NewsDetail newsDetail = new NewsDetail();
		String text = JsonUtils.getOptString("ret", jsonObject);
		newsDetail.setRet(text);
		text = JsonUtils.getOptString("id", jsonObject);
		newsDetail.setId(text);
		text = JsonUtils.getOptString("surl", jsonObject);
		newsDetail.setSurl(text);
		text = JsonUtils.getOptString("topic", jsonObject);
		newsDetail.setTopic(text);
		text = JsonUtils.getOptString("url", jsonObject);
		newsDetail.setUrl(text);
		// "content" holds a JSON array; getString returns its text form, which parseContents then
		// parses again as an array.
		if (jsonObject.has("content") && !jsonObject.isNull("content")) {
			text = jsonObject.getString("content");
			List<Content> contentList = parseContents(text);
			newsDetail.setContentList(contentList);
		}

		// Related news entries are built field by field into Item; entries that are not JSON
		// objects are skipped.
		if (jsonObject.has("relate_news")) {
			JSONArray relate_newsJO = jsonObject.optJSONArray("relate_news");
			List<Item> relate_newsList = new ArrayList<Item>();
			for (int i = 0; i < relate_newsJO.length(); i++) {
				JSONObject RelateJO = relate_newsJO.optJSONObject(i);
				if (RelateJO != null) {
					Item item = new Item();
					item.setId(JsonUtils.getOptString("id", RelateJO));
					item.setTitle(JsonUtils.getOptString("title", RelateJO));
					item.setUrl(JsonUtils.getOptString("url", RelateJO));
					item.setSource(JsonUtils.getOptString("source", RelateJO));
					item.setTime(JsonUtils.getOptString("time", RelateJO));
					item.setCommentid(JsonUtils.getOptString("commentid",
							RelateJO));
					relate_newsList.add(item);
				}
			}
			newsDetail.setRelate_news(relate_newsList);
		}
		return newsDetail;
	}

	public static NewsVersion parseNewsVersion(String input) {
		Gson gson = new Gson();
		return gson.fromJson(input, NewsVersion.class);
	}

	/**
	 * Returns the profile from Variables.space when it exists; otherwise a Profile holding only
	 * the Message; null when neither is present or the input is empty.
	 */
	public static Profile parseProfile(String input) throws JSONException {
		Profile profile = null;
		if (!TextUtils.isEmpty(input)) {
			JSONObject responseJO = new JSONObject(input);
			JSONObject variables = responseJO.optJSONObject("Variables");
			if (variables != null) {
				if (variables.has("space")) {
					JSONObject space = variables.optJSONObject("space");
					if (space != null) {
						// Returns early, so a response with a space never reaches the Message
						// branch and its Message is ignored.
						return new Gson().fromJson(space.toString(),
								Profile.class);
					}
				}
			}
			// Reached when Variables or its space is missing, which for these responses usually
			// means an error described by Message.
			JSONObject message = responseJO.optJSONObject("Message");
			if (message != null) {
				profile = new Profile();
				profile.setMessage(new Gson().fromJson(message.toString(),
						DiscuzMessage.class));
			}
		}
		return profile;
	}

	public static PushConfig parsePushConfig(String input) {
		Gson gson = new Gson();
		return gson.fromJson(input, PushConfig.class);
	}

	/**
	 * Reads code, flag and seq, then parses "msg", which holds a further JSON document as a
	 * string.
	 */
	public static PushConn parsePushConn(String input) throws JSONException {
		PushConn pushConn = new PushConn();
		JSONObject jsonObject = new JSONObject(input);
		pushConn.setCode(JsonUtils.getOptString("code", jsonObject));
		pushConn.setFlag(JsonUtils.getOptString("flag", jsonObject));
		pushConn.setSeq(JsonUtils.getOptString("seq", jsonObject));
		// getString throws JSONException when "msg" is absent, so only present-but-empty text
		// skips the inner parse.
		String text = jsonObject.getString("msg");
		if (text != null && text.length() > 0) {
			JSONObject innerObject = new JSONObject(text);
			Msg msg = new Msg();
			// The inner object uses short keys; s fills the channel id, a the message text and i
			// the news id.
			msg.setChlid(JsonUtils.getOptString("s", innerObject));
			msg.setMsg(JsonUtils.getOptString("a", innerObject));
			msg.setNewsId(JsonUtils.getOptString("i", innerObject));
			pushConn.setMsg(msg);
		}
		return pushConn;
	}

	/**
	 * Builds a RemoteConfig from optional top-level fields; each is read only if its key is
	 * present.
	 */
	public static RemoteConfig parseRemoteConfig(String input)
			throws JSONException {
		JSONObject jsonObject = new JSONObject(input);
		Gson gson = new Gson();

		RemoteConfig remoteConfig = new RemoteConfig();
		Offline offline = null;
		List<Offline> offlineList = new ArrayList<Offline>();// 该集合为容器，主要用来装Offline对象
		HotChannel hotChannel = null;
		List<HotChannel> hotChannelList = new ArrayList<HotChannel>();// 该集合主要用来装HotChannel对象

		String str = null;
		if (jsonObject.has("ret")) {
			str = jsonObject.getString("ret");
			remoteConfig.setRet(str);
		}
		if (jsonObject.has("version")) {
			str = jsonObject.getString("version");
			remoteConfig.setVersion(str);
		}
		// For Boutique, SubMenu, Splash and QQAD the version sits one level down; if the outer key
		// exists but the inner version key does not, getString throws JSONException and the whole
		// parse fails.
		if (jsonObject.has("Boutique")) {
			str = jsonObject.getJSONObject("Boutique").getString(
					"BoutiqueVersion");
			remoteConfig.setBoutiqueVersion(str);
		}
		if (jsonObject.has("SubMenu")) {
			str = jsonObject.getJSONObject("SubMenu").getString(
					"SubMenuVersion");
			remoteConfig.setSubMenuVersion(str);
		}
		if (jsonObject.has("Splash")) {
			str = jsonObject.getJSONObject("Splash")
					.getString("SplashVersion");
			remoteConfig.setSplashVersion(str);
		}
		if (jsonObject.has("QQAD")) {
			str = jsonObject.getJSONObject("QQAD").getString("QQADVersion");
			remoteConfig.setQQADVersion(str);
		}
		if (jsonObject.has("qqnewsversion")) {
			JSONObject newsVersionsON = jsonObject.getJSONObject("qqnewsversion");
			NewsVersion newsVersion = gson.fromJson(newsVersionsON.toString(), NewsVersion.class);
			remoteConfig.setNewsVersion(newsVersion);
		}
		if (jsonObject.has("needAudioInM3u8")) {
			str = jsonObject.getString("needAudioInM3u8");
			remoteConfig.setNeedAudioInM3u8(str);
		}
		if (jsonObject.has("ListMode")) {
			str = jsonObject.getString("ListMode");
			remoteConfig.setListMode(str);
		}
		if (jsonObject.has("AppMode")) {
			str = jsonObject.getString("AppMode");
			remoteConfig.setAppMode(str);
		}
		// Offline and hotchannels arrays are mapped entry by entry with Gson; an empty array still
		// sets an empty list, while a missing key leaves the field unset.
		if (jsonObject.has("offline")) {
			JSONArray arr = jsonObject.getJSONArray("offline");
			for (int i = 0; i < arr.length(); i++) {
				JSONObject jsonObject1 = arr.getJSONObject(i);
				offline = gson.fromJson(jsonObject1.toString(), Offline.class);
				offlineList.add(offline);
			}
			remoteConfig.setOfflineList(offlineList);
		}
		if (jsonObject.has("hotchannels")) {
			JSONArray arr = jsonObject.getJSONArray("hotchannels");
			for (int i = 0; i < arr.length(); i++) {
				JSONObject jsonObject1 = arr.getJSONObject(i);
				hotChannel = gson.fromJson(jsonObject1.toString(),
						HotChannel.class);
				hotChannelList.add(hotChannel);
			}
			remoteConfig.setHotChannel(hotChannelList);
		}
		return remoteConfig;
	}

	public static Result parseResult(String input) {
		if (TextUtils.isEmpty(input))
			return null;
		Gson gson = new Gson();
		return gson.fromJson(input, Result.class);
	}

	public static SpecialReport parseSpecialReport(String input) {
		Gson gson = new Gson();
		return gson.fromJson(input, SpecialReport.class);
	}

	public static SplashData parseSplashData(String input) {
		Gson gson = new Gson();
		return gson.fromJson(input, SplashData.class);
	}

	/**
	 * Returns null only for empty input; otherwise a ThreadResponse carrying tid and pid from
	 * Variables and the Message when each exists.
	 */
	public static ThreadResponse parseThreadResponse(String input)
			throws JSONException {
		ThreadResponse threadResponse = null;
		if (TextUtils.isEmpty(input))
			return threadResponse;
		JSONObject responseJO = new JSONObject(input);
		JSONObject variables = responseJO.optJSONObject("Variables");
		// Created before the Variables check, so a reply that has only a Message still produces an
		// object.
		threadResponse = new ThreadResponse();
		if (variables != null) {
			threadResponse.setTid(variables.optString("tid"));
			threadResponse.setPid(variables.optString("pid"));
		}
		JSONObject messageJO = responseJO.optJSONObject("Message");
		if (messageJO != null) {
			threadResponse.setMessage(new Gson().fromJson(messageJO.toString(),
					DiscuzMessage.class));
		}
		return threadResponse;
	}

	/**
	 * Reads a flat XML user record; each known tag's text goes to one field and unknown tags are
	 * ignored. The result object is created at START_DOCUMENT, so a readable document always
	 * yields a non-null object.
	 */
	public static UserInfoFromServerXMLFormat parseUserInfo(String input)
			throws IOException, XmlPullParserException {
		UserInfoFromServerXMLFormat userInfo = null;
		// 每一个解析工具类都对应一个pullparser
		XmlPullParser xmlPullParser = Xml.newPullParser();
		xmlPullParser.setInput(new ByteArrayInputStream(input.getBytes()),
				"UTF-8");

		int eventType = xmlPullParser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				userInfo = new UserInfoFromServerXMLFormat();
				break;
			case XmlPullParser.START_TAG:
				String tagName = xmlPullParser.getName();
				if (tagName.equals("retcode")) {
					userInfo.setRetcode(xmlPullParser.nextText());
				} else if (tagName.equals("name")) {
					userInfo.setName(xmlPullParser.nextText());
				} else if (tagName.equals("nick")) {
					userInfo.setNick(xmlPullParser.nextText());
				} else if (tagName.equals("headurl")) {
					userInfo.setHeadurl(xmlPullParser.nextText());
				} else if (tagName.equals("msgTotal")) {
					userInfo.setMsgToal(xmlPullParser.nextText());
				} else if (tagName.equals("following")) {
					userInfo.setFollowing(xmlPullParser.nextText());
				} else if (tagName.equals("follower")) {
					userInfo.setFollower(xmlPullParser.nextText());
				} else if (tagName.equals("qqnick")) {
					userInfo.setQqnick(xmlPullParser.nextText());
				} else if (tagName.equals("QZoneStat")) {
					// The three status flags are true only for text exactly "1"; "0", empty or any
					// other text gives false.
					userInfo.setOpenQZone("1".equals(xmlPullParser.nextText()));
				} else if (tagName.equals("MBStat")) {
					userInfo.setOpenMBlog("1".equals(xmlPullParser.nextText()));
				} else if (tagName.equals("WeiXinStat")) {
					userInfo.setOpenWeiXin("1".equals(xmlPullParser.nextText()));
				}
				break;
			case XmlPullParser.END_TAG:
				break;
			}

			eventType = xmlPullParser.next();
		}
		return userInfo;
	}

	/**
	 * Reads url and msg tags from an XML reply into a Video, which exists from START_DOCUMENT
	 * onward.
	 */
	public static Video parseVideo(String input) throws IOException,
			XmlPullParserException {
		Video video = null;
		// 每一个解析工具类都对应一个pull parser
		XmlPullParser xmlPullParser = Xml.newPullParser();
		xmlPullParser.setInput(new ByteArrayInputStream(input.getBytes()),
				"UTF-8");

		int eventType = xmlPullParser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				video = new Video();
				break;
			case XmlPullParser.START_TAG:
				String tag = xmlPullParser.getName();
				// The two checks are separate ifs, not else-if; since a tag name can match only
				// one, the effect is the same.
				if (tag.equals("url")) {
					video.setUrl(xmlPullParser.nextText());
				}
				if (tag.equals("msg")) {
					video.setMsg(xmlPullParser.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
				break;
			default:
				break;
			}
			eventType = xmlPullParser.next();
		}
		return video;
	}

	/**
	 * Maps Variables.thread to ViewThread, adds the formhash from Variables, and attaches the post
	 * list. Returns null for empty input, a missing Variables or a missing thread.
	 */
	public static ViewThread parseViewThread(String input)
			throws JSONException {
		ViewThread viewThread = null;
		if (!TextUtils.isEmpty(input)) {
			JSONObject responseJO = new JSONObject(input);
			JSONObject variables = responseJO.optJSONObject("Variables");
			if (variables != null) {
				if (variables.has("thread")) {
					JSONObject threadJO = variables.optJSONObject("thread");
					Gson gson = new Gson();
					viewThread = gson.fromJson(threadJO.toString(),
							ViewThread.class);
					// formhash lives beside thread in Variables, not inside it, so it is copied
					// after the Gson mapping.
					viewThread.setFormhash(variables.optString("formhash"));
					if (variables.has("postlist")) {
						JSONArray postlistJA = variables
								.optJSONArray("postlist");
						if (postlistJA != null) {
							PostItem item = null;
							List<PostItem> postItemList = new ArrayList<PostItem>();
							for (int i = 0; i < postlistJA.length(); i++) {
								JSONObject postItemJO = postlistJA
										.optJSONObject(i);
								if (postItemJO != null) {
									item = gson.fromJson(postItemJO.toString(),
											PostItem.class);
									if (item != null
											&& item.getImagelist() != null
											&& item.getImagelist().length > 0) {
										// Only posts whose image list is non-empty get an
										// attachment map; each image id is looked up in the post's
										// "attachments" object.
										JSONObject attachments = postItemJO
												.optJSONObject("attachments");
										Map<String, Attachment> map = new HashMap<String, Attachment>();
										for (String attachmentId : item
												.getImagelist()) {
											// Ids with no matching attachment object are left out
											// of the map, so the map can hold fewer entries than
											// the image list. For example, ids ["5","7"] with only
											// "5" present give a one-entry map.
											JSONObject attachment = attachments
													.optJSONObject(attachmentId);
											if (attachment != null) {
												map.put(attachmentId, gson
														.fromJson(attachment
																.toString(),
																Attachment.class));
											}
										}
										item.setAttachments(map);
									}
									postItemList.add(item);
								}
							}
							viewThread.setPostlist(postItemList);
						}
					}
				}
			}
		}
		return viewThread;
	}

	/**
	 * Builds a WeiboCommentList from "ret", "has_more" and the "content" array; each content entry
	 * is mapped by Gson.
	 */
	public static WeiboCommentList parseWeiboCommentList(String input)
			throws JSONException {

		JSONObject responseObject = new JSONObject(input);
		String ret = null;
		String has_more = null;
		JSONArray contentJA = null;
		JSONObject content = null;
		WeiboCommentList weiboCommentList = new WeiboCommentList();
		WeiboComment weiboComment = null;
		Gson gson = new Gson();
		List<WeiboComment> contentList = new ArrayList<WeiboComment>();

		if (responseObject.has("ret")) {
			ret = responseObject.optString("ret");
			weiboCommentList.setRet(ret);
		}
		if (responseObject.has("has_more")
				&& !responseObject.isNull("has_more")) {
			has_more = responseObject.optString("has_more");
			weiboCommentList.setHas_more(has_more);
		}
		if (responseObject.has("content")
				&& !responseObject.isNull("content")) {
			contentJA = responseObject.getJSONArray("content");
			for (int index = 0; index < contentJA.length(); index++) {
				content = contentJA.optJSONObject(index);
				weiboComment = gson.fromJson(content.toString(),
						WeiboComment.class);
				contentList.add(weiboComment);
			}
			weiboCommentList.setContent(contentList);
		}
		return weiboCommentList;
	}

	public static WriteBackState parseWriteBackState(String input) {
		Gson gson = new Gson();
		return gson.fromJson(input, WriteBackState.class);
	}

	/**
	 * Parses a list response that counts as valid only when "status" is "1" and "data" is a
	 * non-empty array; otherwise it returns null rather than an empty list.
	 */
	public static List<Item> parseItemList(String input) throws JSONException {
		List<Item> items = null;
		if (!TextUtils.isEmpty(input)) {
			JSONObject responseJO = new JSONObject(input);
			if (responseJO != null) {
				String status = responseJO.optString("status");
				JSONArray dataJA = responseJO.optJSONArray("data");
				// status is compared as text, so both "1" and the number 1 pass.
				if ("1".equals(status) && dataJA != null && dataJA.length() > 0) {
					items = new ArrayList<Item>();
					for (int i = 0; i < dataJA.length(); i++) {
						JSONObject dataItemJO = dataJA.optJSONObject(i);
						if (dataItemJO != null) {
							Item item = new Item();
							item.setId(dataItemJO.optString("id"));
							// Every item gets the same fixed source value instead of one read from
							// the response.
							item.setSource("com.ralvevan.sell");
							item.setTitle(dataItemJO.optString("title"));
							item.setBstract(dataItemJO.optString("desc"));
							item.setUrl(dataItemJO.optString("url"));
							// The server's "shouldlogin" value is stored in the item's qishu
							// field.
							item.setQishu(dataItemJO.optString("shouldlogin"));
							JSONArray thumbnailsJA = dataItemJO
									.optJSONArray("images");
							if (thumbnailsJA != null
									&& thumbnailsJA.length() > 0) {
								String[] thumbnails = new String[thumbnailsJA
										.length()];
								for (int j = 0; j < thumbnailsJA.length(); j++) {
									thumbnails[j] = thumbnailsJA.optString(j);
								}
								item.setThumbnails(thumbnails);
							}
							// "images" and "smallimages" are copied into two separate arrays on
							// the item; either is left unset when missing or empty.
							JSONArray qqnewsthumbnailsJA = dataItemJO
									.optJSONArray("smallimages");
							if (qqnewsthumbnailsJA != null
									&& qqnewsthumbnailsJA.length() > 0) {
								String[] qqnewsthumbnails = new String[qqnewsthumbnailsJA
										.length()];
								for (int j = 0; j < qqnewsthumbnailsJA.length(); j++) {
									qqnewsthumbnails[j] = qqnewsthumbnailsJA
											.optString(j);
								}
								item.setThumbnails_qqnews(qqnewsthumbnails);
							}
							items.add(item);
						}
					}
				}
			}
		}
		return items;
	}

	/**
	 * Maps Variables.data to ThreadItem entries. Returns null when input, Variables or data is
	 * missing, and an empty list when data is an empty array.
	 */
	public static List<ThreadItem> parseThreadItems(String input)
			throws JSONException {
		List<ThreadItem> items = null;
		if (!TextUtils.isEmpty(input)) {
			JSONObject responseJO = new JSONObject(input);
			JSONObject variables = responseJO.optJSONObject("Variables");
			if (variables != null) {
				if (variables.has("data")) {
					JSONArray dataJA = variables.optJSONArray("data");
					if (dataJA != null) {
						// Non-object entries are skipped, so the list can be shorter than the
						// array.
						items = new ArrayList<ThreadItem>();
						Gson gson = new Gson();
						for (int i = 0; i < dataJA.length(); i++) {
							ThreadItem item = null;
							JSONObject dataItemJO = dataJA.optJSONObject(i);
							if (dataItemJO != null) {
								item = gson.fromJson(dataItemJO.toString(),
										ThreadItem.class);
								items.add(item);
							}
						}
					}
				}
			}
		}
		return items;
	}

	/**
	 * Same pattern as the thread list, reading Variables.list into MyPmItem; null when the list is
	 * absent.
	 */
	public static List<MyPmItem> parseMyPmItems(String input)
			throws JSONException {
		List<MyPmItem> items = null;
		if (!TextUtils.isEmpty(input)) {
			JSONObject responseJO = new JSONObject(input);
			JSONObject variables = responseJO.optJSONObject("Variables");
			if (variables != null) {
				if (variables.has("list")) {
					JSONArray dataJA = variables.optJSONArray("list");
					if (dataJA != null) {
						items = new ArrayList<MyPmItem>();
						Gson gson = new Gson();
						for (int i = 0; i < dataJA.length(); i++) {
							JSONObject dataItemJO = dataJA.optJSONObject(i);
							items.add(gson.fromJson(dataItemJO.toString(),
									MyPmItem.class));
						}
					}
				}
			}
		}
		return items;
	}

	/**
	 * Maps Variables.list to MyFavForum entries; null when the list is absent, and non-object
	 * entries are skipped.
	 */
	public static List<MyFavForum> parseMyFavForums(String input)
			throws JSONException {
		List<MyFavForum> favForums = null;
		if (!TextUtils.isEmpty(input)) {
			JSONObject responseJO = new JSONObject(input);
			JSONObject variables = responseJO.optJSONObject("Variables");
			if (variables != null) {
				if (variables.has("list")) {
					JSONArray dataJA = variables.optJSONArray("list");
					if (dataJA != null) {
						favForums = new ArrayList<MyFavForum>();
						Gson gson = new Gson();
						for (int i = 0; i < dataJA.length(); i++) {
							MyFavForum favForum = null;
							JSONObject dataItemJO = dataJA.optJSONObject(i);
							if (dataItemJO != null) {
								favForum = gson.fromJson(
										dataItemJO.toString(),
										MyFavForum.class);
								favForums.add(favForum);
							}
						}
					}
				}
			}
		}
		return favForums;
	}

	/**
	 * Maps Variables.forumlist to ForumItem entries, following the same null and skip rules as the
	 * other list parsers.
	 */
	public static List<ForumItem> parseForumItems(String input)
			throws JSONException {
		List<ForumItem> items = null;
		if (!TextUtils.isEmpty(input)) {
			JSONObject responseJO = new JSONObject(input);
			JSONObject variables = responseJO.optJSONObject("Variables");
			if (variables != null) {
				if (variables.has("forumlist")) {
					JSONArray dataJA = variables.optJSONArray("forumlist");
					if (dataJA != null) {
						items = new ArrayList<ForumItem>();
						Gson gson = new Gson();
						for (int i = 0; i < dataJA.length(); i++) {
							ForumItem item = null;
							JSONObject dataItemJO = dataJA.optJSONObject(i);
							if (dataItemJO != null) {
								item = gson.fromJson(dataItemJO.toString(),
										ForumItem.class);
								items.add(item);
							}
						}
					}
				}
			}
		}
		return items;
	}

	/**
	 * Turns the content array of a news detail into Content blocks, one per entry in the same
	 * order; each entry must be a JSON object, or getJSONObject throws.
	 */
	private static List<Content> parseContents(String input)
			throws JSONException {
		Content content = null;
		List<Content> contentsList = new ArrayList<Content>();
		JSONArray jsonArray = new JSONArray(input);
		Gson gson = new Gson();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);

			content = new Content();

			// Type "3" marks a video block, whose "value" is an object mapped to VideoValue; for
			// any other type, "value" is read as a string.
			if (JsonUtils.getOptString("type", jsonObject).equals("3")) {
				String type = JsonUtils.getOptString("type", jsonObject);
				content.setType(type);
				if (jsonObject.has("value")) {
					String valueJsonString = jsonObject.getJSONObject("value")
							.toString();
					VideoValue videoValue = gson.fromJson(valueJsonString,
							VideoValue.class);
					content.setVideoValue(videoValue);
				}
			} else {
				String type = JsonUtils.getOptString("type", jsonObject);
				content.setType(type);

				// Non-video blocks keep value, width and height as strings, with no conversion to
				// numbers.
				String value = JsonUtils.getOptString("value", jsonObject);
				content.setValue(value);

				String width = JsonUtils.getOptString("width", jsonObject);
				content.setWidth(width);

				String height = JsonUtils.getOptString("height", jsonObject);
				content.setHeight(height);
			}
			contentsList.add(content);
		}

		return contentsList;
	}
}
