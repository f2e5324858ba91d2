/*
 * A list footer that inflates load_and_retry_bar into itself and switches between a progress row
 * and a hint row. Each show method makes the outer layout visible, shows exactly one inner row,
 * and sets its text. The views are bound in initViews, which every constructor calls, so they
 * exist before any show method runs.
 */
package com.ralvevan.life.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvevan.life.R;

public class LoadAndRetryBar extends LinearLayout {
	
	private Context context = null;
	private ProgressBar progressBar;
	private TextView progressText = null;
	private TextView hintText;
	private LinearLayout bottomLayout;
	private LinearLayout progressLayout;
	private LinearLayout hintLayout;


	public LoadAndRetryBar(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public LoadAndRetryBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}
	
	/**
	 * Inflates with attachToRoot true, so the layout becomes this bar's children and the lookups
	 * below search them.
	 */
	public void initViews() {
		LayoutInflater inflater = LayoutInflater.from(this.context);
		inflater.inflate(R.layout.load_and_retry_bar, this, true);
		progressBar = (ProgressBar) this.findViewById(R.id.loading_progress_bar);
		progressText = (TextView) this.findViewById(R.id.loading_progress_text);
		bottomLayout = (LinearLayout) this.findViewById(R.id.loading_layout_id);
		progressLayout = (LinearLayout) this.findViewById(R.id.loading_progress_layout);
		hintLayout = (LinearLayout) this.findViewById(R.id.loading_hint_layout);
		hintText = (TextView) this.findViewById(R.id.loading_hint_text);

	}
	
	/**
	 * This method, showLoadMore and showAllLoaded differ only in the hint text. This one takes its
	 * text from a string resource.
	 */
	public void showNoMore() {
		bottomLayout.setVisibility(View.VISIBLE);
		progressLayout.setVisibility(View.GONE);
		hintLayout.setVisibility(View.VISIBLE);
		hintText.setText(getResources()
				.getString(R.string.load_and_retry_text_nomore));
	}
	
	public void showLoadMore() {
		bottomLayout.setVisibility(View.VISIBLE);
		progressLayout.setVisibility(View.GONE);
		hintLayout.setVisibility(View.VISIBLE);
		
		hintText.setText("点击加载更多");
	}
	public void showAllLoaded() {
		bottomLayout.setVisibility(View.VISIBLE);
		progressLayout.setVisibility(View.GONE);
		hintLayout.setVisibility(View.VISIBLE);
		
		hintText.setText("已显示全部内容");
	}

	/**
	 * Hides the hint row, so only the progress bar and its text are shown.
	 */
	public void showLoading() {
		bottomLayout.setVisibility(View.VISIBLE);
		progressLayout.setVisibility(View.VISIBLE);
		hintLayout.setVisibility(View.GONE);
		
		progressText.setText("正在获取更多...");
	}

}
