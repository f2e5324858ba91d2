/*
 * Applies a fit matrix to the image view just before its next draw, when measured sizes are known,
 * but only while a layout is pending.
 */
package com.ralvevan.life.ui.view;

import android.view.ViewTreeObserver;

class MatrixImageViewPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final MatrixImageView imageView;
	
	MatrixImageViewPreDrawListener(MatrixImageView imageView) {
		this.imageView = imageView;
	}
	
	@Override
	public boolean onPreDraw() {
		if(imageView.pendingLayout) {
			imageView.setFitMatrix(imageView.imageMatrix,
					imageView.bitmap2.getWidth(), imageView.bitmap2.getHeight(), 
					imageView.getMeasuredWidth(), imageView.getMeasuredHeight());
			imageView.logMatrix(imageView.imageMatrix);								
			imageView.setImageMatrix(imageView.imageMatrix);	
			// Clearing the flag makes the fit run once per pending layout instead of on every
			// frame.
			imageView.pendingLayout = false;
		}
		
		// Returning true lets the draw go ahead.
		return true;
	}
}
