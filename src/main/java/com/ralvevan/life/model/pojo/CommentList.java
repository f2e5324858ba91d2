package com.ralvevan.life.model.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A parsed comment list: ret ("0" ok, "-1" empty, "9999" error), the total, the cursor for the next
 * page and the hot and new rows.
 */
public class CommentList implements Serializable {

	private static final long serialVersionUID = 3920025369359072449L;

	private String ret;
	private int total;
	private String lastCommentId;
	/**
	 * Each element is a reply chain. The last comment of the chain is the one displayed.
	 */
	private List<Comment[]> hotList;
	private List<Comment[]> newList;

	/**
	 * The rows to show, each a Comment[] whose last comment is displayed. On a refresh the hot
	 * rows come first and the first row of each section carries the section title; a load-more
	 * gives only the new rows, without titles, as they continue the list already shown.
	 */
	public List<Comment[]> convert2CommentIn1(boolean isRefresh) {
		List<Comment[]> rows = new ArrayList<Comment[]>();
		if (isRefresh) {
			addSection(rows, hotList, true);
		}
		// On a load-more, false also clears any title flag left on these comments from an earlier
		// refresh.
		addSection(rows, newList, isRefresh);
		return rows;
	}

	private static void addSection(List<Comment[]> rows, List<Comment[]> section, boolean titled) {
		if (section == null) {
			return;
		}
		boolean first = true;
		for (Comment[] row : section) {
			// Null or empty chains are dropped, and they do not use up the "first" title slot.
			if (row == null || row.length == 0) {
				continue;
			}
			// This changes the comment object itself, so the flag is also seen by everyone holding
			// it. Example: hot [A,B], new [C] on refresh gives rows A,B,C with A and C titled.
			row[row.length - 1].setShowTitle(titled && first);
			first = false;
			rows.add(row);
		}
	}


	public String getRet() {
		return ret;
	}

	public int getTotal() {
		return total;
	}

	public String getLastCommentId() {
		return lastCommentId;
	}

	public void setRet(String ret) {
		this.ret = ret;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setLastCommentId(String lastCommentId) {
		this.lastCommentId = lastCommentId;
	}

	public void setHotList(List<Comment[]> hotList) {
		this.hotList = hotList;
	}

	public void setNewList(List<Comment[]> newList) {
		this.newList = newList;
	}

}
