package com.fentalix.entrance.view.freedom;

import android.view.View;

import com.fentalix.controler.tools.entry.EntryConfig;
import com.fentalix.controler.tools.entry.match.Entry;

/**
 * Launches the clicked item's entry.
 */
final class EntranceItemClickListener implements View.OnClickListener {

	private final Entry entry;

	EntranceItemClickListener(Entry entry) {
		this.entry = entry;
	}

	@Override
	public void onClick(View v) {
		EntryConfig.getInstance(v.getContext()).launch(v.getContext(), entry);
	}
}
