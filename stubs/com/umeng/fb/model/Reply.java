// Stand-in for the Umeng feedback SDK's Reply: one message of a feedback conversation. A plain
// Reply is written by the user; DevReply marks an answer from the developer.
package com.umeng.fb.model;

import java.util.Date;

public class Reply {

	final String content;
	final Date datetime;

	Reply(String content, Date datetime) {
		this.content = content;
		this.datetime = datetime;
	}

	public String getContent() {
		return content;
	}

	public Date getDatetime() {
		return datetime;
	}
}
