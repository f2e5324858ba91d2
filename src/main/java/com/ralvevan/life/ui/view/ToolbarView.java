/*
 * Top toolbar that inflates its layout into itself, lets callers attach click listeners to the
 * search button and the search input, and recolors its backgrounds for a chosen theme.
 */
package com.ralvevan.life.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.ralvevan.life.R;

/**
 * 顶部工具栏布局
 */
public class ToolbarView extends RelativeLayout {

	/**
	 * 定义主题
	 */
	public enum Theme {
		BlackModel, NormalModel, MessageModel
	}

	private View headerView;
	private ImageButton searchButton;
	private EditText searchInput;

	public ToolbarView(Context context) {
		super(context);
		initViews(context);
	}

	public ToolbarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public ToolbarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	private void initViews(Context context) {
		// Inflated with this view as parent, so the lookups below find the child views; every
		// constructor runs this before any setter can use them.
		LayoutInflater.from(context).inflate(R.layout.toolbar_view, this);
		headerView = findViewById(R.id.search_toolbar_view);
		searchButton = (ImageButton) findViewById(R.id.toolbar_search_button);
		searchInput = (EditText) findViewById(R.id.toolbar_search_input);

	}

	public void setOnButtonClickListener(OnClickListener listener) {
		searchButton.setOnClickListener(listener);
	}

	/**
	 * BlackModel sets night colors on the header and root and puts the input background on both
	 * search views; MessageModel changes nothing; NormalModel only resets the root color, leaving
	 * the header and search views as BlackModel set them.
	 */
	public void applyTheme(Theme theme) {
		switch (theme) {
		case BlackModel:
			headerView.setBackgroundColor(this.getResources().getColor(R.color.base_header_background_night));
			this.setBackgroundColor(this.getResources().getColor(R.color.root_view_background_night));
			searchInput.setBackgroundResource(R.drawable.search_input_bg);
			searchButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.search_input_bg));
			break;
		case MessageModel:
			break;
		default:
			this.setBackgroundColor(this.getResources().getColor(R.color.root_view_background));
			break;
		}

	}

	public void setOnSearchClickListener(OnClickListener listener) {
		searchInput.setOnClickListener(listener);
	}
}
