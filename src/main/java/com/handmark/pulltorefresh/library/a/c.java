package com.handmark.pulltorefresh.library.a;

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
import com.handmark.pulltorefresh.library.v;
import com.handmark.pulltorefresh.library.w;
import com.handmark.pulltorefresh.library.x;

/**
 * FrameLayout holding an arrow image. It plays show and hide animations on itself and flip
 * animations on the arrow.
 */
public class c extends FrameLayout implements Animation.AnimationListener {

	private Animation a_4, b;

	private ImageView a_3;
	private final Animation c, d;

	public c(Context context, PullToRefreshBase.Mode mode) {
		super(context);

		a_3 = new ImageView(context);

		Drawable arrowD = getResources().getDrawable(x.c);
		a_3.setImageDrawable(arrowD);

		int padding = getResources().getDimensionPixelSize(w.a);
		a_3.setPadding(padding, padding, padding, padding);

		addView(a_3);

		int hideAnimId, showAnimId;
		switch (mode) {
			case PULL_FROM_END:
				showAnimId = v.a;
				hideAnimId = v.c;
				// PULL_FROM_END uses the end animations and background. Every other mode falls
				// through to the start case.
				setBackgroundResource(x.d);

				a_3.setScaleType(ImageView.ScaleType.MATRIX);
				Matrix matrix = new Matrix();
				// The arrow image is turned 180° about its intrinsic centre, so it points the
				// opposite way. For example, a 48x48 drawable turns about (24,24).
				matrix.setRotate(180, arrowD.getIntrinsicWidth() / 2f, arrowD.getIntrinsicHeight() / 2f);
				a_3.setImageMatrix(matrix);

				break;
			case PULL_FROM_START:
			default:
				hideAnimId = v.d;
				showAnimId = v.b;
				setBackgroundResource(x.e);
				break;
		}

		a_4 = AnimationUtils.loadAnimation(context, showAnimId);
		// Both animations report to this listener so onAnimationEnd can set the final visibility.
		a_4.setAnimationListener(this);
		b = AnimationUtils.loadAnimation(context, hideAnimId);
		b.setAnimationListener(this);

		final LinearInterpolator interpolator = new LinearInterpolator();
		c = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		c.setInterpolator(interpolator);
		c.setDuration(150);
		c.setFillAfter(true);

		d = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		d.setInterpolator(interpolator);
		d.setDuration(150);
		d.setFillAfter(true);

	}

	public void a() {
		startAnimation(b);
	}

	/**
	 * True while the show animation runs, or when no animation is running and the view is visible.
	 * A running hide animation counts as hidden.
	 */
	public final boolean a_3() {
		final Animation animation = getAnimation();

		boolean bRet = false;
		if (null != animation)
			bRet = (a_4 == animation);
		else
			bRet = (VISIBLE == getVisibility());

		return bRet;
	}

	public void b() {
		// Clearing first drops any fill-after flip, so the arrow reappears unrotated.
		a_3.clearAnimation();
		startAnimation(a_4);
	}

	public void c() {
		a_3.startAnimation(c);
	}

	public void d() {
		a_3.startAnimation(d);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (animation == b) {
			// The arrow's animation is cleared too, so a later show does not start flipped.
			a_3.clearAnimation();
			setVisibility(GONE);
		} else if (animation == a_4) {
			setVisibility(VISIBLE);
		}

		clearAnimation();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

		// The view is made visible at the start of both animations, so the hide animation is seen
		// before it ends in GONE.
		setVisibility(VISIBLE);
	}
}
