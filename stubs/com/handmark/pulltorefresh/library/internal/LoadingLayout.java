// Stand-in for the PullToRefresh library's internal LoadingLayout: the pull header (an indicator
// image or a progress spinner beside two lines of text). Subclasses decide how the image moves
// (see FlipLoadingLayout, the flip layout).
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Builds the header in code as one fixed horizontal row, the image with a hidden spinner over it
 * beside two text lines, whatever the scroll direction; the library's LoadingLayout inflates a
 * horizontal or a vertical header layout according to that direction.
 */
public abstract class LoadingLayout extends FrameLayout implements ILoadingLayout {

	protected static final Interpolator ANIMATION_INTERPOLATOR = new LinearInterpolator();

	/**
	 * These labels are fixed text in this stub, while the library's LoadingLayout takes them from
	 * string resources.
	 */
	private static final String PULL_LABEL = "下拉刷新";
	private static final String RELEASE_LABEL = "松开刷新";
	private static final String REFRESHING_LABEL = "正在刷新...";

	private final LinearLayout innerLayout;
	protected final ImageView mHeaderImage;
	protected final ProgressBar mHeaderProgress;
	private final TextView headerText;
	private final TextView subHeaderText;

	protected final PullToRefreshBase.Mode mMode;
	protected final PullToRefreshBase.Orientation mScrollDirection;

	public LoadingLayout(Context context, PullToRefreshBase.Mode mode,
			PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
		super(context);
		mMode = mode;
		mScrollDirection = scrollDirection;

		int padding = dp(10);
		innerLayout = new LinearLayout(context);
		innerLayout.setOrientation(LinearLayout.HORIZONTAL);
		innerLayout.setGravity(Gravity.CENTER);
		innerLayout.setPadding(padding, padding, padding, padding);

		FrameLayout indicator = new FrameLayout(context);
		mHeaderImage = new ImageView(context);
		indicator.addView(mHeaderImage, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		mHeaderProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		mHeaderProgress.setVisibility(View.GONE);
		indicator.addView(mHeaderProgress, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		innerLayout.addView(indicator, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setGravity(Gravity.CENTER_HORIZONTAL);
		headerText = new TextView(context);
		headerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		headerText.setText(PULL_LABEL);
		texts.addView(headerText);
		subHeaderText = new TextView(context);
		subHeaderText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		subHeaderText.setVisibility(View.GONE);
		texts.addView(subHeaderText);
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		textParams.leftMargin = padding;
		innerLayout.addView(texts, textParams);

		addView(innerLayout, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

		// The header is styled in code, so the attributes are not read; the indicator is the
		// subclass's default image.
		setLoadingDrawable(context.getResources().getDrawable(getDefaultDrawableResId()));
	}

	/**
	 * Height of the header's content, the distance a pull must reach to refresh.
	 */
	public final int getContentSize() {
		// This always gives the height, even when mScrollDirection is horizontal; the library's
		// LoadingLayout returns the inner layout's width in that case.
		return innerLayout.getHeight();
	}

	public final void setLoadingDrawable(Drawable imageDrawable) {
		mHeaderImage.setImageDrawable(imageDrawable);
		onLoadingDrawableSet(imageDrawable);
	}

	@Override
	public void setLastUpdatedLabel(CharSequence label) {
		if (TextUtils.isEmpty(label)) {
			subHeaderText.setVisibility(View.GONE);
		} else {
			subHeaderText.setText(label);
			subHeaderText.setVisibility(View.VISIBLE);
		}
	}

	public final void onPull(float scaleOfLayout) {
		onPullImpl(scaleOfLayout);
	}

	public final void pullToRefresh() {
		headerText.setText(PULL_LABEL);
		pullToRefreshImpl();
	}

	public final void releaseToRefresh() {
		headerText.setText(RELEASE_LABEL);
		releaseToRefreshImpl();
	}

	public final void refreshing() {
		headerText.setText(REFRESHING_LABEL);
		refreshingImpl();
	}

	public final void reset() {
		headerText.setText(PULL_LABEL);
		resetImpl();
	}

	private int dp(int value) {
		return Math.round(value * getResources().getDisplayMetrics().density);
	}

	/** Resource id of the indicator image used when the attributes give none. */
	protected abstract int getDefaultDrawableResId();

	protected abstract void onLoadingDrawableSet(Drawable imageDrawable);

	protected abstract void onPullImpl(float scaleOfLayout);

	protected abstract void pullToRefreshImpl();

	protected abstract void refreshingImpl();

	protected abstract void releaseToRefreshImpl();

	protected abstract void resetImpl();
}
