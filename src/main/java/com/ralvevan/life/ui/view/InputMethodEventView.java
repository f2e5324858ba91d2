/*
 * Reports the soft keyboard to a KeyboardListener by watching this view's height. Growth means the
 * keyboard was hidden, and any other size change means it was shown.
 */
package com.ralvevan.life.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ralvevan.life.utils.Logger;

public class InputMethodEventView extends View {
	
	KeyboardListener listener;

	public InputMethodEventView(Context context) {
		super(context);
	}

	public InputMethodEventView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InputMethodEventView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setListener(KeyboardListener listener) {
		this.listener = listener;
	}
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
		if (listener != null) {
			// The first size change has oldh 0 and is always reported as shown.
			if (oldh != 0) {	// 首次测量时 oldh 为 0
				if (h > oldh) {
					Logger.debug("dev", "键盘收起");
					listener.onKeyboardHidden();
				} else {
					Logger.debug("dev", "键盘弹出");
					listener.onKeyboardShown();
					
				}
			} else {
				Logger.debug("dev", "此处默认键盘自动弹出");
				listener.onKeyboardShown();
			}
		}
	}

}
