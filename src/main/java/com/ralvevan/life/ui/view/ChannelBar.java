package com.ralvevan.life.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevan.life.R;
import com.ralvevan.life.model.pojo.Channel;

import java.util.List;

/**
 * A horizontal strip with one tab per channel. Tabs share the width when they fit and scroll
 * otherwise; a click selects the tab and tells the TabSelectListener its index.
 */
public class ChannelBar extends HorizontalScrollView implements View.OnClickListener {
	private LayoutInflater inflater;
	private LinearLayout itemLayout;
	private TabSelectListener tabSelectListener;
	/**
	 * -1 means no tab is selected; it is reset whenever the tabs are rebuilt.
	 */
	private int selectedIndex = -1;

	public ChannelBar(Context context) {
		super(context);
		initView(context);
	}

	public ChannelBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		setHorizontalScrollBarEnabled(false);
		// Lets the tab row stretch to the full bar width when the tabs are narrower than the bar.
		setFillViewport(true);
		inflater = LayoutInflater.from(context);
		View rootView = inflater.inflate(R.layout.channel_bar_ui, this, false);
		itemLayout = (LinearLayout) rootView.findViewById(R.id.channel_item_layout);
		addView(rootView);
	}

	/**
	 * Rebuilds the tabs from the channel names; the first tab starts selected.
	 */
	public void setChannels(List<Channel> channels) {
		itemLayout.removeAllViews();
		selectedIndex = -1;
		if (channels == null) {
			return;
		}
		for (int i = 0; i < channels.size(); i++) {
			View item = inflater.inflate(R.layout.channel_bar_item, itemLayout, false);
			TextView nameText = (TextView) item.findViewById(R.id.channel_bar_item_textview);
			nameText.setText(channels.get(i).getChlname());
			// The last tab has no split line after it.
			if (i == channels.size() - 1) {
				item.findViewById(R.id.channel_bar_item_split_line).setVisibility(View.GONE);
			}
			item.setTag(i);
			item.setOnClickListener(this);
			// Weight 1 on WRAP_CONTENT tabs shares any spare width among them; when the tabs
			// overflow, the bar scrolls instead.
			itemLayout.addView(item, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT, 1));
		}
		// On an empty list there is no child 0, so nothing ends up selected.
		selectTab(0);
	}

	/**
	 * Marks the tab as selected and scrolls it into view, without telling the listener.
	 */
	public void selectTab(int index) {
		// Selecting the current tab again is a no-op and does not scroll.
		if (index < 0 || index >= itemLayout.getChildCount() || index == selectedIndex) {
			return;
		}
		if (selectedIndex >= 0 && selectedIndex < itemLayout.getChildCount()) {
			itemLayout.getChildAt(selectedIndex).setSelected(false);
		}
		View item = itemLayout.getChildAt(index);
		item.setSelected(true);
		selectedIndex = index;
		// Centres the tab: for a 200px bar and a 60px tab at left 300, the bar scrolls to 300 - 70
		// = 230.
		smoothScrollTo(item.getLeft() - (getWidth() - item.getWidth()) / 2, 0);
	}

	public void setTabSelectListener(TabSelectListener listener) {
		this.tabSelectListener = listener;
	}

	@Override
	public void onClick(View v) {
		// The tag is the tab's index, set in setChannels.
		int index = (Integer) v.getTag();
		selectTab(index);
		// The listener is told even when the clicked tab was already selected.
		if (tabSelectListener != null) {
			tabSelectListener.onTabSelected(index);
		}
	}
}
