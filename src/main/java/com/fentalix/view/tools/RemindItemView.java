package com.fentalix.view.tools;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.convert.util.DisplayUtil;

/**
 * One reminder row: the icon, then the text.
 */
public class RemindItemView {
	private final LinearLayout view;

	public RemindItemView(Context context, Drawable icon, String text) {
		// Horizontal by default, so the icon sits left of the text.
		view = new LinearLayout(context);
		view.setGravity(Gravity.CENTER_VERTICAL);
		// One 40 dp size gives the square icon and, at a quarter, the text's left gap of 10 dp.
		int size = DisplayUtil.dipToPx(context, 40);
		ImageView iconView = new ImageView(context);
		iconView.setImageDrawable(icon);
		view.addView(iconView, new LinearLayout.LayoutParams(size, size));
		TextView textView = new TextView(context);
		textView.setText(text);
		textView.setPadding(size / 4, 0, 0, 0);
		view.addView(textView);
	}

	public View getView() {
		return view;
	}
}
