/*
 * Gson target for news items fetched by id; PushService reads only the first element of newslist
 * for a pushed article.
 */
package com.ralvevan.life.model.pojo;

import java.io.Serializable;

/**
 * News items fetched by id.
 */
public class ItemsByLoadMore implements Serializable {

	private static final long serialVersionUID = 968196408185819179L;

	private Item[] newslist;

	public Item[] getNewslist() {
		return newslist;
	}

	public void setNewslist(Item[] newslist) {
		this.newslist = newslist;
	}

}
