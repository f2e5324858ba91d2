/*
 * Shows an editable post prefilled from the intent and sends it to Sina Weibo or Tencent Weibo
 * when the finish button is tapped. onCreate sets the layout, then initViews finds views and reads
 * the target and prefill text, then bindListeners wires them, which needs the views already found.
 * submit picks the platform from shareType, and the SDK listeners report back through handler,
 * where PublishHandler shows toasts and closes the page on success.
 */
package com.ralvevan.life.ui.share;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ralvevan.life.R;
import com.ralvevan.life.preference.WeiboTokenStore;
import com.ralvevan.life.ui.BaseActivity;
import com.ralvevan.life.ui.view.PageLifecycleListener;
import com.ralvevan.life.ui.view.WindowNavigationView;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.openapi.legacy.StatusesAPI;
import com.tencent.connect.auth.QQAuth;
import com.tencent.t.Weibo;

public class PublishWeiboActivity extends BaseActivity implements
		View.OnClickListener {

	private EditText contentEdit;
	private Button sendButton;
	/**
	 * 0 means Sina Weibo; any other value, including the default 1 when the extra is missing,
	 * means Tencent Weibo.
	 */
	private int shareType;

	/**
	 * Shared with the publish listeners, which post their result codes to it.
	 */
	Handler handler = new PublishHandler(this);
	
	private void initViews() {
		navigationView = (WindowNavigationView) findViewById(R.id.top_navigation_bar);
		contentEdit = (EditText) findViewById(R.id.weibo_new_page_content);
		sendButton = (Button) findViewById(R.id.weibo_new_page_finish_button);
		shareType=getIntent().getIntExtra("com.ralvevan.share_to_platform", 1);
		String title=shareType==0?"新浪微博":"腾讯微博";
		navigationView.showCommentBar();
		navigationView.setTitle(title);
		String topic = "";
		String shareTitle=getIntent().getStringExtra("com.ralvevan.share_title");
		String redirectUrl=getIntent().getStringExtra("com.ralvevan.share_redirect_url");
		// Builds "title url" after an empty topic, e.g. title "News" and url "u" give "News u"; a
		// missing extra prints as "null".
		String summary = String.format("%1$s%2$s %3$s", topic, shareTitle,redirectUrl);
		contentEdit.setText(summary);
	}
	
	private void shareToWeibo(String title){		
		// The stored token is used as is; ShareInterfaceActivity.shareToPlatform checks its
		// session before opening this page.
		Oauth2AccessToken token = WeiboTokenStore.loadWeiboToken(this);			
		StatusesAPI weibo=new StatusesAPI(token);		
		// Empty strings fill the two remaining arguments; the outcome arrives in
		// WeiboPublishListener.
		weibo.update(title,"", "", new WeiboPublishListener(this));
	}

	private void bindListeners() {
		navigationView.setNavigationListener((PageLifecycleListener) this);
		sendButton.setOnClickListener(this);
	}
	
	private void shareToQq(String title){  
		// A QQ auth instance supplies the token; the Tencent Weibo SDK then sends the text and
		// reports to TencentPublishListener.
		QQAuth tencent=QQAuth.createInstance("YOUR_QQ_APP_ID",getApplicationContext());    
		  
		Weibo mBlog=new Weibo(this,tencent.getQQToken());
		
		mBlog.sendText(title, new TencentPublishListener(this));
	}
	
	private void submit() {
		String content = contentEdit.getText().toString();
		// Any shareType other than 0 takes the Tencent branch.
		if(shareType==0)
			shareToWeibo(content);
		else
			shareToQq(content);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.weibo_new_page_finish_button:
			submit();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_weibo_page);		
		initViews();
		bindListeners();
	}

}
