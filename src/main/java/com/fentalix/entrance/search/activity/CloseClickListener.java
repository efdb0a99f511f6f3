package com.fentalix.entrance.search.activity;

import android.view.View;

/**
 * Closes the search screen the way the back key does, releasing its entry lists.
 */
final class CloseClickListener implements View.OnClickListener {
	private final SearchActivity activity;

	CloseClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
