/*
 * Shows a pressed state on the touched view and asks the tree view to redraw on touch down and
 * cancel; on release it clears the tree view's floating group view.
 */
package com.ralvevan.life.ui.view;

import android.view.MotionEvent;
import android.view.View;

class IphoneTreeViewTouchListener implements View.OnTouchListener {
	final IphoneTreeView treeView;

	IphoneTreeViewTouchListener(IphoneTreeView treeView) {
		this.treeView = treeView;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true consumes the event, and only down and up return true here; cancel and all
		// other actions return false.
		boolean handled = true;
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				v.setPressed(true);
				treeView.invalidate();
				break;
			}

			case MotionEvent.ACTION_CANCEL: {
				v.setPressed(false);
				treeView.invalidate();
				handled = false;
				break;
			}
			
			case MotionEvent.ACTION_UP: {
				// Clearing floatingGroupView on release happens only while the view is still
				// pressed, so a release that follows a cancel changes nothing.
				if (v.isPressed()) {
					v.setPressed(false);
					treeView.floatingGroupView = null;
				}
				break;
			}

			default: {
				handled = false;
				break;
			}
		}

		return handled;
	}
}
