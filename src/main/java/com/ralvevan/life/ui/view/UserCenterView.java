/*
 * User-center panel: a ListView whose header holds the avatar, name, message and settings buttons,
 * followed by one menu row per entry of menuTitles. refreshUserInfo fills the header from
 * UserInfoDao, showing the logged-out text and default avatar unless card info exists, and asks
 * ImageLoader for the remote avatar with this view as listener. Header clicks open activities, the
 * avatar and message actions need a login, and menu rows carry a login-required flag. setActivity
 * must be called before a logged-out user taps the avatar or message button, since the login
 * screen is started through it.
 */
package com.ralvevan.life.ui.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvevan.life.R;
import com.ralvevan.life.command.ImageLoadListener;
import com.ralvevan.life.command.TaggedHttpRequest;
import com.ralvevan.life.model.pojo.BitmapHolder;
import com.ralvevan.life.model.pojo.CqlifeCardInfo;
import com.ralvevan.life.model.pojo.ImageType;
import com.ralvevan.life.model.pojo.UserInfo;
import com.ralvevan.life.session.UserInfoDao;
import com.ralvevan.life.task.ImageLoader;
import com.ralvevan.life.ui.AboutActivity;
import com.ralvevan.life.ui.FeedBackActivity;
import com.ralvevan.life.ui.LoginActivity;
import com.ralvevan.life.ui.MemberCardActivity;
import com.ralvevan.life.ui.MessageFragmentActivity;
import com.ralvevan.life.ui.MyBaoLiaoListActivity;
import com.ralvevan.life.ui.SettingActivity;
import com.ralvevan.life.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class UserCenterView extends RelativeLayout implements View.OnClickListener, ImageLoadListener {

	/**
	 * Order matters: the index picks each row's icon, login flag and target activity in
	 * buildMenuItems.
	 */
	private static final String[] menuTitles = { "星河会员卡", "分享账号", "我的报料", "意见反馈", "关于我们" };

	Context context;
	UserCenterAdapter adapter;
	private Activity activity;
	private ListView menuList;
	private ImageButton avatarButton;
	private TextView nameText;
	private Button messageButton;
	private Button settingsButton;

	public UserCenterView(Context context) {
		super(context);
		init(context);
	}

	public UserCenterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public UserCenterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * A title at index 5 or more would get no icon, intent or login flag from the switch. Entries
	 * 0 and 2 require login, and entry 1 opens SettingActivity.
	 */
	private List<UserCenterItem> buildMenuItems() {
		List<UserCenterItem> items = new ArrayList<UserCenterItem>();
		for (int i = 0; i < menuTitles.length; i++) {
			UserCenterItem item = new UserCenterItem(this);
			item.setTitle(menuTitles[i]);
			switch (i) {
				case 0:
					item.setLoginRequired(true);
					item.setIconRes(R.drawable.ic_coupon);
					item.setIntent(new Intent(context, MemberCardActivity.class));
					break;

				case 1:
					item.setLoginRequired(false);
					item.setIconRes(R.drawable.ic_share);
					item.setIntent(new Intent(context, SettingActivity.class));
					break;

				case 2:
					item.setLoginRequired(true);
					item.setIconRes(R.drawable.ic_baolian);
					item.setIntent(new Intent(context, MyBaoLiaoListActivity.class));
					break;
				case 3:
					item.setLoginRequired(false);
					item.setIconRes(R.drawable.ic_feedback);
					item.setIntent(new Intent(context, FeedBackActivity.class));
					break;
				case 4:
					item.setLoginRequired(false);
					item.setIconRes(R.drawable.ic_about);
					item.setIntent(new Intent(context, AboutActivity.class));
					break;
				default:
					break;
			}
			items.add(item);
		}
		return items;
	}

	private void init(Context context) {

		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.user_center_view, this, true);
		menuList = (ListView) findViewById(R.id.user_menu_list);
		// Inflated without a parent and added as a header before setAdapter, which older platform
		// versions require; it takes list position 0, so menu rows start at position 1.
		LinearLayout headerLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.profile_header, null);
		avatarButton = (ImageButton) headerLayout.findViewById(R.id.user_avatar);
		nameText = (TextView) headerLayout.findViewById(R.id.user_name);
		messageButton = (Button) headerLayout.findViewById(R.id.user_messages);
		settingsButton = (Button) headerLayout.findViewById(R.id.user_settings);
		menuList.addHeaderView(headerLayout);
		adapter = new UserCenterAdapter(this, context, buildMenuItems());
		menuList.setAdapter(adapter);
		// The header is filled before any click listener is wired.
		refreshUserInfo();
		bindListeners();
	}

	private void bindListeners() {
		messageButton.setOnClickListener(this);
		avatarButton.setOnClickListener(this);
		settingsButton.setOnClickListener(this);
		menuList.setOnItemClickListener(new UserCenterItemClickListener(this));
	}

	private void showLogoutDialog() {
		// The positive button runs LogoutConfirmListener and the negative one
		// CancelDialogListener, both given this view.
		new AlertDialog.Builder(context)
				.setTitle("提示")
				.setMessage("您确定注销登录吗?")
				.setPositiveButton("确定", new LogoutConfirmListener(this))
				.setNegativeButton("取消", new CancelDialogListener(this))
				.create()
				.show();
	}

	public void refreshUserInfo() {

		UserInfo info = UserInfoDao.getInstance().getUserInfo();
		// The default avatar and logged-out text are set first, so a refresh after logout clears
		// the previous user.
		avatarButton.setImageBitmap(BitmapUtils.roundCorners(BitmapUtils.decodeResource(this.getResources(), R.drawable.user_btn_bkg), 2f));
		nameText.setText(getResources().getString(R.string.user_be_logged_out));

		if (info != null && info.getCardInfo() != null) {
			CqlifeCardInfo cardInfo = info.getCardInfo();
			nameText.setText(cardInfo.getUsername());
			if (!TextUtils.isEmpty(cardInfo.getFace())) {
				TaggedHttpRequest command = new TaggedHttpRequest();
				command.setGzip(false);
				command.setTag(avatarButton);
				command.setUrl(cardInfo.getFace());
				BitmapHolder holder = ImageLoader.getSmallImage(command, this);
				// A bitmap that is already available is shown at once; otherwise the avatar
				// changes only if onImageBitmap later delivers one.
				if (holder.isLoaded() && holder.getBitmap() != null) {
					avatarButton.setImageBitmap(BitmapUtils.roundCorners(holder.getBitmap(), 2f));
				}
			}
		}

	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	// 头像加载异步回调
	@Override
	public void onImageLoaded(ImageType type, Object tag, int statusCode) {
	}

	/**
	 * Only this callback updates the avatar from the loader; a null bitmap keeps whatever avatar
	 * is shown.
	 */
	@Override
	public void onImageBitmap(ImageType type, Object tag, Bitmap bitmap, String path) {
		if (bitmap != null)
			avatarButton.setImageBitmap(BitmapUtils.roundCorners(bitmap, 2f));
	}

	@Override
	public void onClick(View v) {
		// Login state is read from UserInfoDao on each click, not from the last refresh. When
		// logged out, the avatar and message buttons start LoginActivity for result with request
		// code 101 through activity; when logged in, the avatar offers logout and the message
		// button opens messages. Settings needs no login and uses the context.
		switch (v.getId()) {
			case R.id.user_avatar:
				if (UserInfoDao.getInstance().getUserInfo() == null) {
					Intent intent = new Intent(context, LoginActivity.class);
					intent.putExtra("com.tencent.news.login_from", 0);
					activity.startActivityForResult(intent, 101);
				} else {
					showLogoutDialog();
				}
				break;
			case R.id.user_messages:
				if (UserInfoDao.getInstance().getUserInfo() == null) {
					Intent intent = new Intent(context, LoginActivity.class);
					intent.putExtra("com.tencent.news.login_from", 0);
					activity.startActivityForResult(intent, 101);
				} else {
					Intent intentMessage = new Intent(context, MessageFragmentActivity.class);
					context.startActivity(intentMessage);
				}

				break;
			case R.id.user_settings:
				Intent intentSetting = new Intent(context, SettingActivity.class);
				context.startActivity(intentSetting);
				break;
			default:
				break;
		}
	}

}
