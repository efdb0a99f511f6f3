package com.fentalix.entrance.view.freedom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.fentalix.controler.tools.entry.match.Entry;

/**
 * Sets an entry's icon once the entry reports its image saved, then stops listening.
 */
final class EntranceImageReceiver extends BroadcastReceiver {

	private final Entry entry;
	private final ImageView image;

	EntranceImageReceiver(Entry entry, ImageView image) {
		this.entry = entry;
		this.image = image;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (entry.getId() != null && entry.getId().equals(intent.getStringExtra("id"))) {
			Bitmap bitmap = entry.getRealImage(context);
			if (bitmap != null) {
				image.setImageBitmap(bitmap);
				context.getApplicationContext().unregisterReceiver(this);
			}
		}
	}
}
