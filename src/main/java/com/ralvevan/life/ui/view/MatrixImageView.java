/*
 * Shows a bitmap through an image matrix so the image can be fitted to the view, zoomed about the
 * view centre and panned only within its edges. setImageBitmap switches the view to MATRIX scaling
 * and builds the fit matrix at once, or sets pendingLayout and adds a pre-draw listener when the
 * view has no size yet. setFitMatrix writes the fit into imageMatrix, copies it to savedMatrix and
 * sets the scale limits that zoomTo clamps to. resetMatrix and hasChanged both work against that
 * saved copy. zoomTo and translateBy work relative to values captured earlier, so
 * updateInitialScale must run before zooming and savePoint before dragging.
 */
package com.ralvevan.life.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ralvevan.life.utils.Logger;
import com.ralvevan.life.utils.ResourceBitmapCache;

/**
 * 支持缩放和平移的图片控件
 */
public class MatrixImageView extends SImageView {
    /**
     * Counts logMatrix calls so each logged matrix carries its own number.
     */
    private int logCount = 0;
    /**
     * X scale captured by updateInitialScale; zoomTo multiplies its factor by this, so while it is
     * still 0 every zoom clamps to minScale.
     */
    private float initialScale;
    /**
     * Bitmap last passed to setImageBitmap; every fit computation reads its size.
     */
    Bitmap bitmap2 = null;
    private int frameCount = 0;
    /**
     * Scale chosen by the last setFitMatrix call, which also bounds zooming through minScale and
     * maxScale.
     */
    private float scale;
    private float minScale;
    private float maxScale;
    /**
     * Offsets that centre the fitted image; both are recomputed on every fit.
     */
    private float offsetX;
    private float offsetY;
    private Rect viewRect;
    private Rect imageRect;
    /**
     * Set when a bitmap arrives before the view has been laid out, so the fit has to wait for the
     * first draw.
     */
    boolean pendingLayout;
    Matrix imageMatrix;
    /**
     * Copy of the fitted matrix, used as the baseline by resetMatrix and hasChanged.
     */
    private Matrix savedMatrix;
    /**
     * Translation saved by savePoint; translateBy adds each drag distance to it rather than to the
     * current matrix, so a drag is measured from where it started.
     */
    private PointF startPoint;

    public MatrixImageView(Context context) {
        super(context);
        initState(context);
    }
    public MatrixImageView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        initState(context);
    }
    public MatrixImageView(Context context, AttributeSet attributeset, int defStyle) {
        super(context, attributeset, defStyle);
        initState(context);
    }

    //计算适应的缩放系数
    private float computeFitScale(float viewW, float viewH, float imgW, float imgH) {
        // Each branch ends with the smaller of the two view/image ratios, so the whole image fits.
        // For example, a 2160x960 image in a 1080x1920 view overflows only in width and gets
        // 1080/2160 = 0.5, while a 540x480 image gets min(2, 4) = 2.
        float scale;
        if ((viewW >= imgW) && (viewH >= imgH)) {
            //小图片，取较小比例放大
            scale = Math.min(viewW / imgW, viewH / imgH);
        } else if ((viewW >= imgW) && (viewH <= imgH)) {
            //高度超出，按高度缩放
            scale = viewH / imgH;
        } else if ((viewW <= imgW) && (viewH >= imgH)) {
            //宽度超出，按宽度缩放
            scale = viewW / imgW;
        } else {
            //大图，取较小比例
            scale = Math.min(viewW / imgW, viewH / imgH);
        }
        return scale;
    }

    /**
     * Runs from every constructor, so all matrices and rects exist before any bitmap is set; a
     * scale of 0 marks that no fit has been computed yet.
     */
    private void initState(Context context) {
        savedMatrix = new Matrix();
        imageMatrix = new Matrix();
        scale = 0.0F;
        minScale = 0.0F;
        maxScale = 0.0F;
        offsetX = 0.0F;
        offsetY = 0.0F;
        pendingLayout = false;
        viewRect = new Rect();
        imageRect = new Rect();
        startPoint = new PointF();
    }

    /**
     * Logs the 3x3 matrix as three rows of three values.
     */
    void logMatrix(Matrix matrix) {
        logCount += 1;
        float af[] = new float[9];
        matrix.getValues(af);
        Logger.debug("MatrixImageView", (new StringBuilder()).append("M[")
                .append(logCount).append("]: = ").append(af[0]).append("; ")
                .append(af[1]).append("; ").append(af[2]).append(";").toString());
        Logger.debug("MatrixImageView", (new StringBuilder()).append("        ")
                .append(af[3]).append("; ").append(af[4]).append("; ")
                .append(af[5]).append(";").toString());
        Logger.debug("MatrixImageView", (new StringBuilder()).append("        ")
                .append(af[6]).append("; ").append(af[7]).append("; ")
                .append(af[8]).append(";").toString());
    }


    /**
     * 对imgW*imgH的图片进行设置，使其在viewW*viewH的View中显示
     * @param imageMatrix  设置要用的Matrix
     * @param imageWidth   图片宽度
     * @param imageHeight  图片高度
     * @param viewWidth    view宽度
     * @param viewHeight   view高度
     */
    final void setFitMatrix(Matrix imageMatrix, int imageWidth, int imageHeight, int viewWidth, int viewHeight) {
        float imgW = imageWidth;
        float imgH = imageHeight;
        float viewW = viewWidth;
        float viewH = viewHeight;

        // A zero or negative size leaves the matrix, the saved copy and the scale limits exactly
        // as they were.
        if ((imgW <= 0.0F) || (imgH <= 0.0F) || (viewW <= 0.0F) || (viewH <= 0.0F)) {
            return;
        }
        //播放图标不放大，只平移到正中
        if ((bitmap2).equals(ResourceBitmapCache.getPlayBitmap())) {
            // The play icon is capped at scale 1, so it can shrink to fit but is never enlarged;
            // it is only centred.
            scale = Math.min(
                    Math.min(viewW / imgW, 1.0F),
                    Math.min(viewH / imgH, 1.0F)
            );
        } else {
            scale = computeFitScale(viewW, viewH, imgW, imgH);
        }
        // Centres the scaled image. For a 540x480 image at scale 2 in a 1080x1920 view the result
        // is 1080x960, giving offsetX 0 and offsetY (1920 - 960) / 2 = 480.
        offsetX = (viewW - scale * imgW) / 2.0F;
        offsetY = (viewH - scale * imgH) / 2.0F;
        // Uniform scale plus translation only, with no skew or rotation.
        imageMatrix.setValues(new float[]{scale, 0.0F, offsetX, 0.0F, scale, offsetY, 0.0F, 0.0F, 1.0F});
        savedMatrix.set(imageMatrix);
        // Zoom can never go below the fit scale. The upper limit is three times the fit or 3,
        // whichever is larger: a fit of 0.5 allows up to 3, and a fit of 2 allows up to 6.
        minScale = scale * 1.0F;
        maxScale = Math.max(scale * 3.0F, 3.0F);
    }

    public Bitmap getBitmap() {
        return bitmap2;
    }

    public void updateInitialScale() {
        float af[] = new float[9];
        imageMatrix.getValues(af);
        initialScale = af[Matrix.MSCALE_X];
    }

    /**
     * 对图片进行scale倍数的缩放后设置
     * @param scale  缩放倍数
     */
    public void zoomTo(float scale) {
        // Computes the target scale from initialScale, clamps it to the limits, then applies only
        // the ratio to the current scale about the view centre. For example, with initialScale 1,
        // limits 1..3, a factor of 4 and a current scale of 1.5, the target clamps to 3 and dscale
        // is 2.
        float af[] = new float[9];
        imageMatrix.getValues(af);
        float centerX = (float) getWidth() / 2.0F;
        float centerY = (float) getHeight() / 2.0F;
        float newScale = initialScale * scale;
        if (newScale < minScale) {
            newScale = minScale;
        }
        if (newScale > maxScale) {
            newScale = maxScale;
        }
        // Dividing by the current scale makes postScale land exactly on newScale instead of
        // compounding on top of earlier zooms.
        float dscale = newScale / af[Matrix.MSCALE_X];
        imageMatrix.postScale(dscale, dscale, centerX, centerY);
        logMatrix(imageMatrix);
        setImageMatrix(imageMatrix);
    }

    /**
     * 对图片进行dx,dy距离的移动设置
     * @param dx  水平移动距离
     * @param dy  垂直移动距离
     */
    public void translateBy(float dx, float dy) {
        // Target translation is the position stored by savePoint plus the drag distance.
        float l = startPoint.x + dx;
        float t = startPoint.y + dy;
        float af[] = new float[9];
        imageMatrix.getValues(af);
        float alignedLeft = af[Matrix.MTRANS_X];
        float alignedTop = af[Matrix.MTRANS_Y];
        // The X scale is used for both dimensions, which matches the uniform matrices built here.
        float displayWidth = af[Matrix.MSCALE_X] * (float) bitmap.getWidth();
        float displayHeight = af[Matrix.MSCALE_X] * (float) bitmap.getHeight();

        // 图片水平平移范围控制
        if (displayWidth <= getWidth()) {
            alignedLeft = alignedLeft;
        } else if ((l > alignedLeft) && (l > 0)) {
            alignedLeft = 0;
        } else if ((l < alignedLeft) && ((l + displayWidth) < getWidth())) {
            alignedLeft = getWidth() - displayWidth;
        } else {
            alignedLeft = l;
        }

        // 图片垂直平移范围控制
        if (displayHeight <= getHeight()) {
            alignedTop = alignedTop;
        } else if((t > alignedTop) && (t > 0)) {
            alignedTop = 0;
        } else if ((t < alignedTop) && ((t + displayHeight) < getHeight())) {
            alignedTop = getHeight() - displayHeight;
        } else {
            alignedTop = t;
        }
        // Only the translation entries are replaced; the scale set by zooming stays as it is.
        af[Matrix.MTRANS_X] = alignedLeft;
        af[Matrix.MTRANS_Y] = alignedTop;
        imageMatrix.setValues(af);
        setImageMatrix(imageMatrix);
    }

    /**
     * 使图片适合控件后显示
     * @param viewW  控件宽度
     * @param viewH  控件高度
     */
    public void fitToSize(int viewW, int viewH) {
        // Refits for an explicit size, for example after the view is resized; does nothing when no
        // bitmap is set.
        if (bitmap2 != null) {
            setFitMatrix(imageMatrix, bitmap2.getWidth(), bitmap2.getHeight(),
                    viewW, viewH);
            logMatrix(imageMatrix);
            setImageMatrix(imageMatrix);
        }
    }

    /**
     * 图片是否改变过
     * @return  矩阵是否与初始矩阵不同
     */
    public boolean hasChanged() {
        // Becomes true once a zoom or pan has moved the matrix away from the fitted copy.
        return (bitmap != null) && (!imageMatrix.equals(savedMatrix));
    }

    /**
     * 保存初始点坐标
     */
    public void savePoint() {
        float af[] = new float[9];
        imageMatrix.getValues(af);
        startPoint.x = af[Matrix.MTRANS_X];
        startPoint.y = af[Matrix.MTRANS_Y];
    }
//左右边界判断函数
    public boolean isAtLeftEdge() {
        // True when the image's left edge is at or right of the view's left edge, so there is
        // nothing further to reveal on the left.
        float af[] = new float[9];
        imageMatrix.getValues(af);
        return af[Matrix.MTRANS_X] >= 0;
    }


    /**
     * Restores the fitted matrix saved by the last setFitMatrix call.
     */
    public void resetMatrix() {
        imageMatrix.set(savedMatrix);
        setImageMatrix(imageMatrix);
    }
    public boolean isAtRightEdge() {
        float af[] = new float[9];
        imageMatrix.getValues(af);
        float tx = af[Matrix.MTRANS_X];
        int w = bitmap.getWidth();
        float sx = af[Matrix.MSCALE_X];
        // True when the scaled right edge (tx + sx * width) is at or inside the view's width.
        if ((tx + (sx * w)) <= getWidth()) {
            return true;
        }
        return false;
    }

    /**
     * 重载setImageBitmap
     * @param bm
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        // ImageView applies the image matrix only in MATRIX scale type, so it is forced on before
        // the matrix is used.
        if ((getScaleType() != ImageView.ScaleType.MATRIX)) {
            setScaleType(ImageView.ScaleType.MATRIX);
        }
        bitmap2 = bm;
        super.setImageBitmap(bm);
        int i = getWidth();
        int j = getHeight();
        // Before layout the width or height is 0, so the fit is handed to a pre-draw listener
        // instead of being computed against a zero size.
        if ((i == 0) || (j == 0)) {
            pendingLayout = true;
            getViewTreeObserver().addOnPreDrawListener(new MatrixImageViewPreDrawListener(this));
            return;
        }
        // A null bitmap clears the image without touching the matrix.
        if (bitmap2 == null) {
            return;
        }
        setFitMatrix(imageMatrix, bitmap2.getWidth(), bitmap2.getHeight(), i, j);
        logMatrix(imageMatrix);
        setImageMatrix(imageMatrix);
    }
}
