/*
 * Holds a label text, a count and a click listener for a view; the label starts empty, the count
 * at zero and the listener null.
 */
package com.ralvevan.life.model.pojo;

import android.view.View;

public class ClickableLabel {
	private String label = "";
	private int count = 0;
	private View.OnClickListener clickListener = null;

	public int getCount() {
		return count;
	}

	public View.OnClickListener getClickListener() {
		return clickListener;
	}

	public String getLabel() {
		return label;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
