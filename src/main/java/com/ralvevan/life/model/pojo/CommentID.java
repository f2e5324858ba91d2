/*
 * Holds one comment: its text, its own identifier and those of its target, parent and replied-to
 * user, two time fields, counters, and a nested CommentUserInfo. Each setter stores its argument
 * as given and each getter returns the stored value, so any relation between fields is the
 * caller's to keep.
 */
package com.ralvevan.life.model.pojo;

import java.io.Serializable;

public class CommentID implements Serializable{

		private static final long serialVersionUID = -1197770809947948678L;
		private String content; 
		private int hotscale;       
		private String id;
		private String parent;      
		private int rep;
		private String replyuser;
		private String replyuserid;
		private String targetid;
		/**
		 * time and timeDifference are separate strings; neither is computed from the other, so
		 * updating one leaves the other stale unless the caller sets both.
		 */
		private String time;        
		private String timeDifference;  
		private String type;
		/**
		 * up, rep and hotscale are plain ints with no range check; they read 0 until set.
		 */
		private int up;
		/**
		 * Held by reference, so changing the object returned by getUserinfo changes what this
		 * comment holds.
		 */
		private CommentUserInfo userinfo;
		
		public String getContent() {
			return content;
		}
		public int getHotscale() {
			return hotscale;
		}
		public String getId() {
			return id;
		}
		public String getParent() {
			return parent;
		}
		public int getRep() {
			return rep;
		}
		public String getReplyuser() {
			return replyuser;
		}
		public String getReplyuserid() {
			return replyuserid;
		}
		public String getTargetid() {
			return targetid;
		}
		public String getTime() {
			return time;
		}
		public String getTimeDifference() {
			return timeDifference;
		}
		public String getType() {
			return type;
		}
		public int getUp() {
			return up;
		}
		public CommentUserInfo getUserinfo() {
			return userinfo;
		}
		public void setContent(String content) {
			this.content = content;
		}
		public void setHotscale(int hotscale) {
			this.hotscale = hotscale;
		}
		public void setId(String id) {
			this.id = id;
		}
		public void setParent(String parent) {
			this.parent = parent;
		}
		public void setRep(int rep) {
			this.rep = rep;
		}
		public void setReplyuser(String replyuser) {
			this.replyuser = replyuser;
		}
		public void setReplyuserid(String replyuserid) {
			this.replyuserid = replyuserid;
		}
		public void setTargetid(String targetid) {
			this.targetid = targetid;
		}
		public void setTime(String time) {
			this.time = time;
		}
		public void setTimeDifference(String timeDifference) {
			this.timeDifference = timeDifference;
		}
		public void setType(String type) {
			this.type = type;
		}
		public void setUp(int up) {
			this.up = up;
		}
		public void setUserinfo(CommentUserInfo userinfo) {
			this.userinfo = userinfo;
		}

}
