/*
 * A channel list activity whose channel id comes from the intent's "channel" extra and serves as
 * both the channel key and the list tag. readArguments sets the layout and finds the list,
 * initViews attaches an article adapter, and initData adds a slider header view. When items load,
 * the first one is removed and kept as the head item. getDetailActivity picks the screen a head
 * item opens according to its article type.
 */
package com.ralvevan.life.ui;

import android.content.Intent;
import android.os.Bundle;

import com.ralvevan.life.R;
import com.ralvevan.life.model.pojo.Item;
import com.ralvevan.life.ui.adapter.ArticleListAdapter;
import com.ralvevan.life.ui.view.PullImageHeadView;
import com.ralvevan.life.ui.view.PullToRefreshFrameLayout;

import java.util.List;

public class ImportantNewsActivity extends AbsChannelActivity {

    @Override
    protected Class<? extends Object> getDetailActivity(Item headItem) {
        // Article type "100" opens the special list and "1" opens the image gallery; any other
        // type, a null type or a null item opens the plain news detail.
        if (headItem != null) {
            if ("100".equals(headItem.getArticletype())) {
                return SpecialListActivity.class;
            } else if ("1".equals(headItem.getArticletype())) {
                return ImageDetailActivity.class;
            } else {
                return NewsDetailActivity.class;
            }
        }
        return NewsDetailActivity.class;
    }

    @Override
    protected String getChannelKey() {
        return channelId;
    }


    @Override
    protected void readArguments(Bundle savedInstanceState) {
        // The layout is set before the findViewById calls, because the refresh frame and its list
        // exist only after it is inflated.
        setContentView(R.layout.news_list_layout);
        Intent intent = getIntent();
        if (intent != null) {
            String buf = intent.getStringExtra("channel");
            channelId = buf;
        }
        refreshLayout = (PullToRefreshFrameLayout) findViewById(R.id.news_list_frame_layout);
        listView = refreshLayout.getListView();
        fetchSellInfo();
    }


    @Override
    protected void onItemsLoaded(List<Item> entries) {
        if (entries != null && entries.size() > 0) {
            // The first entry is removed from the list and kept as the head item, so it is not
            // shown twice; an empty or null list leaves currentItem unchanged.
            currentItem = entries.remove(0);
        }
    }


    @Override
    protected String getListTag() {
        return channelId;
    }

    @Override
    protected void initViews() {
        adapter = new ArticleListAdapter(this, listView);
        listView.setAdapter(adapter);

    }

    @Override
    protected void initData() {
        // The pull header view is created here, and the slider header is added to the list as a
        // header view.
        headView = new PullImageHeadView(this);
        sliderView = createHeaderView();
        listView.addHeaderView(sliderView);

    }

}
