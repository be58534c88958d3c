package com.org.gy.mastersketch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * A horizontally scrolling list of the adapters' rows.
 */
public class HorizontialListView extends Gallery {

	public HorizontialListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
