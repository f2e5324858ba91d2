/*
 * Handles clicks on a comment avatar: when the comment carries getWbuserinfo, it starts
 * WebActivity from the adapter's context with an App whose url and id are built from that user's
 * name, plus a channel extra; otherwise it shows a toast through ToastHelper. The comment is fixed
 * at construction, so each bind creates a new listener.
 */
package com.ralvevan.life.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.ralvevan.life.model.pojo.App;
import com.ralvevan.life.model.pojo.Comment;
import com.ralvevan.life.ui.WebActivity;
import com.ralvevan.life.ui.view.ToastHelper;

class CommentWeiboClickListener implements View.OnClickListener{

	final CommentListAdapter adapter;
	private final Comment comment;
	
	CommentWeiboClickListener(CommentListAdapter adapter, Comment comment){
		this.adapter = adapter;
		this.comment = comment;
	}
	@Override
	public void onClick(View view) {
		if(comment.getWbuserinfo() != null){
			Intent intent = new Intent();
			intent.setClass(adapter.context, WebActivity.class);
			App app = new App();
			app.setTxt("腾讯微博");
			String address = String.format("http://m.3g.qq.com/wbread/copage/singleguest?id=%1$s", comment.getWbuserinfo().getName());
			app.setUrl(address);
			app.setId(comment.getWbuserinfo().getName());
			intent.putExtra("com.tencent.news.applist.clicked_app", app);
			intent.putExtra("com.tencent_news_detail_chlid", "news_cq_news");
			adapter.context.startActivity(intent);
		}else{
			ToastHelper.getInstance().showSuccess("该用户尚未开通微博");
		}
	}

}
