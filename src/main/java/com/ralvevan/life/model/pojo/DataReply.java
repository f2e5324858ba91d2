/*
 * Holds two reply arrays, official replies from "govReplyList" and user replies from
 * "freeReplyList", and turns them into a CommentList. Each reply becomes a Comment wrapped in its
 * own one-element array; the first array fills the hot list and the second the new list. The two
 * get-Replies methods copy the arrays into lists but return null when the array is absent.
 */
package com.ralvevan.life.model.pojo;

import com.ralvevan.life.utils.DateUtils;
import com.ralvevan.life.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DataReply implements Serializable {
	private static final long serialVersionUID = -6469627932300312938L;
	private String ret = "";
	@SerializedName("govReplyList")
	private Reply[] reply_gov;
	@SerializedName("freeReplyList")
	private Reply[] reply_user;

	/**
	 * 转换为评论列表对象
	 */
	public CommentList changeToCommentList() {

		// ret is set to "0" regardless of this object's ret, and each list is set only when its
		// array is non-null.
		final CommentList commentList = new CommentList();
		commentList.setRet("0");

		if (reply_gov != null) {

			List<Comment[]> list = new ArrayList<Comment[]>();
			Comment comment;
			for (Reply comment_ : reply_gov) {
				comment = new Comment();
				comment.setSource("comment_from_baoliao");
				comment.setReplyId(comment_.getReply_id());
				comment.setHeadUrl(comment_.getHead_url());
				// Sex is "1" only when gender is exactly "1"; any other value, including null,
				// maps to "0".
				comment.setSex("1".equals(comment_.getGender()) ? "1" : "0");
				comment.setNick(comment_.getNick());

				// The time string is parsed with pattern yyyy-MM-dd HH:mm and stored as epoch
				// milliseconds in text form; if parsing throws, pubTime is left unset and the loop
				// goes on.
				try {
					comment.setPubTime(String
							.valueOf(DateUtils.parseDate(
									comment_.getC_time(), "yyyy-MM-dd HH:mm")
									.getTime()));
				} catch (Exception e) {
				}

				comment.setAgreeCount(comment_.getAgree_count());
				comment.setHot(true);
				comment.setReplyContent(StringUtils.normalizeText(comment_
						.getContent()));
				comment.setSectionTitle("报料回复");

				// This replaces the agree count copied from the reply above, so each comment ends
				// with "0".
				comment.setAgreeCount("0");
				// Every official comment carries the total count of official replies; with three
				// of them, each gets 3.
				comment.setGroupCount(reply_gov.length);

				list.add(new Comment[] { comment });
			}

			commentList.setHotList(list);
		}

		if (reply_user != null) {

			List<Comment[]> list = new ArrayList<Comment[]>();
			Comment comment;
			for (Reply comment_ : reply_user) {
				comment = new Comment();
				comment.setSource("comment_from_baoliao");
				comment.setReplyId(comment_.getReply_id());
				comment.setHeadUrl(comment_.getHead_url());
				comment.setSex("1".equals(comment_.getGender()) ? "1" : "0");
				comment.setNick(comment_.getNick());
				try {
					comment.setPubTime(String
							.valueOf(DateUtils.parseDate(
									comment_.getC_time(), "yyyy-MM-dd HH:mm")
									.getTime()));
				} catch (Exception e) {
				}
				comment.setAgreeCount(comment_.getAgree_count());
				// User comments are marked not hot and, unlike official ones, get no group count.
				comment.setHot(false);
				comment.setReplyContent(StringUtils.normalizeText(comment_
						.getContent()));
				comment.setSectionTitle("网友评论");
				comment.setAgreeCount("0");

				list.add(new Comment[] { comment });
			}

			commentList.setNewList(list);
		}

		return commentList;

	}

	public List<Reply> getFreeReplies() {
		if (this.reply_user != null) {
			List<Reply> list = new ArrayList<Reply>();
			for (Reply item : this.reply_user) {
				list.add(item);
			}
			return list;
		} else {
			return null;
		}
	}

	public List<Reply> getGovReplies() {

		if (this.reply_gov != null) {

			List<Reply> list = new ArrayList<Reply>();

			for (Reply item : this.reply_gov) {
				list.add(item);
			}

			return list;
		} else {
			return null;
		}

	}

	public Reply[] getReply_gov() {
		return reply_gov;
	}

	public Reply[] getReply_user() {
		return reply_user;
	}

	public String getRet() {
		return ret;
	}

	public void setReply_gov(Reply[] reply_gov) {
		this.reply_gov = reply_gov;
	}

	public void setReply_user(Reply[] reply_user) {
		this.reply_user = reply_user;
	}

	public void setRet(String ret) {
		this.ret = ret;
	}

	@Override
	public String toString() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}

}
