/*
 * A popup menu for one comment row, with reply, up and report buttons whose click handlers are set
 * from outside, and a position field recording which row it acts on. markUpped greys out and
 * disables the up button, and markUp restores it; hideActions leaves only reply. The shorter
 * constructors chain into the three-argument one, which reads the visibility attribute and
 * inflates the layout.
 */
package com.ralvevan.life.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvevan.life.R;

public class CommentMenu extends RelativeLayout {

	private boolean menuVisible;
	private Context context;
	private LinearLayout menuLayout;
	private TextView replyButton;
	private TextView upButton;
	private TextView reportButton;

	/**
	 * -1 means no row has been picked yet.
	 */
	private int position = -1;

	public CommentMenu(Context context) {
		// The chained constructors inflate the layout once. The menu is also forced visible after
		// the styled attribute has been read.
		this(context, null);
		this.context = context;
		menuVisible = true;
	}

	public CommentMenu(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		this.context = context;
		menuVisible = true;
		menuLayout.setVisibility(View.VISIBLE);
	}

	public CommentMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.CommentMenu);
		// The styled flag is read at index 0 and defaults to false when the attribute is absent.
		menuVisible = array.getBoolean(0, false);
		array.recycle();
		this.context = context;
		initView();
	}

	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.view_comment_list_item_menu, this);
		menuLayout = (LinearLayout) this
				.findViewById(R.id.view_comment_menu_layout);
		replyButton = (TextView) this
				.findViewById(R.id.actionbar_comment_reply_button);
		upButton = (TextView) this.findViewById(R.id.actionbar_comment_up_cnt);
		reportButton = (TextView) this.findViewById(R.id.actionbar_comment_jubao_button);
		// When the flag is false the menu layout keeps the visibility the layout file gives it.
		if (menuVisible) {
			menuLayout.setVisibility(View.VISIBLE);
		}
	}

	public int getPosition() {
		return position;
	}

	public void hideActions() {
		upButton.setVisibility(GONE);
		reportButton.setVisibility(GONE);
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setReplyListener(OnClickListener l) {
		this.replyButton.setOnClickListener(l);
	}

	public void markUpped() {
		upButton.setText("已顶");
		upButton.setTextColor(Color.GRAY);
		// With clicks turned off the up listener cannot fire again until markUp is called.
		upButton.setClickable(false);
	}

	public void setUpListener(OnClickListener l) {
		this.upButton.setOnClickListener(l);
	}

	public void markUp() {
		upButton.setText("顶");
		upButton.setTextColor(Color.WHITE);
		upButton.setClickable(true);
	}

	public void setReportListener(OnClickListener l) {
		reportButton.setOnClickListener(l);
	}

}
