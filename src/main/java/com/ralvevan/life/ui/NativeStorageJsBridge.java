/*
 * Holds the content activity and a context for a JavaScript bridge, but exposes no methods.
 */
package com.ralvevan.life.ui;

import android.content.Context;

class NativeStorageJsBridge {

	final ContentInfoActivity activity;
	
	Context context;

	public NativeStorageJsBridge(ContentInfoActivity act, Context context) {
		this.activity = act;
		this.context = context;
	}

}
