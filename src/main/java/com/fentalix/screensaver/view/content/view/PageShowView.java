package com.fentalix.screensaver.view.content.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.convert.util.DisplayUtil;
import com.fentalix.tool.ResourceUtil;

/**
 * A row of dots, one per page; the current page's dot is the selected one.
 */
public class PageShowView extends LinearLayout {
	private final PageShowController controller = new PageShowController(this);

	public PageShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
	}

	/** The controller that pages this view. */
	public PageShowController getController() {
		return controller;
	}

	/** Shows count dots with the first page current. */
	public void setPageCount(int count) {
		removeAllViews();
		int size = DisplayUtil.dipToPx(getContext(), 8);
		for (int i = 0; i < count; i++) {
			ImageView dot = new ImageView(getContext());
			dot.setImageResource(ResourceUtil.getDrawableId(getContext(), "page_show_dot"));
			LayoutParams params = new LayoutParams(size, size);
			params.setMargins(size / 2, 0, size / 2, 0);
			addView(dot, params);
		}
		changePage(0);
	}

	/** Marks the dot of pageIndex as the current one. */
	public void changePage(int pageIndex) {
		for (int i = 0; i < getChildCount(); i++) {
			View dot = getChildAt(i);
			dot.setSelected(i == pageIndex);
		}
	}
}
