/*
 * Shows a full-width action sheet with two action buttons and a cancel button, built from a
 * layout. A click on either action button goes to the registered OnItemSelectedListener, together
 * with the position last passed to setPosition. The cancel button and an upward-lifting touch
 * above the menu container both dismiss the sheet, through PopupCancelListener and
 * PopupTouchListener. Showing the sheet starts the "in" animation on the menu container, and
 * dismissing it starts the "out" animation.
 */
package com.ralvevan.life.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ralvevan.life.R;

public class ActionSheetPopup extends PopupWindow implements View.OnClickListener,
		PopupWindow.OnDismissListener {

	private OnItemSelectedListener itemListener;
	/**
	 * Package-private so that PopupTouchListener can read its top edge when deciding whether a
	 * touch landed above the menu.
	 */
	LinearLayout menuContainer;
	private Button firstButton;
	private Button secondButton;
	private Button cancelButton;
	private View contentView;
	private Context context;
	/**
	 * Defaults to 0 until setPosition is called, so a click before that reports position 0.
	 */
	private int position;

	public ActionSheetPopup(Context context) {
		super(context);
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		// The layout is inflated with no parent, so the popup window supplies the root's size
		// through the setWidth and setHeight calls below.
		contentView = inflater.inflate(R.layout.action_sheet, null);

		menuContainer = (LinearLayout) contentView
				.findViewById(R.id.menu_container);
		firstButton = (Button) contentView.findViewById(R.id.action_first);
		secondButton = (Button) contentView.findViewById(R.id.action_second);
		cancelButton = (Button) contentView.findViewById(R.id.action_cancel);
		setContentView(contentView);

		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable, so the popup receives key events such as back while it is showing.
		setFocusable(true);
		setAnimationStyle(R.style.ActionSheetStyle);
		setOnDismissListener(this);

		setBackgroundDrawable(new ColorDrawable(0xb0000000));

		setupListeners();
	}

	private void setupListeners() {
		contentView.setOnTouchListener(new PopupTouchListener(this));
		cancelButton.setOnClickListener(new PopupCancelListener(this));

		// Both action buttons share this class's onClick, and the listener tells them apart by the
		// view it is handed.
		firstButton.setOnClickListener(this);
		secondButton.setOnClickListener(this);
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setItemListener(OnItemSelectedListener itemListener) {
		this.itemListener = itemListener;
	}

	@Override
	public void onClick(View v) {
		if (itemListener != null) {
			itemListener.onItemSelected(v, position);
		}
	}

	@Override
	public void onDismiss() {
		menuContainer.startAnimation(AnimationUtils.loadAnimation(context,
				R.anim.action_sheet_out));
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);

		menuContainer.startAnimation(AnimationUtils.loadAnimation(context,
				R.anim.action_sheet_in));
	}
}
