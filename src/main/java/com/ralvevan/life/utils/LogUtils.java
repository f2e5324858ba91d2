package com.ralvevan.life.utils;

import android.os.Environment;
import android.util.Log;

import com.ralvevan.life.config.StoragePaths;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * File helpers: serialized objects, text and byte files, recursive delete, gzip, and the log
 * written to StoragePaths.LOG_DIR (picked up later by the log upload).
 */
public class LogUtils {

	/**
	 * One log file per calendar day: the file name is the current day in this pattern plus ".log".
	 */
	private static final String LOG_FILE_DATE = "yyyyMMdd";
	private static final String LOG_LINE_TIME = "yyyy-MM-dd HH:mm:ss";

	/**
	 * Writes msg to logcat under tag and appends it, with the time and tag, to the day's file in
	 * the log directory when external storage is mounted.
	 */
	public static void log(String msg, String tag) {
		// Logcat always gets the message, even when storage is not mounted. String.valueOf passes
		// "null" rather than a null message.
		Log.d(tag, String.valueOf(msg));
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return;
		}
		// Each entry is "<time> [tag] msg" plus a newline. Line breaks inside msg are not escaped,
		// so a multi-line message spans several lines of the file.
		String line = DateUtils.formatNow(LOG_LINE_TIME) + " [" + tag + "] " + msg + "\n";
		// This appends to the day's file, and writeFile creates the log directory on first use. A
		// failed write is dropped, because the boolean result is ignored.
		writeFile(StoragePaths.LOG_DIR + DateUtils.formatNow(LOG_FILE_DATE) + ".log", line, true);
	}

	public static Object readObject(String path) {
		return readObject(new File(path));
	}

	public static Object readObject(File file) {
		// A missing file reads as null, the same as an unreadable one.
		if (file == null || !file.exists()) {
			return null;
		}
		try {
			// readObject(InputStream) closes this stream.
			return readObject(new FileInputStream(file));
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Reads one serialized object and closes the stream. Returns null when it cannot be read.
	 */
	public static Object readObject(InputStream in) {
		ObjectInputStream ois = null;
		try {
			ois = new ObjectInputStream(new BufferedInputStream(in));
			return ois.readObject();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// If the ObjectInputStream constructor failed, ois is null, so the raw stream is
			// closed directly. Otherwise closing ois also closes in, through the buffer.
			closeQuietly(ois != null ? ois : in);
		}
	}

	/**
	 * Serializes object into file, creating the parent directories. Returns false on failure.
	 */
	public static boolean writeObject(File file, Object object) {
		// A null object is refused rather than serialized, so files written here never hold a
		// stored null.
		if (file == null || object == null) {
			return false;
		}
		ObjectOutputStream oos = null;
		try {
			makeParentDirs(file);
			// Opening the file truncates it. A failure during writeObject therefore leaves a
			// partial file, and later reads of it return null.
			oos = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
			oos.writeObject(object);
			// The flush pushes the buffered bytes to the file before success is reported. The
			// close in finally only releases the stream.
			oos.flush();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			closeQuietly(oos);
		}
	}

	public static boolean saveObject(Object object, String path) {
		return writeObject(new File(path), object);
	}

	/**
	 * Returns the file's text (UTF-8), or null when it cannot be read.
	 */
	public static String readFile(String path) {
		byte[] bytes = readBytes(path);
		if (bytes == null) {
			return null;
		}
		try {
			return new String(bytes, "UTF-8");
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Writes content (UTF-8) to path, appending when append is true. Returns false on failure.
	 */
	public static boolean writeFile(String path, String content, boolean append) {
		if (path == null || content == null) {
			return false;
		}
		try {
			return writeBytes(content.getBytes("UTF-8"), path, append);
		} catch (IOException e) {
			return false;
		}
	}

	public static byte[] readBytes(String path) {
		File file = new File(path);
		// Directories and missing paths give null.
		if (!file.exists() || !file.isFile()) {
			return null;
		}
		InputStream in = null;
		try {
			in = new BufferedInputStream(new FileInputStream(file));
			return toByteArray(in);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			closeQuietly(in);
		}
	}

	public static boolean writeBytes(byte[] data, String path) {
		return writeBytes(data, path, false);
	}

	private static boolean writeBytes(byte[] data, String path, boolean append) {
		if (data == null || path == null) {
			return false;
		}
		OutputStream out = null;
		try {
			File file = new File(path);
			makeParentDirs(file);
			// When append is false, the file is truncated on open.
			out = new BufferedOutputStream(new FileOutputStream(file, append));
			out.write(data);
			out.flush();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			closeQuietly(out);
		}
	}

	/**
	 * Deletes everything under file; file itself is deleted too when deleteSelf is true.
	 */
	public static boolean deleteFile(File file, boolean deleteSelf) {
		// A path that does not exist reports false, even though nothing is left to delete.
		if (file == null || !file.exists()) {
			return false;
		}
		boolean ok = true;
		if (file.isDirectory()) {
			// listFiles returns null when the directory cannot be listed. Then only the
			// self-delete below is tried.
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					// Children are always removed, whatever deleteSelf is. The &= keeps going
					// after a failure, so as much as possible is deleted.
					ok &= deleteFile(child, true);
				}
			}
		}
		if (deleteSelf) {
			// This must run after the children, because File.delete fails on a non-empty
			// directory.
			ok &= file.delete();
		}
		return ok;
	}

	public static boolean deleteRecursively(File file, boolean deleteSelf) {
		return deleteFile(file, deleteSelf);
	}

	public static byte[] compress(byte[] data) {
		if (data == null) {
			return null;
		}
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		GZIPOutputStream gzip = null;
		try {
			gzip = new GZIPOutputStream(bout);
			gzip.write(data);
			// finish writes the gzip trailer before the bytes are taken below. Closing the gzip
			// stream also closes bout, which has no effect on a ByteArrayOutputStream.
			gzip.finish();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			closeQuietly(gzip);
		}
		return bout.toByteArray();
	}

	public static byte[] decompress(byte[] data) {
		if (data == null) {
			return null;
		}
		GZIPInputStream gzip = null;
		try {
			gzip = new GZIPInputStream(new ByteArrayInputStream(data));
			// Data that is not gzip, or is cut short, throws here and gives null.
			return toByteArray(gzip);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			closeQuietly(gzip);
		}
	}

	private static byte[] toByteArray(InputStream in) throws IOException {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int len;
		while ((len = in.read(buf)) != -1) {
			bout.write(buf, 0, len);
		}
		return bout.toByteArray();
	}

	private static void makeParentDirs(File file) {
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			// The mkdirs result is ignored. A failure shows up when the FileOutputStream opens.
			parent.mkdirs();
		}
	}

	/**
	 * Errors on close are dropped, since the data was already flushed.
	 */
	private static void closeQuietly(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}
}
