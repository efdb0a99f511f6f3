package com.fentalix.entrance.search.activity;

import android.content.Context;
import android.view.View;

import com.fentalix.controler.tools.entry.EntryConfig;
import com.fentalix.controler.tools.entry.match.Entry;

/**
 * Opens an entry (a hot word, an app, an entrance item) when its view is clicked.
 */
public final class EntryClickListener implements View.OnClickListener {
	private final Context context;
	private final Entry entry;

	public EntryClickListener(Context context, Entry entry) {
		this.context = context;
		this.entry = entry;
	}

	@Override
	public void onClick(View v) {
		EntryConfig.getInstance(context).launch(context, entry);
	}
}
