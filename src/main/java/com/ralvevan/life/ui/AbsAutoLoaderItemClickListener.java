/*
 * Forwards taps on list items to the owning activity's openItem, passing only the tapped position;
 * the view and row id are not used.
 */
package com.ralvevan.life.ui;

import android.view.View;
import android.widget.AdapterView;

class AbsAutoLoaderItemClickListener implements AdapterView.OnItemClickListener {
	final AbsAutoLoaderActivity activity;

	AbsAutoLoaderItemClickListener(AbsAutoLoaderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.openItem(position);
	}
}
