/*
 * Shows a grid of apps filled from the AppList stored by ConfigStore, or from a network request
 * when that stored list is missing or empty. Either way the list reaches AppListHandler as the obj
 * of a Message, and a downloaded list is also saved back to ConfigStore. onCreate builds the views
 * and listeners before it calls loadData.
 */
package com.ralvevan.life.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvevan.life.R;
import com.ralvevan.life.command.HttpTagDispatch.HttpTag;
import com.ralvevan.life.http.HttpEngine.HttpCode;
import com.ralvevan.life.model.pojo.AppList;
import com.ralvevan.life.request.RequestFactory;
import com.ralvevan.life.task.ImageLoader;
import com.ralvevan.life.ui.adapter.AppGridAdapter;
import com.ralvevan.life.ui.view.ToastHelper;
import com.ralvevan.life.utils.ConfigStore;

public class AppListActivity extends BaseActivity {

	ImageView logoView;
	GridView gridView;

	AppGridAdapter gridAdapter;
	AppList appList;

	/**
	 * The handler is built with this activity, so lists posted from loadData or onUpdate reach
	 * AppListHandler.
	 */
	private Handler handler = new AppListHandler(this);

	private void initViews(){
		((TextView)findViewById(R.id.common_title)).setText(getString(R.string.app_title));

		logoView = (ImageView)findViewById(R.id.app_logo);

		gridView = (GridView)findViewById(R.id.app_list);

		gridAdapter = new AppGridAdapter(this, gridView);
		// An empty AppList gives the adapter a non-null list before any data arrives.
		gridAdapter.setAppList(new AppList());
		gridView.setAdapter(gridAdapter);
	}

	private void setListeners(){
		gridView.setOnItemClickListener(new AppListItemClickListener(this));
	}

	@Override
	public void onCancelled(HttpTag tag) {
	}

	@Override
	public void onFinish(HttpTag requestTag,HttpCode code,String message) {
		ToastHelper.getInstance().showError(message);
	}

	@Override
	public void onUpdate(HttpTag requestTag,Object obj) {
		// Only the app-list tag is handled, and responses with other tags are ignored.
		if(requestTag.equals(HttpTag.APP_LIST_QQNEWS)){
			Message message = Message.obtain();
			message.obj = (AppList)obj;
			handler.sendMessage(message);

			// Saving the download lets a later loadData skip the network, but only if the list has
			// at least one entry.
			ConfigStore.saveAppList((AppList)obj);
		}
	}

	@Override
	protected void loadData() {
		AppList list = ConfigStore.getAppList();
		// Example: a stored list with 3 entries is posted straight away, while a null list, a null
		// inner list or 0 entries falls through to the download.
		if(list != null && list.getAppList() != null && list.getAppList().size() > 0){
			Message message = Message.obtain();
			message.obj = list;
			handler.sendMessage(message);
		}else{
			ImageLoader.downloadData(RequestFactory.getInstance().getAppList(),this);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.app_list);

		initViews();
		setListeners();

		loadData();
	}

	@Override
	protected void onDestroy() {
		closeActivity();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the activity and still passes the event to super, while Menu returns true so
		// the key goes no further.
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
			closeActivity();
		}else if(keyCode == KeyEvent.KEYCODE_MENU){
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
