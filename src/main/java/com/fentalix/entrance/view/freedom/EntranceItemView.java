package com.fentalix.entrance.view.freedom;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentalix.controler.tools.entry.EntryConfig;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.entrance.search.activity.EntryClickListener;
import com.fentalix.tool.ResourceUtil;

/**
 * One entry shown with the named layout: its icon (entrance_item_image) and text
 * (entrance_item_text); a click launches the entry.
 */
public class EntranceItemView {

	private final View view;

	public EntranceItemView(Context context, Entry entry, String layoutName) {
		view = View.inflate(context, ResourceUtil.getLayoutId(context, layoutName), null);
		ImageView image = (ImageView) view.findViewById(ResourceUtil.getViewId(context, "entrance_item_image"));
		TextView text = (TextView) view.findViewById(ResourceUtil.getViewId(context, "entrance_item_text"));
		text.setText(entry.getText());
		Bitmap bitmap = entry.getRealImage(context);
		if (bitmap != null) {
			image.setImageBitmap(bitmap);
		} else {
			// The icon is still downloading: it is set when the entry reports its update.
			context.getApplicationContext().registerReceiver(new EntranceImageReceiver(entry, image),
					new IntentFilter(EntryConfig.ACTION_ENTRY_UPDATE));
		}
		view.setOnClickListener(new EntryClickListener(context, entry));
	}

	public View getView() {
		return view;
	}
}
