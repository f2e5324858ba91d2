package com.ralvevan.life.utils;

import android.text.Html;

import java.util.Calendar;
import java.util.Date;

/**
 * String helpers for display text, hashes and times.
 */
public class StringUtils {

	public static String md5(String src) {
		return HashUtils.md5(src);
	}

	/**
	 * The g_tk token for a login key: hash = hash * 33 + c over the characters, starting at 5381,
	 * kept to 31 bits.
	 */
	public static String hash(String key) {
		int hash = 5381;
		if (key != null) {
			for (int i = 0; i < key.length(); i++) {
				// hash + (hash << 5) equals hash * 33, and int overflow wraps. For "a" (97): 5381
				// * 33 + 97 = 177670.
				hash += (hash << 5) + key.charAt(i);
			}
		}
		// The mask clears the sign bit, so the token is never negative.
		return String.valueOf(hash & 0x7fffffff);
	}

	/**
	 * Describes a time in milliseconds relative to now: "刚刚", "N分钟前", "N小时前", otherwise the
	 * date ("MM-dd HH:mm" this year, "yyyy-MM-dd" before).
	 */
	public static String formatRelativeTime(long time) {
		long diff = System.currentTimeMillis() - time;
		// A time in the future gives a negative diff, so it also shows "刚刚".
		if (diff < 60 * 1000L) {
			return "刚刚";
		}
		if (diff < 60 * 60 * 1000L) {
			// Minutes are rounded down. For example, a 90 s difference gives "1分钟前".
			return (diff / (60 * 1000L)) + "分钟前";
		}
		if (diff < 24 * 60 * 60 * 1000L) {
			return (diff / (60 * 60 * 1000L)) + "小时前";
		}
		Calendar then = Calendar.getInstance();
		then.setTimeInMillis(time);
		Calendar now = Calendar.getInstance();
		// Years are compared in the device's default time zone.
		if (then.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
			return DateUtils.formatDate(new Date(time), "MM-dd HH:mm");
		}
		return DateUtils.formatDate(new Date(time), "yyyy-MM-dd");
	}

	/**
	 * Drops line breaks, tabs and full-width spaces and trims the ends. Null stays null.
	 */
	public static String removeWhitespace(String text) {
		if (text == null) {
			return null;
		}
		// The removal applies anywhere in the text. trim then strips only ASCII spaces and control
		// characters at the ends.
		return text.replaceAll("[\\r\\n\\t\\u3000]", "").trim();
	}

	/**
	 * Decodes the common HTML entities and unifies line breaks to "\n". Null stays null.
	 */
	public static String normalizeText(String text) {
		if (text == null) {
			return null;
		}
		// "\r\n" is replaced before "\r" so it becomes a single "\n". "&amp;" is replaced last, so
		// "&amp;lt;" ends as "&lt;" and not "<".
		return text.replace("\r\n", "\n").replace("\r", "\n")
				.replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">")
				.replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&");
	}

	/**
	 * The text of an HTML fragment without its tags, entities decoded. Null stays null.
	 */
	public static String stripHtml(String html) {
		if (html == null) {
			return null;
		}
		return Html.fromHtml(html).toString().trim();
	}

	/**
	 * Turns a region such as "中国:重庆:渝中" into "重庆 渝中": the parts are joined by spaces and a
	 * leading country part is left out.
	 */
	public static String formatUserName(String region) {
		if (region == null) {
			// A null region gives "", unlike the other helpers, which keep null.
			return "";
		}
		// The split accepts both ASCII and full-width colons.
		String[] parts = region.split("[:：]");
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < parts.length; i++) {
			String part = parts[i].trim();
			// Empty parts are dropped. "中国" is skipped only when it comes before other parts, so
			// "中国" on its own stays "中国".
			if (part.length() == 0 || (i == 0 && parts.length > 1 && "中国".equals(part))) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append(" ");
			}
			sb.append(part);
		}
		return sb.toString();
	}
}
