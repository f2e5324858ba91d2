package com.handmark.pulltorefresh.library.internal;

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
import com.ralvevan.life.R;

/**
 * Arrow indicator that flips 180° when the pull passes the refresh threshold and flips back when
 * it drops under it. While refreshing, the arrow is swapped for the progress view.
 */
public class FlipLoadingLayout extends LoadingLayout {

	private final Animation mRotateAnimation, mResetRotateAnimation;

	public FlipLoadingLayout(Context context, PullToRefreshBase.Mode mode,
			PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
		super(context, mode, scrollDirection, attrs);

		// PULL_FROM_START flips counter-clockwise, every other mode clockwise. The second
		// animation always returns to 0.
		int rotateAngle = mode == PullToRefreshBase.Mode.PULL_FROM_START ? -180 : 180;

		// Both animations pivot on the centre of the image view. This works because
		// onLoadingDrawableSet makes the view square.
		mRotateAnimation = new RotateAnimation(0, rotateAngle, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		mRotateAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
		mRotateAnimation.setDuration(150);
		// Fill-after keeps the arrow flipped after the 150 ms animation until it is reversed or
		// cleared.
		mRotateAnimation.setFillAfter(true);

		mResetRotateAnimation = new RotateAnimation(rotateAngle, 0, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		mResetRotateAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
		mResetRotateAnimation.setDuration(150);
		mResetRotateAnimation.setFillAfter(true);
	}

	@Override
	protected int getDefaultDrawableResId() {
		return R.drawable.default_ptr_flip;
	}

	@Override
	protected void onPullImpl(float scaleOfLayout) {
		// No-op
	}

	@Override
	protected void releaseToRefreshImpl() {
		// Fill-after keeps the arrow flipped until pullToRefreshImpl reverses it or refreshingImpl
		// or resetImpl clears it.
		mHeaderImage.startAnimation(mRotateAnimation);
	}

	@Override
	protected void refreshingImpl() {
		// Clearing drops the fill-after flip, so the arrow is unrotated when resetImpl shows it
		// again.
		mHeaderImage.clearAnimation();
		// INVISIBLE keeps the arrow's layout space while the other view is shown. resetImpl() restores the
		// arrow and sets the other view to GONE.
		mHeaderImage.setVisibility(View.INVISIBLE);
		mHeaderProgress.setVisibility(View.VISIBLE);
	}

	@Override
	protected void pullToRefreshImpl() {
		// The reverse animation starts only if the flip animation is the current one, so an
		// unflipped arrow is not animated.
		if (mRotateAnimation == mHeaderImage.getAnimation())
			mHeaderImage.startAnimation(mResetRotateAnimation);
	}

	@Override
	protected void resetImpl() {
		mHeaderImage.clearAnimation();
		mHeaderProgress.setVisibility(View.GONE);
		mHeaderImage.setVisibility(View.VISIBLE);
	}

	/**
	 * Static angle baked into the image matrix so the arrow points in the pull direction. The flip
	 * animations rotate on top of it.
	 */
	private float getDrawableRotationAngle() {
		float rotation;
		switch (mMode) {

			case PULL_FROM_START:
				// Start: vertical 0°, horizontal 270°. End: vertical 180°, horizontal 90°. Any
				// other mode: 0°.
				rotation = mScrollDirection == PullToRefreshBase.Orientation.HORIZONTAL ? 270f : 0f;
				break;
			case PULL_FROM_END:
				rotation = mScrollDirection == PullToRefreshBase.Orientation.HORIZONTAL ? 90f : 180f;
				break;
			default:
				rotation = 0f;
				break;
		}
		return rotation;
	}

	@Override
	protected void onLoadingDrawableSet(Drawable imageDrawable) {
		// A null drawable leaves the view size and matrix as they were.
		if (null != imageDrawable) {
			final int dHeight = imageDrawable.getIntrinsicHeight();
			final int dWidth = imageDrawable.getIntrinsicWidth();

			/**
			 * We need to set the width/height of the ImageView so that it is
			 * square with each side the size of the largest drawable dimension.
			 * This is so that it doesn't clip when rotated.
			 */
			ViewGroup.LayoutParams imageLp = mHeaderImage.getLayoutParams();
			imageLp.width = imageLp.height = Math.max(dHeight, dWidth);
			mHeaderImage.requestLayout();

			/**
			 * We now rotate the Drawable so that is at the correct rotation,
			 * and is centered.
			 */
			mHeaderImage.setScaleType(ImageView.ScaleType.MATRIX);
			Matrix matrix = new Matrix();
			// Example: a 20x40 drawable gets a 40x40 view. It is translated by (10,0) and rotated
			// about (20,20).
			matrix.postTranslate((imageLp.width - dWidth) / 2f, (imageLp.height - dHeight) / 2f);
			// The rotation comes after the centring translation. The pivot is therefore the centre
			// of the square view, and the centred drawable turns in place without clipping.
			matrix.postRotate(getDrawableRotationAngle(), imageLp.width / 2f, imageLp.height / 2f);
			mHeaderImage.setImageMatrix(matrix);
		}
	}

}
