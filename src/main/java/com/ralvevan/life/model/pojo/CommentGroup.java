/*
 * Groups comments under a title and an int type, holding them as a list in which each element is
 * an array of Comment.
 */
package com.ralvevan.life.model.pojo;

import java.io.Serializable;
import java.util.List;

public class CommentGroup implements Serializable {
    
	private static final long serialVersionUID = -4103568455632645145L;
	
	private List<Comment[]> comments;
    /**
     * Set on its own; nothing keeps it equal to the list size or to the number of comments in the
     * arrays.
     */
    private int count;
    private String title;
    private int type;
    
	public List<Comment[]> getComments() {
		return comments;
	}
	public int getCount() {
		return count;
	}
	public String getTitle() {
		return title;
	}
	public int getType() {
		return type;
	}
	public void setComments(List<Comment[]> comments) {
		this.comments = comments;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setType(int type) {
		this.type = type;
	}
    
    

}
