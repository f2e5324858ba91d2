/*
 * Turns bytes, files, resources and content URIs into bitmaps, and rounds, scales and saves them.
 * Each decoder catches OutOfMemoryError and returns null, so callers check for null rather than
 * catch. Several public methods are aliases that only forward to one implementation.
 */
package com.ralvevan.life.utils;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Bitmap decoding, round corners, scaling and saving. Decoders return null instead of throwing.
 */
public class BitmapUtils {

	public static Bitmap decode(byte[] data) {
		if (data == null || data.length == 0) {
			return null;
		}
		try {
			return BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	public static Bitmap decodeBytes(byte[] data) {
		return decode(data);
	}

	public static Bitmap decodeFile(String path) {
		// A missing file returns null without a decode; a file that exists but is no image still
		// yields null from BitmapFactory.
		if (path == null || !new File(path).exists()) {
			return null;
		}
		try {
			return BitmapFactory.decodeFile(path);
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	public static Bitmap decodeResource(Resources res, int id) {
		try {
			return BitmapFactory.decodeResource(res, id);
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	/**
	 * Decodes the image at uri, sampled down by powers of two until neither side exceeds maxSize.
	 */
	public static Bitmap decodeUri(ContentResolver resolver, Uri uri, int maxSize) {
		if (uri == null) {
			return null;
		}
		InputStream in = null;
		try {
			BitmapFactory.Options bounds = new BitmapFactory.Options();
			// The first pass reads only the size, no pixels, and uses up the stream, so a second
			// stream is opened for the real decode.
			bounds.inJustDecodeBounds = true;
			in = resolver.openInputStream(uri);
			BitmapFactory.decodeStream(in, null, bounds);
			in.close();
			int sample = 1;
			// The sample doubles while either side still exceeds maxSize: for 3000x2000 and
			// maxSize 1024, 1 gives 3000, 2 gives 1500, and 4 gives 750 and 500, so the sample is
			// 4.
			while (bounds.outWidth / sample > maxSize || bounds.outHeight / sample > maxSize) {
				sample *= 2;
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = sample;
			in = resolver.openInputStream(uri);
			// This second stream is closed in finally; the first was closed just after the bounds
			// pass.
			return BitmapFactory.decodeStream(in, null, options);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} catch (OutOfMemoryError e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	public static Bitmap loadBitmap(ContentResolver resolver, Uri uri, int maxSize) {
		return decodeUri(resolver, uri, maxSize);
	}

	public static Bitmap loadScaledBitmap(ContentResolver resolver, Uri uri, int maxSize) {
		return decodeUri(resolver, uri, maxSize);
	}

	/**
	 * A copy of bitmap with its corners rounded by radius pixels.
	 */
	public static Bitmap roundCorners(Bitmap bitmap, float radius) {
		if (bitmap == null) {
			return null;
		}
		// ARGB_8888 gives the output an alpha channel, so the cut-off corners stay transparent.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
		// SRC_IN keeps source pixels only where the rounded rectangle was drawn, which cuts the
		// corners away.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	public static Bitmap toRoundCorner(Bitmap bitmap, float radius) {
		return roundCorners(bitmap, radius);
	}

	/**
	 * A copy of bitmap with both sides multiplied by scale.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
		if (bitmap == null) {
			return null;
		}
		// Each side is rounded and kept at least 1, since createScaledBitmap rejects a zero size;
		// 100x3 at scale 0.1 becomes 10x1, not 10x0.
		int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
		int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/**
	 * Writes bitmap to path (PNG when it has transparency, else JPEG at quality), creating the
	 * parent directories. Returns false on failure.
	 */
	public static boolean saveBitmap(Bitmap bitmap, String path, int quality) {
		if (bitmap == null || path == null) {
			return false;
		}
		OutputStream out = null;
		try {
			File file = new File(path);
			File parent = file.getParentFile();
			if (parent != null && !parent.exists()) {
				parent.mkdirs();
			}
			out = new BufferedOutputStream(new FileOutputStream(file));
			// Only hasAlpha picks the format, and quality has no effect on PNG output.
			Bitmap.CompressFormat format = bitmap.hasAlpha() ? Bitmap.CompressFormat.PNG
					: Bitmap.CompressFormat.JPEG;
			// The result of compress is returned, so false can also mean encoding failed with no
			// exception thrown.
			boolean ok = bitmap.compress(format, quality, out);
			out.flush();
			return ok;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
