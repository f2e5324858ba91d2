/*
 * Empty abstract base for expandable list adapters; it adds nothing to BaseExpandableListAdapter.
 */
package com.ralvevan.life.ui.adapter;

import android.widget.BaseExpandableListAdapter;

public abstract class ExpandableBaseAdapter extends BaseExpandableListAdapter {
}
