/*
 * A GridView that draws lines after its children are drawn. For each visible cell it draws a
 * vertical line on the right edge and a horizontal line one pixel above the bottom.
 */
package com.ralvevan.life.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.ralvevan.life.R;

public class LineGridView extends GridView {

	public LineGridView(Context context) {
		super(context);
	}

	public LineGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		View cell = this.getChildAt(0);
		
		// Draws no lines until at least one cell is laid out.
		if (cell != null) {
			int columnCount = getWidth() / cell.getWidth();
			
			int childCount = getChildCount();
			// A new Paint is made on each draw with the default stroke width, which draws
			// hairlines.
			Paint paint = new Paint();
			paint.setStyle(Paint.Style.STROKE);
			
			int lineColor = getContext().getResources().getColor(
					R.color.textviewcolor);// 设置gridview边框颜色
			paint.setColor(lineColor);

			for (int i = 0; i < childCount; i++) {
				View cellView = getChildAt(i);

				// 画网格竖线
				canvas.drawLine(cellView.getRight(),
						cellView.getTop(), cellView.getRight(),
						cellView.getBottom(), paint);

				// 画网格横线
				canvas.drawLine(cellView.getLeft(),
						cellView.getBottom() - 1, cellView.getRight(),
						cellView.getBottom() - 1, paint);
			}
		}
	}

}
