package com.fentalix.entrance.search.activity;

import android.view.View;

import com.fentalix.controler.tools.entry.EntryConfig;
import com.fentalix.controler.tools.entry.match.Entry;

/**
 * Opens a hot word's or an app's entry when its view is clicked.
 */
final class EntryClickListener implements View.OnClickListener {
	private final SearchActivity activity;
	private final Entry entry;

	EntryClickListener(SearchActivity activity, Entry entry) {
		this.activity = activity;
		this.entry = entry;
	}

	@Override
	public void onClick(View v) {
		EntryConfig.getInstance(activity).launch(activity, entry);
	}
}
