/*
 * Turns touches on the detail pager into taps, drags and pinch zooms on whichever image view the
 * activity reports as current. When there is none it returns false, so the pager handles the
 * touch. The press point, the starting finger distance, the mode and an 8-pixel tap square carry
 * over between events. A release inside that square sends message 1 to the activity's image
 * handler.
 */
package com.ralvevan.life.ui;

import android.graphics.RectF;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;

import com.ralvevan.life.ui.view.MatrixImageView;
import com.ralvevan.life.utils.ResourceBitmapCache;

/**
 * 用于处理图片的触摸事件
 */
class ImageDetailTouchListener implements View.OnTouchListener {
	
	private float startX;
    private float startY;
    private float oldDistance;
	
	final ImageDetailActivity activity;

    // 768: 无操作, 769: 拖动, 770: 缩放
    private int mode = 768;
    private RectF clickRect;

	ImageDetailTouchListener(ImageDetailActivity activity) {
		this.activity = activity;

		this.startX = 0;
        this.startY = 0;

        this.clickRect = new RectF();
	}

	/**
	 * Distance between pointers 0 and 1, valid only with two pointers down. For example, a 60 by
	 * 80 offset gives 100.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		boolean consumed = false;

		MatrixImageView imageView = activity.getCurrentImageView();

		if (imageView == null) {
			return false;
		}

		int action = event.getAction();
		int pointerCount = event.getPointerCount();
		float x = event.getX();
		float y = event.getY();

		switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_UP:
				if (clickRect.contains(event.getX(), event.getY())) {
					activity.imageHandler.sendEmptyMessage(1);
				}
				mode = 768;
				break;

			case MotionEvent.ACTION_DOWN:
				startX = x;
				startY = y;
				imageView.savePoint();
				clickRect.set(x - 4.0F, y - 4.0F, x + 4.0F, y + 4.0F);
				break;

			case MotionEvent.ACTION_MOVE:
				// Outside a pinch, a one-finger move on a changed image decides the mode again.
				// Pulling an image toward an edge it already touches is left unconsumed, so the
				// pager can turn the page.
				if (pointerCount == 1 && imageView.hasChanged() && mode != 770) {
					if (imageView.isAtLeftEdge() && x - startX > 0) {
						mode = 768;
					} else if (imageView.isAtRightEdge() && x - startX < 0) {
						mode = 768;
					} else if (pointerCount == 2) {
						mode = 770;
					} else {
						mode = 769;
					}
				}

				if (mode == 768) {
					startX = x;
					consumed = false;
				} else if (mode == 769) {
					imageView.translateBy(x - startX, y - startY);
					consumed = true;
				} else if (mode == 770) {
					if (!imageView.getBitmap().equals(ResourceBitmapCache.getPlayBitmap())) {
						float newDistance = spacing(event);
						if (newDistance > 10f) {
							imageView.zoomTo(newDistance / oldDistance);
							consumed = true;
						}
					}

				}

				break;

			case MotionEvent.ACTION_POINTER_DOWN:
				oldDistance = spacing(event);
				// Fingers less than 10 pixels apart do not start a pinch, which keeps the later
				// zoom ratio from dividing by a tiny distance.
				if (oldDistance > 10f) {
					mode = 770;
				}
				imageView.updateInitialScale();
				break;

			case MotionEvent.ACTION_POINTER_UP:
				mode = 768;
				oldDistance = 0;
				imageView.savePoint();
				break;
			case MotionEvent.ACTION_CANCEL:
				mode = 768;
				break;
		}

		return consumed;
	}

}
