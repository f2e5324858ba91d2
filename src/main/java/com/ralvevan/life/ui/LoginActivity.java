package com.ralvevan.life.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.ralvevan.life.R;
import com.ralvevan.life.command.HttpTagDispatch.HttpTag;
import com.ralvevan.life.config.StoragePaths;
import com.ralvevan.life.http.HttpEngine.HttpCode;
import com.ralvevan.life.model.UserState;
import com.ralvevan.life.model.pojo.CqlifeMember;
import com.ralvevan.life.model.pojo.UserInfo;
import com.ralvevan.life.request.RequestFactory;
import com.ralvevan.life.session.UserInfoDao;
import com.ralvevan.life.system.Application;
import com.ralvevan.life.system.observable.SettingsObservable;
import com.ralvevan.life.task.ImageLoader;
import com.ralvevan.life.ui.view.InputMethodEventView;
import com.ralvevan.life.ui.view.KeyboardListener;
import com.ralvevan.life.ui.view.ToastHelper;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginHelper;

/**
 * QQ account login screen. The account and password (or, when wtlogin asks for it, the captcha
 * answer) go to wtlogin, and LoginListener handles the result. After a successful login the user
 * and its session keys are stored, the member card is fetched, and the screen returns RESULT_OK
 * with the UserInfo as extra "login_success_back_user_key".
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * wtlogin sig map and sub app id passed with every login; like the other app ids in this app
	 * they are placeholders for the values issued to the app.
	 */
	static int appId = 1;
	static long appSubId = 1L;

	private InputMethodEventView keyboardView;
	ScrollView scrollView;
	EditText accountEdit;
	EditText passwordEdit;
	EditText captchaEdit;
	ImageView captchaImage;
	View captchaLayout;
	Button loginButton;
	Button qqButton;
	Button weiboButton;
	Button backButton;

	/**
	 * True from a submit until wtlogin answers; LoginEnableHandler keeps the inputs disabled
	 * meanwhile.
	 */
	boolean loggingIn = false;

	WtloginHelper wtlogin;
	WUserSigInfo loginInfo = new WUserSigInfo();

	/**
	 * The user built by saveLoginInfo; it is returned once its member card has arrived.
	 */
	private UserInfo loginUser;

	/** Re-enables the inputs when a login ends (message 3). */
	Handler loginHandler = new LoginEnableHandler(this);
	/** Scrolls the form when the soft keyboard shows or hides (messages 1 and 2). */
	Handler uiHandler = new LoginScrollHandler(this);

	private final LoginViewCallback viewCallback = new LoginViewCallback(this);

	private void initViews() {
		keyboardView = (InputMethodEventView) findViewById(R.id.forInputMethod);
		scrollView = (ScrollView) findViewById(R.id.login_container);
		accountEdit = (EditText) findViewById(R.id.account);
		passwordEdit = (EditText) findViewById(R.id.password);
		captchaLayout = findViewById(R.id.login_verification_layout);
		captchaEdit = (EditText) findViewById(R.id.login_verification_code);
		captchaImage = (ImageView) findViewById(R.id.login_verification_code_image);
		loginButton = (Button) findViewById(R.id.btn_login);
		qqButton = (Button) findViewById(R.id.btn_quick_login);
		weiboButton = (Button) findViewById(R.id.btn_weibo_login);
		backButton = (Button) findViewById(R.id.login_back);

		// The captcha area shows only after wtlogin asks for a captcha.
		captchaLayout.setVisibility(View.GONE);
		// A Weibo sign-in yields no QQ account for this screen to return, so the Weibo button is
		// not offered; it is only enabled and disabled with the other inputs.
		weiboButton.setVisibility(View.GONE);
	}

	private void bindListeners() {
		loginButton.setOnClickListener(new LoginSubmitClickListener(this));
		qqButton.setOnClickListener(new QloginClickListener(this));
		captchaImage.setOnClickListener(new PictureRefreshClickListener(this));
		backButton.setOnClickListener(this);
		// Keyboard shown scrolls the form up by one view height, keyboard hidden scrolls back.
		keyboardView.setListener(new KeyboardListener() {
			@Override
			public void onKeyboardShown() {
				viewCallback.onCancel();
			}

			@Override
			public void onKeyboardHidden() {
				viewCallback.onConfirm();
			}
		});
	}

	/**
	 * Both the account and the password must be filled in; the first empty one gets the focus.
	 */
	boolean validateInput() {
		// The account is trimmed, so spaces alone count as empty. The password is checked
		// untrimmed.
		if (TextUtils.isEmpty(accountEdit.getText().toString().trim())) {
			ToastHelper.getInstance().showError("请输入QQ号码");
			accountEdit.requestFocus();
			return false;
		}
		if (TextUtils.isEmpty(passwordEdit.getText().toString())) {
			ToastHelper.getInstance().showError("请输入密码");
			passwordEdit.requestFocus();
			return false;
		}
		return true;
	}

	/**
	 * Stores the logged-in account with the session keys wtlogin gave for it, then asks the server
	 * for the member card; the screen closes when the card arrives.
	 */
	void saveLoginInfo(String account, WUserSigInfo sigInfo) {
		// The uin comes from wtlogin's result. The typed account is stored separately and also
		// serves as the first nickname.
		String uin = String.valueOf(sigInfo.uin);
		UserInfo user = new UserInfo();
		user.setAccount(account);
		user.setUin(uin);
		user.setLuin(uin);
		user.setSkey(sigInfo.skey);
		user.setLskey(sigInfo.lskey);
		user.setNick(account);
		// For example, uin 12345 gives "luin=o012345; lskey=" followed by the lskey.
		user.setStrongCookieSession("luin=o0" + uin + "; lskey=" + sigInfo.lskey);
		// Kept until the member reply arrives. onUpdate and onFinish ignore member replies while
		// this is null.
		loginUser = user;

		// The member request reads the stored user for its cookie, so the user is saved first.
		UserInfoDao.getInstance().saveUserInfo(user);
		// Still logging in: the pending message 3 of LoginEnableHandler keeps the inputs disabled
		// until the member reply.
		loggingIn = true;
		// The reply comes back to onUpdate or onFinish under CQLIFE_MEMBER_INFO.
		ImageLoader.downloadData(RequestFactory.getInstance().getMemberInfo(), this);
	}

	/**
	 * The member card completes the login: the user is stored with it, handed to the shared
	 * settings and returned to the caller.
	 */
	private void finishLogin(CqlifeMember member) {
		// onUpdate has already checked that the card is not null.
		loginUser.setCardInfo(member.getCardInfo());
		if (!TextUtils.isEmpty(member.getCardInfo().getUsername())) {
			// The card's username replaces the nickname only when set; otherwise the account
			// remains the nickname.
			loginUser.setNick(member.getCardInfo().getUsername());
		}
		// Saved a second time, now with the card.
		UserInfoDao.getInstance().saveUserInfo(loginUser);

		SettingsObservable settingsStore = SettingsObservable.getInstance();
		UserState userSettings = settingsStore.getSettings();
		userSettings.setUserInfo(loginUser);
		settingsStore.setModel(userSettings);

		ToastHelper.getInstance().showSuccess("登录成功");
		Intent data = new Intent();
		data.putExtra("login_success_back_user_key", loginUser);
		// Must be set before closeActivity, so the caller receives RESULT_OK together with the
		// user.
		setResult(RESULT_OK, data);
		closeActivity();
	}

	/**
	 * Without a member card the login is undone, so no half-logged-in user stays stored.
	 */
	private void failLogin(String message) {
		if (loginUser != null) {
			if (wtlogin != null) {
				// Clears what wtlogin stored for this account as well as the saved user.
				wtlogin.ClearUserLoginData(loginUser.getAccount(), StoragePaths.MAGIC_KEY);
			}
			UserInfoDao.getInstance().clearUserInfo();
			loginUser = null;
		}
		loggingIn = false;
		ToastHelper.getInstance().showError(TextUtils.isEmpty(message) ? "登录失败\n请重试" : message);
	}

	@Override
	public void onUpdate(HttpTag requestTag, Object obj) {
		// A non-null loginUser means this screen started the member request; any other reply is
		// ignored.
		if (requestTag == HttpTag.CQLIFE_MEMBER_INFO && loginUser != null) {
			loggingIn = false;
			CqlifeMember member = (CqlifeMember) obj;
			// Success needs ret "0" and a card. Anything else fails, showing the server's message
			// if there is one.
			if (member != null && "0".equals(member.getRet()) && member.getCardInfo() != null) {
				finishLogin(member);
			} else {
				failLogin(member != null ? member.getMessage() : null);
			}
		}
	}

	@Override
	public void onFinish(HttpTag requestTag, HttpCode code, String message) {
		if (requestTag == HttpTag.CQLIFE_MEMBER_INFO && loginUser != null) {
			// A failed member request undoes the whole login.
			failLogin(message);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_back:
			closeActivity();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		// The application context is used because the helper outlives this screen through
		// Application.
		wtlogin = new WtloginHelper(getApplicationContext());
		wtlogin.SetListener(new LoginListener(this));
		// Logout clears the login data through the application's helper.
		Application.getInstance().wtloginHelper = wtlogin;

		initViews();
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		// Pending messages are dropped so the handlers do not touch the views of a destroyed
		// screen.
		loginHandler.removeMessages(3);
		uiHandler.removeMessages(1);
		uiHandler.removeMessages(2);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes through closeActivity like the other screens, without a result.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			closeActivity();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
