package com.ralvevan.life.ui.view;

import android.text.TextUtils;

import com.ralvevan.life.command.HttpTagDispatch.HttpTag;
import com.ralvevan.life.command.HttpTaskListener;
import com.ralvevan.life.http.HttpEngine.HttpCode;
import com.ralvevan.life.model.pojo.DataReply;
import com.ralvevan.life.request.BaoliaoApi;
import com.ralvevan.life.task.ImageLoader;

/**
 * Loads what follows a baoliao article once its page has finished loading: the content ad and the
 * first page of replies.
 */
public class ContentLoader implements HttpTaskListener {
	/**
	 * The view whose contentId and adView this loader reads and whose reply sections it fills.
	 */
	final BaoliaoContentView contentView;

	ContentLoader(BaoliaoContentView view) {
		contentView = view;
	}

	/**
	 * Called when the web page is loaded; nothing is requested before the content id is known.
	 */
	public void onLoadFinished() {
		if (TextUtils.isEmpty(contentView.contentId)) {
			return;
		}
		if (contentView.adView != null) {
			// The ad refresh does not wait for the reply list.
			contentView.adView.refresh();
		}
		// Only page 1 of the replies is requested here.
		ImageLoader.downloadData(BaoliaoApi.getInstance().getReplyList(1,
				contentView.contentId), this);
	}

	@Override
	public void onCancelled(HttpTag tag) {
	}

	@Override
	public void onFinish(HttpTag tag, HttpCode resultCode, String ex) {
		// The article stays readable without its replies.
	}

	@Override
	public void onUpdate(HttpTag tag, Object data) {
		if (tag == HttpTag.BAOLIAO_REPLY_LIST) {
			DataReply reply = (DataReply) data;
			// A reply list is used only when ret is "0", as in CommentListView.
			if (reply != null && "0".equals(reply.getRet())) {
				contentView.setReplies(reply.getGovReplies(), reply.getFreeReplies());
			}
		}
	}
}
