/*
 * Describes one forum entry: fid, name, thread and post counts, last post, description and
 * redirect. Equality and hashing use only fid and name, so two items with the same fid and name
 * match in sets or List.contains even when their counts differ.
 */
package com.ralvevan.life.model.pojo;

import java.io.Serializable;

public class ForumItem implements Serializable {
	private static final long serialVersionUID = -4302705373877141232L;
	private String fid;
	private String name;
	private String threads;
	private int posts;
	private int todayposts;
	private String lastpost;
	private String description;
	private String redirect;

	@Override
	public boolean equals(Object o) {
		if (o instanceof ForumItem) {
			final ForumItem temp = (ForumItem) o;
			// Both fields are read directly, so fid and name must be set on this item before it is
			// compared or hashed.
			if (this.fid.equals(temp.getFid()) && this.name.equals(temp.getName())) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public String getDescription() {
		return description;
	}

	public String getFid() {
		return fid;
	}

	public String getLastpost() {
		return lastpost;
	}

	public String getName() {
		return name;
	}

	public int getPosts() {
		return posts;
	}

	public String getRedirect() {
		return redirect;
	}

	public String getThreads() {
		return threads;
	}

	public int getTodayposts() {
		return todayposts;
	}

	@Override
	public int hashCode() {
		// Adding the two string hashes keeps hashCode in line with equals, since equal fid and
		// name give the same sum; int overflow simply wraps.
		return this.fid.hashCode() + this.name.hashCode();
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public void setLastpost(String lastpost) {
		this.lastpost = lastpost;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPosts(int posts) {
		this.posts = posts;
	}

	public void setRedirect(String redirect) {
		this.redirect = redirect;
	}

	public void setThreads(String threads) {
		this.threads = threads;
	}

	public void setTodayposts(int todayposts) {
		this.todayposts = todayposts;
	}

}
