/*
 * Formats and parses dates with a pattern given on each call. Each call builds its own
 * SimpleDateFormat, so no formatter is shared between threads.
 */
package com.ralvevan.life.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    public static String formatNow(String formatStr){
        SimpleDateFormat formatter = new SimpleDateFormat(formatStr); 
        String str = formatter.format(new java.util.Date());
        return str;
    }
    
    public static String formatDate(Date d, String formatStr) {
        String str;
        
        // An invalid pattern throws from this constructor, which is outside the try.
        SimpleDateFormat formatter = new SimpleDateFormat(formatStr);
        // A formatting failure, such as a null date, is printed and returned as null.
        try{
        	str = formatter.format(d);
        }catch(Exception e){
        	e.printStackTrace();
        	str = null;
        }
        
        return str;
    }
    
    public static Date parseDate(String dateStr, String formatStr) {
        Date d;

        SimpleDateFormat formatter = new SimpleDateFormat(formatStr);
        // Text that cannot be parsed gives null instead of an exception, so callers must check the
        // result.
        try {
			d = formatter.parse(dateStr);
		} catch (Exception e) {
			e.printStackTrace();
			d = null;
		}
		return d;
	}
}
