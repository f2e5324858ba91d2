/*
 * Holds one page of comments for a target: the comment list plus paging markers and counts that a
 * caller reads to build the next page request.
 */
package com.ralvevan.life.model.pojo;

import java.io.Serializable;
import java.util.List;

public class CommentData implements Serializable {

	private static final long serialVersionUID = -7027946273789726139L;
	/**
	 * The setter keeps the given list reference, and the getter returns null when no list was set.
	 */
	private List<CommentID> commentid;	// 评论列表
	private String display;
	private String first;					// 第一条, 上一页
	private String last;				// 最后一条, 下一页
	private String maxid;				// 用于下一页请求
	/**
	 * reqnum, retnum and total are independent ints; nothing here ties retnum to the size of
	 * commentid or checks that retnum is at most reqnum, and each reads 0 until set.
	 */
	private int reqnum;					// 请求数
	private int retnum;					// 返回的数目
	private String targetid;
	private int total;
	public List<CommentID> getCommentid() {
		return commentid;
	}
	public String getDisplay() {
		return display;
	}
	public String getFirst() {
		return first;
	}
	public String getLast() {
		return last;
	}
	public String getMaxid() {
		return maxid;
	}
	public int getReqnum() {
		return reqnum;
	}
	public int getRetnum() {
		return retnum;
	}
	public String getTargetid() {
		return targetid;
	}
	public int getTotal() {
		return total;
	}
	public void setCommentid(List<CommentID> commentid) {
		this.commentid = commentid;
	}
	public void setDisplay(String display) {
		this.display = display;
	}
	public void setFirst(String first) {
		this.first = first;
	}
	public void setLast(String last) {
		this.last = last;
	}
	public void setMaxid(String maxid) {
		this.maxid = maxid;
	}
	public void setReqnum(int reqnum) {
		this.reqnum = reqnum;
	}
	public void setRetnum(int retnum) {
		this.retnum = retnum;
	}
	public void setTargetid(String targetid) {
		this.targetid = targetid;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	
	
}
