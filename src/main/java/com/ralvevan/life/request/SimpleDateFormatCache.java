/*
 * Gives every thread its own map of SimpleDateFormat objects, created empty on that thread's first
 * get.
 */
package com.ralvevan.life.request;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

class SimpleDateFormatCache extends ThreadLocal {
	protected Map<String, SimpleDateFormat> createFormatMap() {
        return new HashMap<String, SimpleDateFormat>();
    }

    @Override
    protected Object initialValue() {
        return createFormatMap();
    }
}
