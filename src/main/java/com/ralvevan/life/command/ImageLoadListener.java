package com.ralvevan.life.command;

import android.graphics.Bitmap;

import com.ralvevan.life.model.pojo.ImageType;

/**
 * A notification listener for image loading event.
 *
 */
public interface ImageLoadListener {
    /**
     * Called when image loading is done.
     *
     * @param imageType specify type of the image, avatar, news or other.
     * @param nid object associated with the loaded image.
     * @param imageIndex index of the loaded image.
     */
    public void onImageLoaded(ImageType imageType, Object nid, int imageIndex);
    
    /**
     * Called when the bitmap of an image is available.
     *
     * @param imageType specify type of the image, avatar, news or other.
     * @param nid object associated with the loaded image.
     * @param bitmap the loaded bitmap.
     * @param redirectUrl redirect url of the image.
     */
    public void onImageBitmap(ImageType imageType, Object nid, Bitmap bitmap, String redirectUrl);
}
