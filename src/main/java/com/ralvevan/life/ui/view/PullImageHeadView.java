/*
 * A compound header view that inflates its layout directly into itself and keeps references to
 * three children: a head image, a title and a loading icon. The public setters forward to those
 * children. copy and clone produce a field-by-field copy through Object.clone, so a copy refers to
 * the same child views as the original.
 */
package com.ralvevan.life.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvevan.life.R;

public class PullImageHeadView extends FrameLayout implements Cloneable {
    
    private Context context;
    private ImageView headImage;
    private ImageView loadingIcon;
    private TextView titleText;
    
    public PullImageHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    
    public PullImageHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    public PullImageHeadView(Context context) {
        super(context);
        init(context);
    }
    
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.image_pulltorefresh_headview, this, true);
        headImage = (ImageView) findViewById(R.id.pull_refresh_head_image);
        titleText = (TextView) findViewById(R.id.pull_refresh_head_title);
        loadingIcon = (ImageView) findViewById(R.id.pull_refresh_head_loading_icon);
    }
    
    /**
     * Nothing in this class hides the icon again once it is shown.
     */
    public void showLoadingIcon() {
        loadingIcon.setVisibility(View.VISIBLE);
    }

    
    /**
     * A null bitmap is ignored, so the previous image stays.
     */
    public void setHeadBitmap(Bitmap bitmap) {
        if (bitmap != null)
            headImage.setImageBitmap(bitmap);
    }
    
    public void setHeadClickListener(View.OnClickListener onClickListener) {
        headImage.setOnClickListener(onClickListener);
    }
    
    public PullImageHeadView copy() throws CloneNotSupportedException {
        return (PullImageHeadView) super.clone();
    }
    
    public void setTitle(String title) {
        titleText.setText(title);
    }
    
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Delegates to copy so both methods return the same kind of shallow copy.
        return copy();
    }
 

}
