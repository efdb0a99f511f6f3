package com.fentalix.screensaver.view.content.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

/**
 * A row of page marks (its children); the current page's mark is the selected one.
 */
public class PageShowView extends LinearLayout {
	public PageShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
	}

	/** Marks the child of pageIndex as the current one. */
	public void changePage(int pageIndex) {
		// Every child is set, so the previous mark is cleared too; an index outside the children
		// leaves none selected.
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i == pageIndex);
		}
	}
}
