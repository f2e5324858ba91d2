/*
 * Applies comment-list responses, delivered as messages, to the owning CommentListView by reading
 * and writing its fields directly. Codes 1 and 3 carry refresh results, and code 1 also updates
 * the total count, the article's comment number and a broadcast. Code 2 carries load-more results.
 * Each response's ret string chooses between adding rows, setting a refreshLayout state, ending
 * paging or calling updateEmptyState. After both kinds of result, the time elapsed since the
 * request began is logged as a statistics record.
 */
package com.ralvevan.life.ui.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.ralvevan.life.model.pojo.CommentList;
import com.ralvevan.life.system.statistics.StatisticsHelper;
import com.ralvevan.life.system.statistics.StatisticsManager;

import java.util.List;

class CommentListHandler extends Handler {
	final CommentListView listView;

	CommentListHandler(CommentListView view) {
		listView = view;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		// A message with no obj is dropped entirely, including its timing record.
		if (message != null && message.obj != null) {
			switch (message.what) {
			case 1:
			case 3:
				CommentList refreshResponse = (CommentList) message.obj;
				String refreshRet = refreshResponse.getRet();

				if (message.what == 1) {
					listView.commentAdapter.setTotalCount(refreshResponse
							.getTotal());
					listView.article.setCommentNum(String
							.valueOf(refreshResponse.getTotal()));

					// Broadcasts the new total so that other components listening for this action
					// can update their comment counts.
					Intent updateIntent = new Intent(
							"refresh.comment.number.action");
					updateIntent.putExtra("refresh_comment_number",
							refreshResponse.getTotal());
					listView.context.sendBroadcast(updateIntent);
				}

				// The refresh indicator is stopped whatever the ret value turns out to be.
				if (listView.commentListView != null)
					listView.commentListView.stopRefresh(true);

				// On "9999", a list that already holds rows goes to state 0 and an empty list goes
				// to state 2. For example, a failed refresh after 15 rows have loaded keeps state
				// 0.
				if (refreshRet.equals("9999"))
				{
					if (listView.commentAdapter.getCount() > 0) {
						listView.refreshLayout
								.setCurrentState(0);
					} else {
						listView.refreshLayout
								.setCurrentState(2);
					}
				} else if (refreshRet.equals("0")) {
					// Refresh passes true to convert2CommentIn1, while load-more passes false.
					List commentList = refreshResponse
							.convert2CommentIn1(true);
					// Only the timeline page (code 1) moves the paging cursor; the hot list's last
					// id is no place in the timeline.
					if (message.what == 1) {
						listView.commentCursor = refreshResponse.getLastCommentId();
					}
					if (commentList != null && commentList.size() > 0) {
						// New rows are appended to the adapter and the list is redrawn.
						listView.commentAdapter.addItems(commentList);
						listView.commentAdapter.notifyDataSetChanged();
						listView.refreshLayout
								.setCurrentState(0);

						// A full timeline page of 20 or more means more may follow; fewer ends
						// paging.
						if (message.what == 1) {
							boolean hasMoreData = commentList.size() >= 20;
							listView.commentListView.finishLoading(true,
									hasMoreData, false);
						}
					} else {
						// A successful but empty result sets state 1.
						listView.refreshLayout
								.setCurrentState(1);
					}
					// The list is shown on every "0" result, whether or not any rows came back.
					listView.showCommentList();
				} else if (refreshRet.equalsIgnoreCase("-1")) {
					listView.updateEmptyState();
				}

				listView.lastRefreshTime = System.currentTimeMillis();
				// The duration is now minus refreshTime. For example, refreshTime 1000 and a
				// current time of 1350 record 350 ms.
				listView.refreshDoneTime = listView.lastRefreshTime - listView.refreshTime;
				if (listView.refreshDoneTime > 0) {
					// The record holds articleId, pageIndex - 1, the duration, the article id and
					// four empty fields. Only positive durations are logged, and the value is then
					// reset to 0.
					StatisticsManager.getInstance().addRecord(
							"1519",
							StatisticsHelper.formatActions(new String[] {
									listView.articleId,
									String.valueOf(listView.pageIndex - 1),
									String.valueOf(listView.refreshDoneTime),
									listView.article.getId(), "", "", "", "" }));
					listView.refreshDoneTime = 0;
				}
				break;

			case 2:
				CommentList moreResponse = (CommentList) message.obj;
				String moreRet = moreResponse.getRet();

				if (moreRet.equalsIgnoreCase("0")) {
					List commentList = moreResponse
							.convert2CommentIn1(false);
					// On "0", the cursor moves to the response's last comment id even when the
					// page holds no rows.
					listView.commentCursor = moreResponse.getLastCommentId();
					if (commentList != null && commentList.size() > 0) {
						listView.commentAdapter.addItems(commentList);
						listView.commentAdapter.notifyDataSetChanged();
						listView.refreshLayout
								.setCurrentState(0);
						// For example, a page of 20 rows keeps paging open, while a page of 7 rows
						// closes it.
						boolean hasMoreData = commentList.size() >= 20;
						listView.commentListView.finishLoading(true,
								hasMoreData, false);
					} else {
						// An empty page ends paging.
						listView.commentListView.finishLoading(true, false,
								false);
					}
				} else if (moreRet.equals("9999")) {
					// On "9999", load-more stops the refresh indicator and picks state 0 or 2 the
					// same way a refresh failure does.
					listView.commentListView.stopRefresh(true);

					if (listView.commentAdapter.getCount() > 0) {
						listView.refreshLayout
								.setCurrentState(0);
					} else {
						listView.refreshLayout
								.setCurrentState(2);
					}
				} else if (moreRet.equalsIgnoreCase("-1")) {
					// On "-1", paging ends and the layout state is left untouched.
					listView.commentListView.finishLoading(true, false, false);
				}

				listView.lastLoadMoreTime = System.currentTimeMillis();
				listView.loadMoreDoneTime = listView.lastLoadMoreTime - listView.loadMoreTime;
				// This branch also requires a non-null article before reading its id for the
				// record.
				if (listView.loadMoreDoneTime > 0 && listView.article != null) {
					StatisticsManager
							.getInstance()
							.addRecord(
									"1519",
									StatisticsHelper.formatActions(new String[] {
											listView.articleId,
											String.valueOf(listView.pageIndex - 1),
											String.valueOf(listView.loadMoreDoneTime),
											listView.article.getId(), "", "", "",
											"" }));
					listView.loadMoreDoneTime = 0;
				}
				break;
			}
		}
	}
}
