/*
 * Shows a small overlay that slides in and out to indicate a pull, holding one arrow image that
 * turns half a circle when a pull reaches the release point. The constructor picks the slide
 * animations and a background by mode and listens to both slides, so onAnimationStart and
 * onAnimationEnd set the frame's visibility. show() and hide() move the whole frame,
 * releaseToRefresh() and pullToRefresh() only turn the arrow, and isVisible() checks the running
 * animation before the visibility flag.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ralvevan.life.R;

public class IndicatorLayout extends FrameLayout implements Animation.AnimationListener {

	private Animation mInAnim, mOutAnim;

	private ImageView mArrowImageView;
	private final Animation mRotateAnimation, mResetRotateAnimation;

	public IndicatorLayout(Context context, PullToRefreshBase.Mode mode) {
		super(context);

		mArrowImageView = new ImageView(context);

		Drawable arrowD = getResources().getDrawable(R.drawable.indicator_arrow);
		mArrowImageView.setImageDrawable(arrowD);

		int padding = getResources().getDimensionPixelSize(R.dimen.indicator_internal_padding);
		mArrowImageView.setPadding(padding, padding, padding, padding);

		addView(mArrowImageView);

		int hideAnimId, showAnimId;
		switch (mode) {
			case PULL_FROM_END:
				showAnimId = R.anim.slide_in_from_bottom;
				hideAnimId = R.anim.slide_out_to_bottom;
				setBackgroundResource(R.drawable.indicator_bg_bottom);

				mArrowImageView.setScaleType(ImageView.ScaleType.MATRIX);
				Matrix matrix = new Matrix();
				// Rotating 180 degrees about the drawable's centre points the arrow the other way
				// for the bottom edge; the matrix applies only because the scale type was set to
				// MATRIX just above.
				matrix.setRotate(180, arrowD.getIntrinsicWidth() / 2f, arrowD.getIntrinsicHeight() / 2f);
				mArrowImageView.setImageMatrix(matrix);

				break;
			case PULL_FROM_START:
			default:
				hideAnimId = R.anim.slide_out_to_top;
				showAnimId = R.anim.slide_in_from_top;
				setBackgroundResource(R.drawable.indicator_bg_top);
				break;
		}

		mInAnim = AnimationUtils.loadAnimation(context, showAnimId);
		mInAnim.setAnimationListener(this);
		mOutAnim = AnimationUtils.loadAnimation(context, hideAnimId);
		mOutAnim.setAnimationListener(this);

		final LinearInterpolator interpolator = new LinearInterpolator();
		mRotateAnimation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		mRotateAnimation.setInterpolator(interpolator);
		mRotateAnimation.setDuration(150);
		// fillAfter holds the arrow at -180 degrees after the 150 ms turn until the reset
		// animation or a clearAnimation() replaces it.
		mRotateAnimation.setFillAfter(true);

		mResetRotateAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		mResetRotateAnimation.setInterpolator(interpolator);
		mResetRotateAnimation.setDuration(150);
		mResetRotateAnimation.setFillAfter(true);

	}

	public void hide() {
		startAnimation(mOutAnim);
	}

	public final boolean isVisible() {
		final Animation animation = getAnimation();

		boolean bRet = false;
		// While an animation runs, only the slide-in counts as visible, so a hide that is still
		// playing already reports false.
		if (null != animation)
			bRet = (mInAnim == animation);
		else
			bRet = (VISIBLE == getVisibility());

		return bRet;
	}

	public void show() {
		// Dropping the arrow's held rotation makes each show start with the arrow unturned.
		mArrowImageView.clearAnimation();
		startAnimation(mInAnim);
	}

	public void releaseToRefresh() {
		mArrowImageView.startAnimation(mRotateAnimation);
	}

	public void pullToRefresh() {
		mArrowImageView.startAnimation(mResetRotateAnimation);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (animation == mOutAnim) {
			mArrowImageView.clearAnimation();
			setVisibility(GONE);
		} else if (animation == mInAnim) {
			setVisibility(VISIBLE);
		}

		// Afterwards getAnimation() returns null, so isVisible() falls back to the visibility
		// flag.
		clearAnimation();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

		// Both slides make the frame visible as they start, so a hide is seen sliding out before
		// onAnimationEnd sets GONE.
		setVisibility(VISIBLE);
	}
}
