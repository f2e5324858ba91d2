/*
 * Top bar for article windows with two alternate bars, normal and reply, switched by the show
 * methods, plus a title, a report button reused for reply counts and labels, back, more and search
 * buttons, and a forum dropdown. Clicks on back, more, report and title become
 * PageLifecycleListener callbacks, and rows picked in the dropdown are forwarded to
 * itemClickListener. The dropdown list and its adapter exist only after showForumPopup;
 * setForumItems depends on them, and a title click opens the popup only when the adapter has
 * items.
 */
package com.ralvevan.life.ui.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvevan.life.R;
import com.ralvevan.life.model.pojo.ForumItem;
import com.ralvevan.life.utils.DeviceInfo;

import java.util.List;

/**
 * 文章窗口顶部导航栏
 */
public class WindowNavigationView extends RelativeLayout implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Kept for the inflater and adapter created later in showForumPopup.
	 */
	private Context context;
	private ImageButton backButton;
	private RelativeLayout normalBar;
	private RelativeLayout replyBar;
	private TextView titleText;
	private ForumAdapter forumAdapter;
	private LinearLayout popupContent;
	private PopupWindow popupWindow;
	private ListView popupList;
	private ImageView loadingIcon;
	private Button reportButton;
	private ImageButton moreButton;
	private AdapterView.OnItemClickListener itemClickListener;
	private PageLifecycleListener navigationListener;
	/**
	 * 0 after showReplyButton and 1 after showTopicReply; 0 until either is called.
	 */
	private int replyType;
	private ImageButton searchButton;
	private View footerDivider;

	public WindowNavigationView(Context context) {
		super(context);
		this.context = context;
		initView(context);
	}

	public WindowNavigationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView(context);
	}

	public WindowNavigationView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.window_navigation_view, this, true);
		normalBar = (RelativeLayout) findViewById(R.id.window_normal_bar);
		replyBar = (RelativeLayout) findViewById(R.id.window_reply_bar);
		backButton = (ImageButton) findViewById(R.id.window_back_button);
		moreButton = (ImageButton) findViewById(R.id.window_more_button);
		titleText = (TextView) findViewById(R.id.article_title);
		reportButton = (Button) findViewById(R.id.window_report_button);
		footerDivider = findViewById(R.id.reply_footer_divider);
		searchButton = (ImageButton) findViewById(R.id.window_search_button);
		loadingIcon = (ImageView) findViewById(R.id.window_refresh_icon);
		// The search button is not wired here; callers attach it with setSearchClickListener.
		bindClicks();
	}

	private void showPopup(View view) {
		// The height is one row height per adapter item, so all rows fit: 5 items of 40 px give
		// 200 px. A new PopupWindow is built on each call.
		int height = (int) getResources().getDimension(R.dimen.popup_list_item);
		int width = ((int) getResources().getDimension(R.dimen.popup_list_width));
		popupWindow = new PopupWindow(popupContent, width, height * forumAdapter.getCount());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// Focusable, outside-touchable and given a background drawable, the popup closes on a
		// touch outside it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		int[] xyPos = new int[2];
		view.getLocationOnScreen(xyPos);
		// Anchored at the view's left edge on screen, just below its bottom; onClick passes this
		// whole bar.
		popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, (int) xyPos[0], xyPos[1] + view.getMeasuredHeight());
	}

	private void bindClicks() {
		moreButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		reportButton.setOnClickListener(this);
		titleText.setOnClickListener(this);

	}

	public int getReplyType() {
		return replyType;
	}

	public void setNavigationListener(PageLifecycleListener listener) {
		navigationListener = listener;
	}

	public void setForumItems(List<ForumItem> items) {
		// Needs the forumAdapter created by showForumPopup; the loading icon is hidden once items
		// arrive.
		loadingIcon.setVisibility(View.GONE);
		forumAdapter.setItems(items);
		forumAdapter.notifyDataSetChanged();
	}

	public ForumItem getForumItem(int index) {
		// Null before showForumPopup has run.
		return forumAdapter != null ? forumAdapter.getItemAt(index) : null;
	}

	public void setTitle(String title) {
		this.titleText.setText(title);
	}

	public void showForumPopup() {
		// Shows nothing yet: switches to the comment bar and builds the popup list, adapter and
		// item listener, all replaced on each call; the popup itself opens on a title click.
		showCommentBar();
		popupContent = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.popup_list, null);
		popupList = (ListView) popupContent.findViewById(R.id.popup_list);
		forumAdapter = new ForumAdapter(this, context);
		popupList.setAdapter(forumAdapter);
		popupList.setOnItemClickListener(this);
	}

	public void showNormalBar() {
		normalBar.setVisibility(View.VISIBLE);
		replyBar.setVisibility(View.GONE);
	}

	/**
	 * Comment style: white reply bar, night more icon, report hidden, mid-tone title. showReplyBar
	 * instead uses the root background, the normal icon and a black title but leaves the report
	 * button and divider as they are, and showHiddenBar only switches bars with a near-transparent
	 * background.
	 */
	public void showCommentBar() {
		footerDivider.setVisibility(View.GONE);
		normalBar.setVisibility(View.GONE);
		replyBar.setVisibility(View.VISIBLE);
		replyBar.setBackgroundColor(getResources().getColor(R.color.common_white_picture));
		this.moreButton.setImageResource(R.drawable.popup_list_icon_night);
		reportButton.setVisibility(View.GONE);
		titleText.setTextColor(this.getResources().getColor(R.color.text_mid));
	}

	/**
	 * The label is the given number followed by the reply suffix; the topic variant also clears
	 * the minimum height.
	 */
	public void showReplyButton(String replyNumber) {
		this.replyType = 0;
		reportButton.setVisibility(View.VISIBLE);
		reportButton.setBackgroundResource(R.drawable.window_common_reply_bkg);
		reportButton.setTextColor(getResources().getColor(R.color.white));
		reportButton.setText(String.format("%s回复", replyNumber));
	}

	public void showTopicReply(String replyNumber) {
		this.replyType = 1;
		reportButton.setVisibility(View.VISIBLE);
		reportButton.setMinHeight(0);
		reportButton.setBackgroundResource(R.drawable.window_topic_reply_bkg);
		reportButton.setTextColor(getResources().getColor(R.color.white));
		reportButton.setText(String.format("%s回复", replyNumber));
	}

	public void showHiddenBar() {
		footerDivider.setVisibility(View.GONE);
		normalBar.setVisibility(View.GONE);
		replyBar.setVisibility(View.VISIBLE);
		replyBar.setBackgroundColor(getResources().getColor(R.color.huge_transparent));
	}

	public void showReplyBar() {
		normalBar.setVisibility(View.GONE);
		replyBar.setVisibility(View.VISIBLE);
		replyBar.setBackgroundColor(getResources().getColor(R.color.root_view_background));
		this.moreButton.setImageResource(R.drawable.popup_list_icon);
		titleText.setTextColor(this.getResources().getColor(R.color.common_black));
	}

	public void showReportButton(boolean isNormal) {
		reportButton.setVisibility(View.VISIBLE);
		// When isNormal is false the current background stays and the text uses text_mid instead
		// of common_white_picture.
		if (isNormal) {
			reportButton.setBackgroundResource(R.drawable.window_btn_report_bkg);
		}
		// Minimum width of 80 dp, converted to pixels for this device.
		reportButton.setMinWidth(DeviceInfo.dpToPx(80));
		reportButton.setText("我要报料");
		reportButton.setTextColor(this.getResources().getColor(isNormal ? R.color.common_white_picture : R.color.text_mid));
	}

	public void setReportText(final String string) {
		reportButton.setVisibility(View.VISIBLE);
		reportButton.setText(string);
		reportButton.setTextColor(this.getResources().getColor(R.color.text_mid));
	}

	public void setSearchClickListener(OnClickListener listener) {
		searchButton.setOnClickListener(listener);
	}

	public void showSearchButton() {
		// Search replaces the report button in the same bar.
		reportButton.setVisibility(View.GONE);
		searchButton.setVisibility(View.VISIBLE);
	}

	public void setReportClickListener(OnClickListener listener) {
		reportButton.setOnClickListener(listener);
	}

	public void setBackClickListener(OnClickListener listener) {
		// A null listener is ignored and keeps any listener set before.
		if (backButton != null && listener != null)
			backButton.setOnClickListener(listener);

	}

	@Override
	public void onClick(View v) {
		// Back and more both trigger onPageStart and report triggers onPageEnd; the title opens
		// the popup when forum items exist and otherwise triggers onPageError.
		switch (v.getId()) {
			case R.id.window_back_button:
			case R.id.window_more_button:
				if (navigationListener != null)
					navigationListener.onPageStart();
				break;
			case R.id.window_report_button:
				if (navigationListener != null)
					navigationListener.onPageEnd();
				break;
			case R.id.article_title:
				if (forumAdapter != null && forumAdapter.getCount() > 0) {
					showPopup(this);
				} else {
					if (navigationListener != null)
						navigationListener.onPageError();
				}
				break;
			default:
				break;

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Forwarded only when a listener was set through setItemClickListener.
		if (itemClickListener != null)
			itemClickListener.onItemClick(parent, view, position, id);

	}

	public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

}
