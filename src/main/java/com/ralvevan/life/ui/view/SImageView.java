/*
 * An ImageView that keeps the bitmap last passed to setImageBitmap in a protected field for
 * subclasses; images set through other setters do not update it.
 */
package com.ralvevan.life.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SImageView extends ImageView {

  protected Bitmap bitmap;

  public SImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SImageView(Context context) {
    super(context);
  }    

  public SImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }    

  @Override
  public void setImageBitmap(Bitmap bm) {
    this.bitmap = bm;
    super.setImageBitmap(bm);
  }

}
