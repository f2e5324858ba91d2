/*
 * Sets up the shared channel screen for the picture channel. readArguments fixes the channel id,
 * inflates the layout and takes the list view from the pull-to-refresh layout. initViews then
 * binds that list view to an ImageNewsAdapter, and each item opens in ImageDetailActivity.
 */
package com.ralvevan.life.ui;

import android.os.Bundle;

import com.ralvevan.life.R;
import com.ralvevan.life.model.pojo.Item;
import com.ralvevan.life.ui.adapter.ImageNewsAdapter;
import com.ralvevan.life.ui.view.PullToRefreshFrameLayout;

import java.util.List;

public class PhotoActivity extends AbsChannelActivity {

	@Override
	protected Class<? extends Object> getDetailActivity(Item item) {
		return ImageDetailActivity.class;
	}

	@Override
	protected String getChannelKey() {
		// The key is the fixed id assigned in readArguments, so it is null until that method has
		// run.
		return channelId;
	}

	@Override
	protected void readArguments(Bundle savedInstanceState) {
		channelId = "news_cq_pic";
		setContentView(R.layout.view_news_channel);
		refreshLayout = (PullToRefreshFrameLayout) findViewById(R.id.imageNewsLayout);
		listView = refreshLayout.getListView();
	}

	@Override
	protected void onItemsLoaded(List<Item> data) {

	}

	@Override
	protected String getListTag() {
		return "PhotoActivity_news";
	}

	@Override
	protected void initViews() {
		// This uses the listView assigned in readArguments, so readArguments has to run before
		// this method.
		adapter = new ImageNewsAdapter(this, listView);
		listView.setAdapter(adapter);
	}

	@Override
	protected void initData() {

	}

}
