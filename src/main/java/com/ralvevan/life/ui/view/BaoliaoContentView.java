/*
 * Builds one scrolling page from an inflated layout and keeps two reply adapters as the model for
 * its two reply sections. Every change to the replies, through setReplies or onReplyAdded, ends in
 * showReplies, which rebuilds both sections' child views from the adapters. The ContentLoader
 * created here reads contentId, so setContentId must come before the page finishes loading or no
 * replies are fetched.
 */
package com.ralvevan.life.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.ralvevan.life.R;
import com.ralvevan.life.model.pojo.Reply;
import com.ralvevan.life.ui.adapter.ReplyListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The baoliao (tip-off) detail: the article in a web view, the content ad, then the official
 * replies and the users' replies. Each reply section is hidden while it is empty.
 */
public class BaoliaoContentView extends ScrollView {
	private NewsWebView webView;
	ContentADView adView;
	private View govReplyLayout;
	private LinearLayout govReplyList;
	private View freeReplyLayout;
	private LinearLayout freeReplyList;

	private ReplyListAdapter govReplyAdapter;
	private ReplyListAdapter freeReplyAdapter;

	private ContentLoader contentLoader;

	String contentId;

	public BaoliaoContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public BaoliaoContentView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		// Inflated without a parent, so the root's layout parameters from the XML are not applied;
		// the root is then added as the single child a ScrollView allows.
		View rootView = LayoutInflater.from(context).inflate(
				R.layout.baoliao_content_view, null);
		webView = (NewsWebView) rootView.findViewById(R.id.baoliao_content_webview);
		adView = (ContentADView) rootView.findViewById(R.id.baoliao_content_ad_view);
		govReplyLayout = rootView.findViewById(R.id.baoliao_content_gov_reply_layout);
		govReplyList = (LinearLayout) rootView.findViewById(R.id.baoliao_content_gov_reply_list);
		freeReplyLayout = rootView.findViewById(R.id.baoliao_content_free_reply_layout);
		freeReplyList = (LinearLayout) rootView.findViewById(R.id.baoliao_content_free_reply_list);
		govReplyAdapter = new ReplyListAdapter(context, new ArrayList<Reply>());
		freeReplyAdapter = new ReplyListAdapter(context, new ArrayList<Reply>());
		contentLoader = new ContentLoader(this);
		// Run once while both adapters are empty, so both reply sections start hidden.
		showReplies();
		addView(rootView);
	}

	/**
	 * The adapter serves only as a view factory: every row is created anew with no recycled view,
	 * so each rebuild makes one view per reply.
	 */
	private void fillList(View layout, LinearLayout list, ReplyListAdapter adapter) {
		list.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			list.addView(adapter.getView(i, null, list));
		}
		layout.setVisibility(adapter.getCount() > 0 ? View.VISIBLE : View.GONE);
	}

	private void showReplies() {
		fillList(govReplyLayout, govReplyList, govReplyAdapter);
		fillList(freeReplyLayout, freeReplyList, freeReplyAdapter);
	}

	/**
	 * Replaces both reply sections; a null list empties its section.
	 */
	void setReplies(List<Reply> govReplies, List<Reply> freeReplies) {
		// Nulls become empty lists before they reach the adapters, and a count of zero then hides
		// the section.
		govReplyAdapter.setItems(govReplies != null ? govReplies : new ArrayList<Reply>());
		freeReplyAdapter.setItems(freeReplies != null ? freeReplies : new ArrayList<Reply>());
		showReplies();
	}

	public NewsWebView getWebView() {
		return webView;
	}

	public ContentLoader getContentLoader() {
		return contentLoader;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	/**
	 * A reply the user has just sent goes to the top of the users' replies.
	 */
	public void onReplyAdded(Reply reply) {
		if (reply == null) {
			return;
		}
		// Inserted at index 0, so after the rebuild below the newest reply is the first row.
		freeReplyAdapter.getItems().add(0, reply);
		showReplies();
	}
}
