/*
 * Caches the title text view of one special-report section header row.
 */
package com.ralvevan.life.ui.adapter;

import android.widget.TextView;

class TitleHolder {
	TextView title = null;
	
	final SpecialReportAdapter adapter;
	
	TitleHolder(SpecialReportAdapter adapter) {
		this.adapter = adapter;
	}
}
