/*
 * Compound view that inflates its state layout into itself and switches among the content, retry
 * and error panels by changing their visibility. The retry panel carries a message text and a
 * click listener, and setState shows exactly one panel or none at all.
 */
package com.ralvevan.life.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvevan.life.R;

public class WindowStateView extends RelativeLayout {

	private RelativeLayout contentLayout;
	private RelativeLayout errorLayout;
	private RelativeLayout retryLayout;
	private TextView messageText;

	public WindowStateView(Context context) {
		super(context);
		// All three constructors run initView, so the panels exist whether the view is built in
		// code or inflated from XML.
		initView(context);
	}

	public WindowStateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public WindowStateView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Attaching to this view makes the inflated children its own, so the findViewById calls
		// below find them.
		inflater.inflate(R.layout.window_state, this, true);

		contentLayout = (RelativeLayout) findViewById(R.id.window_content);
		errorLayout = (RelativeLayout) findViewById(R.id.window_error);
		retryLayout = (RelativeLayout) findViewById(R.id.window_retry);
		messageText = (TextView) findViewById(R.id.retry_message);
	}

	public void setState(int state) {
		// 0: everything hidden, 1: retry, 2: error, 3: content
		switch (state) {
		case 0:
			contentLayout.setVisibility(GONE);
			retryLayout.setVisibility(GONE);
			errorLayout.setVisibility(GONE);
			break;
		case 1:
			contentLayout.setVisibility(GONE);
			retryLayout.setVisibility(VISIBLE);
			errorLayout.setVisibility(GONE);
			break;
		case 2:
			contentLayout.setVisibility(GONE);
			retryLayout.setVisibility(GONE);
			errorLayout.setVisibility(VISIBLE);
			break;
		case 3:
			contentLayout.setVisibility(VISIBLE);
			retryLayout.setVisibility(GONE);
			errorLayout.setVisibility(GONE);
			break;
		}
	}

	public void setRetryListener(View.OnClickListener listener) {
		// The listener is set on the whole retry panel, so a tap anywhere in it counts.
		retryLayout.setOnClickListener(listener);
	}

	public void setMessage(String message) {
		// The text goes into the retry panel and does not depend on the current state, so it can
		// be set before or after setState(1).
		messageText.setText(message);
	}
}
