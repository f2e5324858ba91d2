package com.ralvevan.life.model.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One section of a news list: all its ids (with comment counts), the items loaded so far and
 * the section title.
 */
public class IdsAndItems implements Serializable {

	private static final long serialVersionUID = 8003166252872187431L;

	/**
	 * There can be more ids than loaded items. The extra ids are the ones fetched later by a
	 * load-more.
	 */
	private Id[] ids;
	private Item[] newslist;
	private String section;

	/**
	 * The ids joined by commas, e.g. "a,b,c"; "" when there are none.
	 */
	public String getAllItem() {
		StringBuffer buffer = new StringBuffer();
		if (ids != null) {
			for (int i = 0; i < ids.length; i++) {
				if (i != 0) {
					buffer.append(",");
				}
				// A null id leaves an empty slot. For example, ids a, null, c give "a,,c".
				buffer.append(ids[i] == null ? "" : ids[i].getId());
			}
		}
		return buffer.toString();
	}

	/**
	 * Copies each id's comment count into the item with the same id.
	 */
	public void putCommentNumIntoItem() {
		if (ids == null || newslist == null) {
			return;
		}
		// For each id, only the first item with that id is updated. Ids with no loaded item are
		// skipped.
		for (Id id : ids) {
			if (id == null || id.getId() == null) {
				continue;
			}
			for (Item item : newslist) {
				if (item != null && id.getId().equals(item.getId())) {
					item.setCommentNum(id.getComments());
					break;
				}
			}
		}
	}

	/**
	 * The items as a new modifiable list (empty when there are none).
	 */
	public List<Item> convertItemArrayToList() {
		List<Item> list = new ArrayList<Item>();
		if (newslist != null) {
			// The array is copied into an ArrayList, so the list can grow without touching
			// newslist. The Item objects are shared.
			list.addAll(Arrays.asList(newslist));
		}
		return list;
	}


	public Id[] getIds() {
		return ids;
	}

	public Item[] getNewslist() {
		return newslist;
	}

	public String getSection() {
		return section;
	}

	public void setIds(Id[] ids) {
		this.ids = ids;
	}

	public void setNewslist(Item[] newslist) {
		this.newslist = newslist;
	}

	public void setSection(String section) {
		this.section = section;
	}

}
