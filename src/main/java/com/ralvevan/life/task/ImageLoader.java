/*
 * Resolves an image request through three tiers: an in-memory cache of soft references, the image
 * file on disk, then a background download. CachePaths turns the request URL into a file path that
 * depends on the ImageType. That path is the memory-cache key, the disk location and the loader's
 * cookie, so the download workers save and cache under the same key. Small images have their own
 * cache, while splash, PNG and large images share one. A found image comes back at once in the
 * BitmapHolder, and a queued one arrives later through the ImageLoadListener.
 */
package com.ralvevan.life.task;

import android.graphics.Bitmap;

import com.ralvevan.life.command.CommonHeaderRequest;
import com.ralvevan.life.command.HttpTaskListener;
import com.ralvevan.life.command.ImageLoadListener;
import com.ralvevan.life.command.TaggedHttpRequest;
import com.ralvevan.life.model.pojo.BitmapHolder;
import com.ralvevan.life.model.pojo.ImageType;
import com.ralvevan.life.system.NetStatusReceiver;
import com.ralvevan.life.utils.BitmapUtils;
import com.ralvevan.life.utils.CachePaths;
import com.ralvevan.life.utils.LruMemoryCache;

import java.io.File;
import java.lang.ref.SoftReference;

public class ImageLoader {

    /** splash, PNG and large images **/
    private static LruMemoryCache<String, SoftReference<Bitmap>> mainImageCache = new LruMemoryCache<String, SoftReference<Bitmap>>(2);

    /**
     * Holds only SMALL_IMAGE entries and is built with 30, against 2 for the main cache.
     */
    private static LruMemoryCache<String, SoftReference<Bitmap>> smallImageCache = new LruMemoryCache<String, SoftReference<Bitmap>>(30);

    /**
     * Each public getter passes enqueue as true, so a miss in memory and on disk queues a download
     * unless networkType is 0.
     */
    public static BitmapHolder getSmallImage(final TaggedHttpRequest loader, final ImageLoadListener callback) {
        return loadImage(ImageType.SMALL_IMAGE, loader, callback, true);
    }

    public static BitmapHolder getLargeImage(final TaggedHttpRequest loader, final ImageLoadListener callback) {
        return loadImage(ImageType.LARGE_IMAGE, loader, callback, true);
    }

    public static BitmapHolder getSplashImage(final TaggedHttpRequest loader, final ImageLoadListener callback) {
        return loadImage(ImageType.SPLASH_IMAGE, loader, callback, true);
    }

    public static BitmapHolder getPngImage(final TaggedHttpRequest loader, final ImageLoadListener callback) {
        return loadImage(ImageType.PNG_IMAGE, loader, callback, true);
    }

    /**
     * get cache key based on ImageType and URL
     */
    private static String getCacheKey(ImageType type, String url) {
        // The returned path serves as both the memory-cache key and the file location on disk, and
        // each ImageType picks its own CachePaths method.
        String imagePath = null;
        switch (type) {
        case SPLASH_IMAGE:
            imagePath = CachePaths.newSplashImagePath(url);
            break;
        case PNG_IMAGE:
            imagePath = CachePaths.pngImageCachePath(url);
            break;
        case SMALL_IMAGE:
            imagePath = CachePaths.smallImageCachePath(url);
            break;
        case LARGE_IMAGE:
            imagePath = CachePaths.largeImageCachePath(url);
            break;
        }
        return imagePath;
    }

    /**
     * Uses the same type-to-cache mapping as putCache, and the two must stay in step or lookups
     * miss entries that were stored.
     */
    private static LruMemoryCache<String, SoftReference<Bitmap>> getCache(ImageType type) {

        LruMemoryCache<String, SoftReference<Bitmap>> cache = null;

        switch (type) {
        case SPLASH_IMAGE:
            cache = mainImageCache;
            break;
        case PNG_IMAGE:
            cache = mainImageCache;
            break;
        case SMALL_IMAGE:
            cache = smallImageCache;
            break;
        case LARGE_IMAGE:
            cache = mainImageCache;
            break;
        }
        return cache;
    }

    /**
     * Public so the download worker threads can store a fetched bitmap under the path from
     * getCacheKey. Each call wraps the bitmap in a new SoftReference.
     */
    public static void putCache(ImageType type, String Key, Bitmap bitmap) {

        switch (type) {
        case SPLASH_IMAGE:
            mainImageCache.put(Key, new SoftReference<Bitmap>(bitmap));
            break;
        case PNG_IMAGE:
            mainImageCache.put(Key, new SoftReference<Bitmap>(bitmap));
            break;
        case SMALL_IMAGE:
            smallImageCache.put(Key, new SoftReference<Bitmap>(bitmap));
            break;
        case LARGE_IMAGE:
            mainImageCache.put(Key, new SoftReference<Bitmap>(bitmap));
            break;
        }
    }

    /**
     * The holder is marked loaded on a hit. It is left unmarked when a download was queued or an
     * error was reported, and in the queued case the bitmap reaches the caller later through
     * callback.
     */
    private static BitmapHolder loadImage(final ImageType type, final TaggedHttpRequest loader, final ImageLoadListener callback, final boolean enqueue) {
        Object tag = loader.getTag();
        String imageUrl = loader.getUrl();
        BitmapHolder result = new BitmapHolder();

        // A null URL is reported at once with code 104 and the holder is reset, without touching
        // any cache.
        if (loader.getUrl() == null) {
            callback.onImageLoaded(type, tag, 104);
            result.reset();
            return result;
        }

        String imagePath = getCacheKey(type, imageUrl);
        // Storing the path as the cookie lets the download thread save to disk and cache under the
        // same key this lookup uses.
        loader.setCookie(imagePath);

        // check if there are entry in cache
        LruMemoryCache<String, SoftReference<Bitmap>> cache = getCache(type);
        if (cache.containsKey(imagePath)) {
            SoftReference<Bitmap> ref = cache.get(imagePath);
            // A present key can still yield null once the reference is cleared, and that case,
            // like a recycled bitmap, falls through to the disk check.
            Bitmap bitmap = ref == null ? null : ref.get();

            // A memory hit is used only when callback is non-null, and with a null callback the
            // lookup goes on to disk.
            if (bitmap != null && !bitmap.isRecycled() && callback != null) {
                result.markLoaded();
                result.setBitmap(bitmap);
                result.setPath(imagePath);
                return result;
            }
        }

        // check on SDCARD, put to cache, then download if not exist.
        File image = new File(imagePath);
        // A decoded file is put back into memory so the next request hits the cache, and a null
        // decode falls through to the download path.
        if (image.exists()) {
            Bitmap decodeBitmap = BitmapUtils.decodeFile(imagePath);
            if (decodeBitmap != null) {
                putCache(type, imagePath, decodeBitmap);
                result.markLoaded();
                result.setPath(imagePath);
                result.setBitmap(decodeBitmap);
                return result;
            }
        }

        // not cached anywhere: queue a download when requested
        if (enqueue) {
            // With networkType 0 the request fails right away with code 101 instead of being
            // queued.
            if (NetStatusReceiver.networkType == 0) {
                callback.onImageLoaded(type, tag, 101);
                result.reset();
                return result;
            }

            // Splash and PNG images go to PngImageDownloadPool, and small and large images go to
            // ImageDownloadPool.
            switch (type) {
            case SPLASH_IMAGE:
                PngImageDownloadPool.getInstance().enqueue(type, loader, callback);
                break;
            case PNG_IMAGE:
                PngImageDownloadPool.getInstance().enqueue(type, loader, callback);
                break;
            case SMALL_IMAGE:
                ImageDownloadPool.getInstance().enqueue(type, loader, callback);
                break;
            case LARGE_IMAGE:
                ImageDownloadPool.getInstance().enqueue(type, loader, callback);
                break;
            }
        }

        return result;
    }

    /**
     * Empties only the memory caches, so files already saved on disk stay and are decoded again on
     * the next request.
     */
    public static synchronized void clearCache() {
        smallImageCache.clear();
        mainImageCache.clear();
    }

    /**
     * Acts on ImageDownloadPool, which takes the small and large image downloads.
     */
    public static void cancelImageDownloads() {
        ImageDownloadPool.getInstance().cancelAll();
    }

    public static void cancelTask(final CommonHeaderRequest loader) {
        // Only sets the flag. PngImageDownloadPool checks it just before sending, so a request
        // already in flight still completes.
        loader.setCancelled(true);
    }

    /**
     * Plain data requests go to HttpDataDownloadPool, apart from the image pools.
     */
    public static void downloadData(final CommonHeaderRequest loader, final HttpTaskListener callback) {
        HttpDataDownloadPool.getInstance().submit(loader, callback);
    }

    public static void postTask(final Runnable task) {
        TaskExecutor.getInstance().execute(task);
    }

}
