package com.ralvevan.life.ui.adapter;

import android.widget.TextView;

/**
 * Per-row view cache holding only the title view of a SpecialReportAdapter row.
 */
class TitleHolder {
    final SpecialReportAdapter adapter;
    TextView title = null;
    
    TitleHolder(SpecialReportAdapter adapter) {
        this.adapter = adapter;
    }
}
