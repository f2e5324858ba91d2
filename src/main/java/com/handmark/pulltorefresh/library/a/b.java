package com.handmark.pulltorefresh.library.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.x;

public class b extends d {

	private final Animation a_13, b;

	public b(Context context, PullToRefreshBase.Mode mode,
			PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
		super(context, mode, scrollDirection, attrs);

		// PULL_FROM_START flips counter-clockwise, every other mode clockwise. The second
		// animation always returns to 0.
		int rotateAngle = mode == PullToRefreshBase.Mode.PULL_FROM_START ? -180 : 180;

		a_13 = new RotateAnimation(0, rotateAngle, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		a_13.setInterpolator(a_3);
		a_13.setDuration(150);
		// Fill-after keeps the arrow flipped after the 150 ms animation until it is reversed or
		// cleared.
		a_13.setFillAfter(true);

		b = new RotateAnimation(rotateAngle, 0, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		b.setInterpolator(a_3);
		b.setDuration(150);
		b.setFillAfter(true);
	}

	@Override
	protected int a_3() {
		return x.a;
	}

	@Override
	protected void a(float scaleOfLayout) {
		// No-op
	}

	@Override
	protected void c() {
		a_10.startAnimation(a_13);
	}

	@Override
	protected void b_4() {
		a_10.clearAnimation();
		// INVISIBLE keeps the arrow's layout space while the other view is shown. d() restores the
		// arrow and sets the other view to GONE.
		a_10.setVisibility(View.INVISIBLE);
		a_9.setVisibility(View.VISIBLE);
	}

	@Override
	protected void a() {
		// The reverse animation starts only if the flip animation is the current one, so an
		// unflipped arrow is not animated.
		if (a_13 == a_10.getAnimation())
			a_10.startAnimation(b);
	}

	@Override
	protected void d() {
		a_10.clearAnimation();
		a_9.setVisibility(View.GONE);
		a_10.setVisibility(View.VISIBLE);
	}

	private float a_4() {
		float rotation;
		switch (a_5) {

			case PULL_FROM_START:
				// Start: vertical 0°, horizontal 270°. End: vertical 180°, horizontal 90°. Any
				// other mode: 0°.
				rotation = a_6 == PullToRefreshBase.Orientation.HORIZONTAL ? 270f : 0f;
				break;
			case PULL_FROM_END:
				rotation = a_6 == PullToRefreshBase.Orientation.HORIZONTAL ? 90f : 180f;
				break;
			default:
				rotation = 0f;
				break;
		}
		return rotation;
	}

	@Override
	protected void a(Drawable imageDrawable) {
		if (null != imageDrawable) {
			final int dHeight = imageDrawable.getIntrinsicHeight();
			final int dWidth = imageDrawable.getIntrinsicWidth();

			/**
			 * We need to set the width/height of the ImageView so that it is
			 * square with each side the size of the largest drawable dimension.
			 * This is so that it doesn't clip when rotated.
			 */
			ViewGroup.LayoutParams imageLp = a_10.getLayoutParams();
			imageLp.width = imageLp.height = Math.max(dHeight, dWidth);
			a_10.requestLayout();

			/**
			 * We now rotate the Drawable so that is at the correct rotation,
			 * and is centered.
			 */
			a_10.setScaleType(ImageView.ScaleType.MATRIX);
			Matrix matrix = new Matrix();
			// Example: a 20x40 drawable gets a 40x40 view. It is translated by (10,0) and rotated
			// about (20,20).
			matrix.postTranslate((imageLp.width - dWidth) / 2f, (imageLp.height - dHeight) / 2f);
			matrix.postRotate(a_4(), imageLp.width / 2f, imageLp.height / 2f);
			a_10.setImageMatrix(matrix);
		}
	}

}
