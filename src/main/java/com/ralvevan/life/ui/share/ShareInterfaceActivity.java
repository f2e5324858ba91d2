/*
 * Presents a grid of share targets and sends the intent's title, content, link and image to the
 * chosen one. buildShareItems turns each known target name into a labeled icon with its own click
 * action, and a grid tap just runs that action. WeChat, QQ and Qzone shares go straight to their
 * SDKs, the last two on new threads; Sina Weibo and Tencent Weibo first need a valid session,
 * logging in and continuing through ShareHandler when missing, then open PublishWeiboActivity. An
 * OK result from that page, or a tap on cancel or the containers, closes this one.
 */
package com.ralvevan.life.ui.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ralvevan.life.R;
import com.ralvevan.life.config.StoragePaths;
import com.ralvevan.life.model.pojo.ClickableLabel;
import com.ralvevan.life.preference.WeiboTokenStore;
import com.ralvevan.life.ui.BaseActivity;
import com.ralvevan.life.ui.adapter.MenuAdapter;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.openapi.legacy.UsersAPI;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.platformtools.Util;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

public class ShareInterfaceActivity extends BaseActivity implements
		View.OnClickListener {

	private GridView gridView;
	private RelativeLayout relativeContainer;
	private LinearLayout linearContainer;
	MenuAdapter shareAdapter;
	/**
	 * Set only by loginWeibo; onActivityResult forwards results to it so the SSO login can finish.
	 */
	private SsoHandler weiboAuth;

	/**
	 * Platform codes passed to PublishWeiboActivity, which treats 0 as Sina Weibo and every other
	 * value, PLATFORM_QQ included, as Tencent Weibo.
	 */
	final int PLATFORM_SINA_WEIBO = 0;
	final int PLATFORM_QQ = 1;
	final int PLATFORM_QZONE = 2;
	final int PLATFORM_TENCENT_WEIBO = 3;

	/**
	 * Receives login and user-info results posted by the SDK listeners.
	 */
	Handler handler = new ShareHandler(this);

	@SuppressWarnings("unchecked")
	private List<ClickableLabel> buildShareItems() {
		List<ClickableLabel> items = new ArrayList<ClickableLabel>();
		for (int i = 0; i < StoragePaths.SHARE_TARGETS.length; i++) {
			String title = StoragePaths.SHARE_TARGETS[i];
			if ("微信朋友圈".equals(title)) {
				ClickableLabel label = new ClickableLabel();
				// The icon's drawable resource id is stored through setCount.
				label.setCount(R.drawable.ic_function_share_wxtimelin);
				label.setLabel(title);
				label.setClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Scene 1 is the timeline target, the only one shareToWechat
						// version-checks; the chat item below uses 0.
						shareToWechat(1);
					}
				});
				items.add(label);

			}
			if ("微信好友".equals(title)) {
				ClickableLabel label = new ClickableLabel();
				label.setCount(R.drawable.ic_function_share_wechat);
				label.setLabel(title);
				label.setClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						shareToWechat(0);
					}
				});
				items.add(label);

			}
			if ("QQ好友".equals(title)) {
				ClickableLabel label = new ClickableLabel();
				label.setCount(R.drawable.ic_function_share_qq);
				label.setLabel(title);
				label.setClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						shareToQq();
					}
				});
				items.add(label);

			}
			if ("QQ空间".equals(title)) {
				ClickableLabel label = new ClickableLabel();
				label.setCount(R.drawable.ic_function_share_qqzone);
				label.setLabel(title);
				label.setClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						shareToQzone();
					}
				});
				items.add(label);

			}
			if ("腾讯微博".equals(title)) {
				ClickableLabel label = new ClickableLabel();
				label.setCount(R.drawable.ic_function_share_tencent);
				label.setLabel(title);
				label.setClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Tencent Weibo goes through the QQ session check and the publish page
						// under PLATFORM_QQ.
						shareToPlatform(PLATFORM_QQ);
					}
				});
				items.add(label);

			}
			if ("新浪微博".equals(title)) {
				ClickableLabel label = new ClickableLabel();
				label.setCount(R.drawable.ic_function_share_sina);
				label.setLabel(title);
				label.setClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						shareToPlatform(PLATFORM_SINA_WEIBO);
					}
				});
				items.add(label);
			}

		}
		return items;
	}

	private void initViews() {
		gridView = (GridView) findViewById(R.id.share_grid_view);
		relativeContainer = (RelativeLayout) findViewById(R.id.share_bg_layout);
		linearContainer = (LinearLayout) findViewById(R.id.share_ui_container);

		shareAdapter = new MenuAdapter(buildShareItems(), this);
		gridView.setAdapter(shareAdapter);
	}

	private void shareToWechat(int type) {
		// title holds the content extra and content the title extra; below, content becomes the
		// message title and title its description.
		String title = getIntent().getStringExtra("com.ralvevan.share_content");
		String content = getIntent().getStringExtra("com.ralvevan.share_title");
		String url = getIntent().getStringExtra("com.ralvevan.share_redirect_url");
		// A new API object is created and registered under the app id on every share.
		IWXAPI api = WXAPIFactory.createWXAPI(ShareInterfaceActivity.this,
				"YOUR_WECHAT_APP_ID");
		api.registerApp("YOUR_WECHAT_APP_ID");

		// Below the threshold a timeline share only shows a toast and nothing is sent; chat shares
		// (type 0) skip the check.
		if (type == 1
				&& api.getWXAppSupportAPI() < 553779201) {// 判断当前版本是否支持朋友圈操作
			Toast.makeText(ShareInterfaceActivity.this,
					"您的微信版本过低，不支持分享到朋友圈，请升级微信", Toast.LENGTH_LONG)
					.show();
		} else {
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = url;
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = webpage;
			msg.description =title;
			msg.title = content;
			// The app icon is decoded and encoded as the thumbnail bytes.
			Bitmap bmp = BitmapFactory.decodeResource(getResources(),
					R.drawable.global_icon);
			msg.thumbData = Util.bmpToByteArray(bmp, true);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The current time in milliseconds gives each request its own transaction id.
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;
			// The scene is the caller's type, 0 or 1 as chosen by the grid item.
			req.scene = type;
			api.sendReq(req);
		}
	}

	void fetchWeiboUserInfo(Oauth2AccessToken token) {
		// A null token does nothing; a uid that fails to parse, or any other exception, is printed
		// and no request is made.
		long uid = 0;
		if (token != null) {
			try {
				uid = Long.parseLong(token.getUid());
				UsersAPI weibo = new UsersAPI(token);
				// The result goes to WeiboInfoListener, which holds this activity.
				weibo.show(uid, new WeiboInfoListener(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void bindListeners() {
		findViewById(R.id.share_cancel_btn).setOnClickListener(this);
		relativeContainer.setOnClickListener(this);
		linearContainer.setOnClickListener(this);

		// Item taps ignore the tapped view and run the label's own listener with null, which the
		// listeners made in buildShareItems do not read.
		gridView.setOnItemClickListener(new OnItemClickListener() {

			@SuppressWarnings({ "unchecked", "unused" })
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				MenuAdapter adapter = (MenuAdapter) gridView
						.getAdapter();
				ClickableLabel label = adapter.getMenuItem(position);
				label.getClickListener().onClick(null);
			}
		});
	}

	/**
	 * Starts a login and returns when the QQ or Sina Weibo session is missing or invalid, so the
	 * publish page opens here only with a valid session; other platform codes skip both checks and
	 * open it directly.
	 */
	final void shareToPlatform(int platform) {
		if (platform == PLATFORM_QQ) {
			QQAuth tencent = QQAuth.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
			if (tencent == null || !tencent.isSessionValid()) {
				loginQq();
				return;
			}
		}

		if (platform == PLATFORM_SINA_WEIBO) {
			Oauth2AccessToken token = WeiboTokenStore.loadWeiboToken(this);
			if (token == null || !token.isSessionValid()) {
				loginWeibo();
				return;
			}
		}
		openPublishPage(platform);		

	}

	/**
	 * Builds a QQ share bundle from the intent extras, missing ones going in as null, and starts a
	 * new thread that runs QqShareTask with it.
	 */
	final void shareToQq() {		
		QQAuth tencent = QQAuth.createInstance("YOUR_QQ_APP_ID",
				getApplicationContext());
		
		QQShare mQQAuth;
		
		mQQAuth = new QQShare(this, tencent.getQQToken());
		String title=getIntent().getStringExtra("com.ralvevan.share_title");
		String summary=getIntent().getStringExtra("com.ralvevan.share_content");	
		String url=getIntent().getStringExtra("com.ralvevan.share_redirect_url");
		String imageUrl=getIntent().getStringExtra("com.ralvevan.share_image_url");
		Bundle params = new Bundle();
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", url);
        params.putString("appName", getString(R.string.app_name)); 
        params.putInt("req_type", 1);       
        params.putInt("cflag", 0);
        params.putString("imageUrl", imageUrl); 
        
        new Thread(new QqShareTask(this, mQQAuth, this, params)).start();				
	}
	
	/**
	 * Forwards the platform code and share extras to PublishWeiboActivity under request code 1001,
	 * which onActivityResult watches to close this page after a successful post.
	 */
	final void openPublishPage(int type){
		String title=getIntent().getStringExtra("com.ralvevan.share_title");
		String summary=getIntent().getStringExtra("com.ralvevan.share_content");	
		String url=getIntent().getStringExtra("com.ralvevan.share_redirect_url");
		Intent data=new Intent(ShareInterfaceActivity.this,
				PublishWeiboActivity.class);
		data.putExtra("com.ralvevan.share_to_platform", type);
		data.putExtra("com.ralvevan.share_content", summary);
		data.putExtra("com.ralvevan.share_title", title);
		data.putExtra("com.ralvevan.share_redirect_url", url);
		startActivityForResult(data, 1001);		
	}

	/**
	 * Like shareToQq but for Qzone: the image URL goes in as a one-element list under imageUrl,
	 * and no app name or cflag is set.
	 */
	final void shareToQzone() {
		Tencent mTencent = Tencent.createInstance(
				"YOUR_QQ_APP_ID", this);
		String title=getIntent().getStringExtra("com.ralvevan.share_title");
		String summary=getIntent().getStringExtra("com.ralvevan.share_content");	
		String url=getIntent().getStringExtra("com.ralvevan.share_redirect_url");
		String imageUrl=getIntent().getStringExtra("com.ralvevan.share_image_url");
		// 准备发布到QZone的数据内容
		final Bundle params = new Bundle();

		params.putInt("req_type", 1);
		params.putString("title", title);
		params.putString("summary", summary);
		params.putString("targetUrl", url);
		final ArrayList<String> imageUrls = new ArrayList<String>();
		imageUrls.add(imageUrl);
		params.putStringArrayList("imageUrl",
				imageUrls);

		new Thread(new QzoneShareTask(this, mTencent, this, params)).start();		
		
	}

	@SuppressWarnings("deprecation")
	private void loginQq() {
		Tencent mTencent = Tencent.createInstance(
				"YOUR_QQ_APP_ID", this);
		mTencent.login(this, "all", new TencentLoginListener(this));
	}
	
	final void fetchQqUserInfo() {
		// Does nothing without a valid QQ session; otherwise user info is requested and handed to
		// QqUserInfoListener.
		QQAuth tencent = QQAuth.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		if ((tencent != null && tencent.isSessionValid())) {		
			 QqUserInfoListener listener = new  QqUserInfoListener(this);
			    UserInfo userInfo = new UserInfo(this, tencent.getQQToken());
			    userInfo.getUserInfo(listener);
		}
	}

	private void loginWeibo() {
		// SSO login with the app key, redirect URL and requested scopes; WeiboLoginListener gets
		// the result and weiboAuth is kept for onActivityResult.
		WeiboAuth authInfo = new WeiboAuth(this, "YOUR_WEIBO_APP_KEY",
				"https://api.weibo.com/oauth2/default.html",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		weiboAuth = new SsoHandler(this, authInfo);
		weiboAuth.authorize(new WeiboLoginListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);		
		// Every result is forwarded to the SSO handler once a Weibo login has begun, since SSO
		// completes through this callback.
		if (weiboAuth != null)
			weiboAuth.authorizeCallBack(requestCode, resultCode, data);
		// Only a successful return from the publish page closes this page; a cancel keeps it open
		// for another target.
		if (requestCode == 1001
				&& resultCode == Activity.RESULT_OK) {
			closeActivity();
		}
	}

	@Override
	public void onClick(View v) {
		// The cancel button and both layout containers close the page.
		switch (v.getId()) {
		case R.id.share_cancel_btn:
		case R.id.share_bg_layout:
		case R.id.share_ui_container:
			closeActivity();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Layout first, then views, then listeners, since bindListeners uses fields initViews
		// sets.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_share_page);
		initViews();
		bindListeners();
	}

}
