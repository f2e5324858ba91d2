/*
 * Settings screen that draws a shared UserState model into its views and writes the user's changes
 * back to the same store. onCreate sets up the QQ and Weibo auth clients, gets the
 * SettingsObservable singleton and registers as its observer, finds the views, and binds the rows
 * and switches to onClick. Click handlers change userSettings and pass it to
 * settingsStore.setModel, and onModelChanged redraws everything through refreshSettings. Login
 * results come back through onActivityResult (request 101 for the app login screen, plus the Weibo
 * SSO callback) and through SDK listener objects, and numbered dialogs are built in
 * onCreateDialog. onDestroy records the final push, auto-load and font-size values to statistics
 * and then unregisters from the store.
 */
package com.ralvevan.life.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvevan.life.R;
import com.ralvevan.life.command.TaggedHttpRequest;
import com.ralvevan.life.config.StoragePaths;
import com.ralvevan.life.model.UserState;
import com.ralvevan.life.model.pojo.BitmapHolder;
import com.ralvevan.life.model.pojo.CqlifeCardInfo;
import com.ralvevan.life.model.pojo.ImageType;
import com.ralvevan.life.model.pojo.UserInfo;
import com.ralvevan.life.preference.AppConfigPrefs;
import com.ralvevan.life.preference.ThirdPartyInfoPrefs;
import com.ralvevan.life.preference.WeiboTokenStore;
import com.ralvevan.life.system.listener.ModelListener;
import com.ralvevan.life.system.observable.SettingsObservable;
import com.ralvevan.life.system.statistics.StatisticsHelper;
import com.ralvevan.life.system.statistics.StatisticsManager;
import com.ralvevan.life.task.ImageLoader;
import com.ralvevan.life.ui.view.WindowNavigationView;
import com.ralvevan.life.utils.BitmapUtils;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.openapi.legacy.UsersAPI;
import com.tencent.connect.auth.QQAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity implements View.OnClickListener, ModelListener {

	private ImageView cacheBadgeView;

	private RelativeLayout userCardLayout;
	private RelativeLayout loginLayout;
	private ImageView avatarView;
	private TextView nicknameView;
	private TextView serialNoView;

	private RelativeLayout qqLoginLayout;
	private RelativeLayout weiboLoginLayout;
	private RelativeLayout qqLoginDetailLayout;
	private TextView qqNicknameView;
	private TextView weiboNameView;
	private TextView weiboNicknameView;

	private RelativeLayout messageLayout;
	private RelativeLayout pushLayout;
	private ImageView pushSwitch;
	private RelativeLayout autoLoadLayout;
	private ImageView autoLoadSwitch;

	private RelativeLayout fontSizeLayout;
	private RadioButton fontSizeSmallButton;
	private RadioButton fontSizeMediumButton;
	private RadioButton fontSizeLargeButton;

	private RelativeLayout cacheClearLayout;
	private RelativeLayout appListLayout;
	private RelativeLayout feedbackLayout;
	private RelativeLayout aboutLayout;
	private RelativeLayout rateLayout;

	/**
	 * Positional format for the card serial line, so a serial "0042" is shown as "No.0042".
	 */
	private final String serialNoFormat = "No.%1$s";

	/**
	 * Font-size indices stored as the UserState state value; they double as the radio-button
	 * choice in selectFontSize and the preselected item of the size dialog (0 small, 1 medium, 2
	 * large).
	 */
	private final int fontSizeSmallIndex = 0;
	private final int fontSizeMediumIndex = 1;
	private final int fontSizeLargeIndex = 2;
	private final int extraOptionIndex = 3;

    /**
     * Shared store assigned in onCreate; userSettings is the snapshot read from it on each refresh
     * and edited in place by the click handlers before being passed back to setModel.
     */
    SettingsObservable settingsStore;
	UserState userSettings;
	private UserInfo loggedInUser;

	RemoteViews notificationViews = null;
	/**
	 * Assigned in initViews and read by NotificationCancelTask, which reaches it through this
	 * package-private field.
	 */
	NotificationManager notificationManager = null;
	String cachePath = null;
	/**
	 * Fixed to the app data directory; ClearCacheTask renames this directory and deletes the
	 * renamed copy.
	 */
	File cacheDir = new File(StoragePaths.DATA_DIR);

    // weibo
    private SsoHandler weiboAuth;
    /**
     * Reloaded from WeiboTokenStore on every refresh, and onWeiboClick uses it to choose between
     * logout and a new login.
     */
    Oauth2AccessToken weiboToken;
    private WeiboAuth weiboAuthInfo;
    /**
     * Handles message 1024, which onClick sends when the cache-clear row is tapped.
     */
    Handler handler = new SettingHandler(this);

    // tencent
    QQAuth tencentApi;
    private Tencent tencentAuth;
    /**
     * Passed to tencentAuth.login so the QQ login result reaches QqLoginCallback with a reference
     * to this activity.
     */
    final IUiListener tencentLoginListener = new QqLoginCallback(this);
    
	/**
	 * Returns the "screen_name" value of the saved Weibo profile JSON, or "" when the text is not
	 * valid JSON or has no such key; for example {"screen_name":"abc"} gives "abc", while "oops"
	 * prints a stack trace and gives "".
	 */
	String parseScreenName(String info) {
		try {
			JSONObject jsonObject = new JSONObject(info);
			if (jsonObject.has("screen_name")) {
				return jsonObject.optString("screen_name");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * The dot depends only on the sum of the two badge counters in AppConfigPrefs: 0 and 2 give 2,
	 * so it is shown, while 0 and 0 give 0, so it is hidden, as is any negative sum.
	 */
	private void updateCacheBadge() {
		int commentCount = AppConfigPrefs.getMessageBroadcastBadge();
		int messageCount = AppConfigPrefs.getPrivateMessageBadge();

		int count = commentCount + messageCount;
		if (count > 0) {
			cacheBadgeView.setVisibility(View.VISIBLE);
		} else {
			cacheBadgeView.setVisibility(View.GONE);
		}
	}

	/**
	 * Exactly one button ends up checked; any position other than 0 or 1, including 3 or -1, falls
	 * through to the large button.
	 */
	private void selectFontSize(int position) {
		if (position == fontSizeSmallIndex) {
			fontSizeSmallButton.setChecked(true);
			fontSizeMediumButton.setChecked(false);
			fontSizeLargeButton.setChecked(false);
		} else if (position == fontSizeMediumIndex) {
			fontSizeSmallButton.setChecked(false);
			fontSizeMediumButton.setChecked(true);
			fontSizeLargeButton.setChecked(false);
		} else {
			fontSizeSmallButton.setChecked(false);
			fontSizeMediumButton.setChecked(false);
			fontSizeLargeButton.setChecked(true);
		}
	}

	/**
	 * Fills the name and the formatted serial, then tries to load the card face image into the
	 * avatar.
	 */
	private void showCardInfo(CqlifeCardInfo info) {
		nicknameView.setText(info.getUsername());
		serialNoView.setText(String.format(serialNoFormat, info.getSerialNo()));

		loadCardFace(info);
	}

	/**
	 * A null token does nothing. The uid is parsed as a long, so a non-numeric uid throws, is
	 * caught and printed, and no request is sent; otherwise the profile reply goes to
	 * WeiboUserInfoCallback.
	 */
	void loadWeiboProfile(Oauth2AccessToken token) {
		if (token != null) {
			try {
				long uid = Long.parseLong(token.getUid());
				UsersAPI userInfoAPI = new UsersAPI(token);
				userInfoAPI.show(uid, new WeiboUserInfoCallback(SettingActivity.this));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

    /**
     * Writes the same text to both the QQ and the Weibo nickname views, so a QQ nickname also
     * appears in the Weibo nickname slot.
     */
    final void setNickname(String nickname) {
        qqNicknameView.setText(nickname);
        weiboNicknameView.setText(nickname);
    }

    /**
     * refreshSettings runs last because it writes into every view found here; this method in turn
     * needs setContentView, settingsStore and tencentApi to be set up first in onCreate.
     */
    private void initViews() {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        navigationView = (WindowNavigationView) findViewById(R.id.navigation13);
        navigationView.setNavigationListener(this);
        navigationView.showCommentBar();
        navigationView.setTitle(getString(R.string.settings));

        userCardLayout = (RelativeLayout) findViewById(R.id.rl_user_card);
        loginLayout = (RelativeLayout) findViewById(R.id.rl_login);
        avatarView = (ImageView) findViewById(R.id.iv_icon);
        nicknameView = (TextView) findViewById(R.id.tv_nickname);
        serialNoView = (TextView) findViewById(R.id.tv_card_serial_no);

        qqLoginLayout = (RelativeLayout) findViewById(R.id.rl_qq_login);
        weiboLoginLayout = (RelativeLayout) findViewById(R.id.rl_weibo_login);
        qqLoginDetailLayout = (RelativeLayout) findViewById(R.id.rl_qq_login_detail);
        qqNicknameView = (TextView) findViewById(R.id.tv_qq_nickname);
        weiboNameView = (TextView) findViewById(R.id.tv_weibo_name);
        weiboNicknameView = (TextView) findViewById(R.id.tv_weibo_nickname);

        messageLayout = (RelativeLayout) findViewById(R.id.rl_message);
        cacheBadgeView = (ImageView) findViewById(R.id.iv_cache_dot);
        pushLayout = (RelativeLayout) findViewById(R.id.rl_push);
        pushSwitch = (ImageView) findViewById(R.id.iv_push_switch);
        autoLoadLayout = (RelativeLayout) findViewById(R.id.rl_load);
        autoLoadSwitch = (ImageView) findViewById(R.id.iv_load_switch);

        fontSizeLayout = (RelativeLayout) findViewById(R.id.rl_font_size);
        fontSizeSmallButton = (RadioButton) findViewById(R.id.rb_small);
        fontSizeMediumButton = (RadioButton) findViewById(R.id.rb_medium);
        fontSizeLargeButton = (RadioButton) findViewById(R.id.rb_large);

        cacheClearLayout = (RelativeLayout) findViewById(R.id.rl_cache_clear);

        appListLayout = (RelativeLayout) findViewById(R.id.rl_nearby_app);
        feedbackLayout = (RelativeLayout) findViewById(R.id.rl_feedback);
        aboutLayout = (RelativeLayout) findViewById(R.id.rl_about);
        rateLayout = (RelativeLayout) findViewById(R.id.rl_rate);

        refreshSettings();
    }

	/**
	 * Skipped when there is no card or its face URL is empty. The request is tagged with the card
	 * id and given this activity; a bitmap already loaded is drawn at once at twice its size,
	 * otherwise this method leaves the avatar alone and onImageBitmap handles SMALL_IMAGE bitmaps
	 * delivered later.
	 */
	private void loadCardFace(CqlifeCardInfo info) {
		if (info != null && !TextUtils.isEmpty(info.getFace())) {
			TaggedHttpRequest request = new TaggedHttpRequest();
			request.setGzip(false);
			request.setTag(info.getId());
			request.setUrl(info.getFace());
			BitmapHolder holder = ImageLoader.getSmallImage(request, this);
			if (holder.isLoaded()) {
				if (holder.getBitmap() != null) {
					avatarView.setImageBitmap(BitmapUtils.scaleBitmap(holder.getBitmap(), 2.0F));
				}
			}
		}
	}

	void setWeiboName(String name) {
		weiboNameView.setText(name);
	}

	/**
	 * Rebuilds every view from a fresh snapshot of the store, so it can run again at any time; it
	 * runs from initViews and from onModelChanged.
	 */
	private void refreshSettings() {
		userSettings = settingsStore.getSettings();

		// A user without card info counts as logged out here, so the login row replaces the card.
		if (userSettings.getUserInfo() == null || userSettings.getUserInfo().getCardInfo() == null) {
			resetCardView();
		} else {
			showCardInfo(userSettings.getUserInfo().getCardInfo());
			updateCardViews();
		}

        // Both nickname views are reset to the empty text first, so a name from an earlier session
        // does not stay shown when the session is no longer valid.
        qqNicknameView.setText(getString(R.string.setting_nickname_empty));
        weiboNicknameView.setText(getString(R.string.setting_nickname_empty));

		// The saved QQ profile is only read while the QQ session is valid; JSON that cannot be
		// parsed, or has no "nickname" key, leaves the empty text in place.
		if (tencentApi.isSessionValid()) {
			String qqInfo = ThirdPartyInfoPrefs.getQqInfo();
			try {
				JSONObject jsonObject = new JSONObject(qqInfo);
				if (jsonObject.has("nickname")) {
					setNickname(jsonObject.optString("nickname"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

        weiboNameView.setText(getString(R.string.setting_nickname_empty));

		// Storing the token in the field keeps onWeiboClick and the logout flow in step with what
		// is drawn here.
		weiboToken = WeiboTokenStore.loadWeiboToken(this);
		String weiboInfo = ThirdPartyInfoPrefs.getWeiboInfo();
		// The Weibo name is shown only when a token exists, is a valid session, and saved profile
		// info is non-empty.
		if (weiboToken != null && weiboToken.isSessionValid() && !TextUtils.isEmpty(weiboInfo)) {
			setWeiboName(parseScreenName(weiboInfo));
		}

		updateCacheBadge();

		// The push switch icon follows the loggedIn flag of the model, and the auto-load icon
		// follows the enabled flag.
		if (userSettings.getLoggedIn()) {
			pushSwitch.setImageResource(R.drawable.setting_switch_open);
		} else {
			pushSwitch.setImageResource(R.drawable.setting_switch_close);
		}

		if (userSettings.getEnabled()) {
			autoLoadSwitch.setImageResource(R.drawable.setting_switch_open);
		} else {
			autoLoadSwitch.setImageResource(R.drawable.setting_switch_close);
		}

		// A stored state outside 0 and 1 shows as large, as selectFontSize treats it that way.
		selectFontSize(userSettings.getState());
	}

	/**
	 * Without a member card the login row stands in place of the card.
	 */
	private void resetCardView() {
		userCardLayout.setVisibility(View.GONE);
		loginLayout.setVisibility(View.VISIBLE);
	}

	private void updateCardViews() {
		userCardLayout.setVisibility(View.VISIBLE);
		loginLayout.setVisibility(View.GONE);
	}

	/**
	 * Every listed view goes to onClick, which dispatches on the view id. This must run after
	 * initViews, because the fields are null until then.
	 */
	private void bindClickListeners() {
		userCardLayout.setOnClickListener(this);
		loginLayout.setOnClickListener(this);
		nicknameView.setOnClickListener(this);
		serialNoView.setOnClickListener(this);
		qqLoginLayout.setOnClickListener(this);
		weiboLoginLayout.setOnClickListener(this);
		qqLoginDetailLayout.setOnClickListener(this);
		messageLayout.setOnClickListener(this);
		pushLayout.setOnClickListener(this);
		autoLoadLayout.setOnClickListener(this);
		pushSwitch.setOnClickListener(this);
		autoLoadSwitch.setOnClickListener(this);
		fontSizeSmallButton.setOnClickListener(this);
		fontSizeMediumButton.setOnClickListener(this);
		fontSizeLargeButton.setOnClickListener(this);
		cacheClearLayout.setOnClickListener(this);
		appListLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		rateLayout.setOnClickListener(this);
	}

	/**
	 * The same toggle serves both QQ rows: it logs in when there is no valid QQ session and
	 * otherwise asks to unbind.
	 */
	private void onQqLoginClick() {
		if (!tencentApi.isSessionValid()) {
			qqLogin();
		} else {
			confirmQqLogout();
		}
	}

    /**
     * Requests the "all" scope, and the result goes to tencentLoginListener.
     */
    private void qqLogin() {
        tencentAuth.login(this, "all", tencentLoginListener);
    }

	/**
	 * Confirming runs UnbindConfirmListener, which gets this activity; cancelling runs
	 * SettingDialogEmptyListener.
	 */
	private void confirmQqLogout() {
		new AlertDialog.Builder(this).setTitle("提示").setMessage("你确定要取消绑定吗？")
				.setPositiveButton("确定", new UnbindConfirmListener(SettingActivity.this))
				.setNegativeButton("取消", new SettingDialogEmptyListener(SettingActivity.this)).create().show();
	}

	/**
	 * Logout is offered only for a token that exists and is a valid session. Anything else starts a
	 * new login.
	 */
	private void onWeiboClick() {
		if (weiboToken != null && weiboToken.isSessionValid()) {
			confirmWeiboLogout();
		} else {
			weiboLogin();
		}
	}

    /**
     * A new SsoHandler is made on each attempt and kept in weiboAuth, so onActivityResult can hand
     * the SSO result back to it.
     */
    private void weiboLogin() {
        weiboAuth = new SsoHandler(this, weiboAuthInfo);
        weiboAuth.authorize(new WeiboAuthListener(this));
    }

	/**
	 * Confirming runs WeiboLogoutConfirmListener; cancelling runs SettingDialogIdleListener.
	 */
	private void confirmWeiboLogout() {
		new AlertDialog.Builder(this).setTitle("提示").setMessage("你确定要退出登录吗？")
				.setPositiveButton("确定", new WeiboLogoutConfirmListener(this))
				.setNegativeButton("取消", new SettingDialogIdleListener(this)).create().show();
	}

	/**
	 * Also tolerates a null tencentApi. With a valid session, the profile is requested
	 * asynchronously and returned to QqUserInfoCallback; otherwise both nickname views get the
	 * empty text.
	 */
	final void fetchQqUserInfo() {
		if (tencentApi != null && tencentApi.isSessionValid()) {
			QqUserInfoCallback listener = new QqUserInfoCallback(SettingActivity.this);
			com.tencent.connect.UserInfo userInfo = new com.tencent.connect.UserInfo(this, tencentApi.getQQToken());
			userInfo.getUserInfo(listener);
		} else {
            setNickname(getString(R.string.setting_nickname_empty));
		}
	}

	/**
	 * The passed model is ignored; refreshSettings rereads the current settings from the store.
	 */
	@Override
	public void onModelChanged(UserState model) {
		refreshSettings();
	}

	@Override
	public void onImageBitmap(ImageType imageType, Object tag, Bitmap image, String imagePath) {
		super.onImageBitmap(imageType, tag, image, imagePath);

		switch (imageType) {
		case SMALL_IMAGE: {
			if (image != null) {
				avatarView.setImageBitmap(BitmapUtils.scaleBitmap(image, 2.0F));
			}
			break;
		}
		}
	}

    /**
     * The Weibo SSO handler, once created, sees every result whatever its request code, before the
     * check for the login screen's code 101.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (weiboAuth != null) {
            weiboAuth.authorizeCallBack(requestCode, resultCode, data);
        }
        if (resultCode == RESULT_OK) {
            if (requestCode == 101) {
                loggedInUser = (UserInfo) data.getSerializableExtra("login_success_back_user_key");
                // A result with no user, or a user without an account, clears the stored user;
                // otherwise the card is shown and the user saved. In both cases the model goes
                // back to the store.
                if (loggedInUser == null || loggedInUser.getAccount() == null) {
                    userSettings.setUserInfo(null);
                    settingsStore.setModel(userSettings);
                } else {
                    showCardInfo(loggedInUser.getCardInfo());
                    updateCardViews();
                    userSettings.setUserInfo(loggedInUser);
                    settingsStore.setModel(userSettings);
                }
            }
        }
        // Called last so the superclass sees every result after this screen has handled it.
        super.onActivityResult(requestCode, resultCode, data);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the card opens dialog 1029, the logout confirmation.
		case R.id.rl_user_card: {
			showDialog(1029);
			break;
		}
		case R.id.rl_login: {
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			intent.putExtra("com.tencent.news.login_from", 0);
			// Request code 101 is the one onActivityResult checks for the returned user.
			startActivityForResult(intent, 101);
			break;
		}
		// This row and rl_qq_login_detail below share the same toggle.
		case R.id.rl_qq_login: {
			onQqLoginClick();
			break;
		}
		case R.id.rl_weibo_login: {
			onWeiboClick();
			break;
		}
		case R.id.rl_qq_login_detail: {
			onQqLoginClick();
			break;
		}
		case R.id.rl_message: {
			startActivity(new Intent(this, MessageFragmentActivity.class));
			break;
		}
		// The row and the switch icon both flip the loggedIn flag and save it, and refreshSettings
		// draws the push icon from that flag.
		case R.id.rl_push:
		case R.id.iv_push_switch: {
			if (userSettings.getLoggedIn()) {
				pushSwitch.setImageResource(R.drawable.setting_switch_open);
			} else {
				pushSwitch.setImageResource(R.drawable.setting_switch_close);
			}
			userSettings.setLoggedIn(!userSettings.getLoggedIn());
			settingsStore.setModel(userSettings);
			break;
		}
		// The row and the switch icon both flip the enabled flag and save it, and refreshSettings
		// draws the auto-load icon from that flag.
		case R.id.rl_load:
		case R.id.iv_load_switch: {
			if (userSettings.getEnabled()) {
				autoLoadSwitch.setImageResource(R.drawable.setting_switch_open);
			} else {
				autoLoadSwitch.setImageResource(R.drawable.setting_switch_close);
			}
			userSettings.setEnabled(!userSettings.getEnabled());
			settingsStore.setModel(userSettings);
			break;
		}
		// Each size button stores its index as the state value; the checked button is set by
		// selectFontSize during refresh.
		case R.id.rb_small: {
			userSettings.setState(fontSizeSmallIndex);
			settingsStore.setModel(userSettings);
			break;
		}
		case R.id.rb_medium: {
			userSettings.setState(fontSizeMediumIndex);
			settingsStore.setModel(userSettings);
			break;
		}
		case R.id.rb_large: {
			userSettings.setState(fontSizeLargeIndex);
			settingsStore.setModel(userSettings);
			break;
		}
		case R.id.rl_cache_clear: {
			// The cache clear is started through the handler with what 1024, which is also the id
			// of the cache-clear confirmation dialog in onCreateDialog.
			handler.sendEmptyMessage(1024);
			break;
		}
		case R.id.rl_nearby_app: {
			Intent appIntent = new Intent();
			appIntent.setClass(this, AppListActivity.class);
			startActivity(appIntent);
			break;
		}
		case R.id.rl_feedback: {
			Intent feedbackIntent = new Intent();
			feedbackIntent.setClass(this, FeedBackActivity.class);
			startActivity(feedbackIntent);
			break;
		}
		case R.id.rl_about: {
			Intent aboutIntent = new Intent();
			aboutIntent.setClass(this, AboutActivity.class);
			startActivity(aboutIntent);
			break;
		}
		case R.id.rl_rate: {
			Uri uri = Uri.parse("market://details?id=" + getPackageName());
			Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
			// Checking for a matching activity first avoids ActivityNotFoundException on devices
			// with no app store; in that case a toast asks the user to install one.
			if (marketIntent.resolveActivity(getPackageManager()) != null) {
				startActivity(marketIntent);
			} else {
				Toast.makeText(this, "请先安装市场", Toast.LENGTH_LONG).show();
			}
			break;
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

        // init tencent
        tencentApi = QQAuth.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        tencentAuth = Tencent.createInstance("YOUR_QQ_APP_ID", this);

        // init weibo
        weiboAuthInfo = new WeiboAuth(this, "YOUR_WEIBO_APP_KEY",
                "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,"
                        + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                        + "follow_app_official_microblog," + "invitation_write");

		settingsStore = SettingsObservable.getInstance();
		// Registering as an observer is paired with removeObserver in onDestroy.
		settingsStore.addObserver(this);

		initViews();
		bindClickListeners();
	}

	@Override
	protected Dialog onCreateDialog(int dialogType) {
		Dialog dialog = null;
		switch (dialogType) {
		case 1024: {
			dialog = new AlertDialog.Builder(this).setTitle("提示")
					.setMessage("　　缓存文件可以用来帮您节省流量，但较大时会占用较多磁盘空间。\n确定开始清理吗?")
					.setPositiveButton("开始", new ClearCacheConfirmListener(SettingActivity.this))
					.setNegativeButton("取消", new SettingDialogCancelListener(SettingActivity.this)).create();
			break;
		}
		case 1027: {
			dialog = new AlertDialog.Builder(this).setTitle("提示").setMessage("当前不用清理")
					.setPositiveButton("确定", new SettingDialogDismissAltListener(SettingActivity.this)).create();
			break;
		}
		case 1026: {
			dialog = new AlertDialog.Builder(this).setTitle("提示").setMessage("清理完成")
					.setPositiveButton("确定", new SettingDialogDismissListener(SettingActivity.this)).create();
			break;
		}
		case 1025: {
			// The settings are reread so the preselected size matches the stored state value; the
			// choice is handled by GenderChoiceListener.
			userSettings = settingsStore.getSettings();
			dialog = new AlertDialog.Builder(this).setTitle("字号选择")
					.setSingleChoiceItems(StoragePaths.SIZE_LABELS, userSettings.getState(), new GenderChoiceListener(SettingActivity.this))
					.setNegativeButton("取消", new SettingDialogNoopListener(SettingActivity.this)).create();
			break;
		}
		case 1029: {
			dialog = new AlertDialog.Builder(this).setTitle("提示").setMessage("您确定注销登录吗?").setPositiveButton("确定", new LogoutConfirmListener(SettingActivity.this)).setNegativeButton("取消", new SettingDialogDismissNoopListener(SettingActivity.this)).create();
			break;
		}
		}
		return dialog;
	}

	@Override
	protected void onDestroy() {
		// 推送开关，开=1，关=0
		String pushSwitchSwitchOn = "";
		if (settingsStore.getSettings().getLoggedIn()) {
			pushSwitchSwitchOn = "1";
		} else {
			pushSwitchSwitchOn = "0";
		}
		StatisticsManager.getInstance().addRecord(
				"1517",
				StatisticsHelper.formatActions(new String[]{"push", pushSwitchSwitchOn, "", "", "", "", ""}));

		// 自动加载开关，开=1，关=0
		String autoLoadSwitchOn = "";
		if (settingsStore.getSettings().getEnabled()) {
			autoLoadSwitchOn = "1";
		} else {
			autoLoadSwitchOn = "0";
		}
		StatisticsManager.getInstance().addRecord(
				"1517",
				StatisticsHelper.formatActions(new String[]{"autoLoad", autoLoadSwitchOn, "", "", "", "", ""}));

		// 字体类型，S=0，M=1，L=2
		String fontSize = "" + settingsStore.getSettings().getState();
		StatisticsManager.getInstance().addRecord(
				"1517",
				StatisticsHelper.formatActions(new String[]{"textSize", fontSize, "", "", "", "", ""}));

		// The observer is removed before super.onDestroy, so the store no longer calls back into
		// this finished activity.
		settingsStore.removeObserver(this);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK: {
			closeActivity();
			break;
		}
		default:
			if (keyCode == KeyEvent.KEYCODE_MENU) {
				return true;
			}
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateCacheBadge();
	}
}
