/*
 * Updates a comment screen after a reply is posted: it first refreshes the count shown in the
 * navigation view, then passes the new data to the target. The extra refresh_comment_view_type
 * chooses which target type is expected. The target is held as Object so one receiver class serves
 * the comment list, the baoliao content view and the thread activity, and a target whose type does
 * not match the extra is ignored.
 */
package com.ralvevan.life.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.ralvevan.life.model.pojo.Comment;
import com.ralvevan.life.model.pojo.PostItem;
import com.ralvevan.life.model.pojo.Reply;
import com.ralvevan.life.ui.ViewThreadActivity;
import com.ralvevan.life.ui.view.BaoliaoContentView;
import com.ralvevan.life.ui.view.CommentListView;
import com.ralvevan.life.ui.view.WindowNavigationView;

public class RefreshCommentBroadcastReceiver extends BroadcastReceiver {
	
	private WindowNavigationView navigationView = null;
	
	private Object target = null;
	
	public RefreshCommentBroadcastReceiver (Object target, WindowNavigationView navigationView) {
		this.target = target;
		this.navigationView = navigationView;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals("refresh.comment.number.action")){
			// A missing count extra defaults to 0, and that 0 is still shown.
			int refreshCommentNumber =intent.getIntExtra("refresh_comment_number", 0);
			if (navigationView.getReplyType() == 1) {  // 回复话题本身
				navigationView.showTopicReply(String.valueOf(refreshCommentNumber));
			} else {
				navigationView.showReplyButton(String.valueOf(refreshCommentNumber));
			}
			int refreshCommentViewType = intent.getIntExtra("refresh_comment_view_type", 0); // 0: CommentListView 1: BaoliaoContentView 2: ViewThreadActivity
			
			// Type 0 expects a Parcelable array of comments, while types 1 and 2 expect a single
			// serializable Reply or PostItem under the same refresh_comment_data key.
			switch (refreshCommentViewType) {
			case 0: // CommentListView
				if (target != null && target instanceof CommentListView) {
					CommentListView commentListView = (CommentListView)target;
					if (commentListView != null) {
						Parcelable[] comments = intent.getParcelableArrayExtra("refresh_comment_data");
						if (comments != null) {
							// Elements are copied one by one because the extra comes back as a
							// Parcelable array, which cannot be cast to Comment[] directly.
							Comment[] _comments = new Comment[comments.length];
							for (int i = 0; i < comments.length; i++) {
								_comments[i] = (Comment)comments[i];
							}
							commentListView.onCommentsLoaded(_comments);
						}
					}
				}
				
				break;
			case 1: // BaoliaoContentView
				if (target != null && target instanceof BaoliaoContentView) {
					BaoliaoContentView baoliaoContentView = (BaoliaoContentView)target;
					Reply reply = (Reply)intent.getSerializableExtra("refresh_comment_data");
					baoliaoContentView.onReplyAdded(reply);
				}
				break;
			case 2: // ViewThreadActivity
				if (target != null && target instanceof ViewThreadActivity) {
					ViewThreadActivity viewThreadActivity = (ViewThreadActivity)target;
					PostItem post = (PostItem)intent.getSerializableExtra("refresh_comment_data");
					viewThreadActivity.onReplyAdded(post);
				}
				break;
			default:
				break;
			}
		}
		
	}

}
