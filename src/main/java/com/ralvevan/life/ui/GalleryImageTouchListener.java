/*
 * Turns touches on a gallery item into taps, one-finger drags or two-finger pinch zooms on its
 * matrix image view. Fields kept between events link the events of one gesture: the press point,
 * the finger distance when the pinch starts, the mode and an 8-pixel tap square. A drag toward an
 * edge the image already touches is left unconsumed, so the gallery can scroll instead.
 */
package com.ralvevan.life.ui;

import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.ralvevan.life.R;
import com.ralvevan.life.ui.view.MatrixImageView;
import com.ralvevan.life.utils.ResourceBitmapCache;

/**
 * 用于处理图片的触摸事件
 */
class GalleryImageTouchListener implements View.OnTouchListener {
	
	private float startX;
	private float startY;
	private float oldDistance;
	
	final GalleryImageActivity activity;

	// 768: 无操作, 769: 拖动, 770: 缩放
	private int mode = 768;
	private RectF clickRect;
	
	GalleryImageTouchListener(GalleryImageActivity activity) {
		this.activity = activity;

		startX = 0;
		startY = 0;

		clickRect = new RectF();
	}

	/**
	 * Distance between pointers 0 and 1, so at least two pointers must be down. For example,
	 * fingers at (0,0) and (30,40) give 50.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		boolean consumed = false;

		View containerView = v;

		MatrixImageView imageView = (MatrixImageView) containerView.findViewById(R.id.image_view);

		int action = event.getAction();
		int pointerCount = event.getPointerCount();
		float x = event.getX();
		float y = event.getY();

		if (imageView == null) {
			return false;
		}

		switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_UP:
				// The square set on ACTION_DOWN makes a release within 4 pixels of the press count
				// as a tap, which sends message 1 to the slider handler.
				if (clickRect.contains(event.getX(), event.getY())) {
					activity.sliderHandler.sendEmptyMessage(1);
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
					// No zoom is applied while the placeholder bitmap is shown. The factor is
					// relative to the POINTER_DOWN distance, so fingers moving from 200 to 300
					// pixels apart zoom to 1.5.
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
