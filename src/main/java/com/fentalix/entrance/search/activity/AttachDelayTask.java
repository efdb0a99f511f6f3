package com.fentalix.entrance.search.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Runs shortly after the screen is attached to its window: focuses the search field and opens the
 * keyboard on it, which cannot be done before the window exists.
 */
final class AttachDelayTask implements Runnable {
	private final SearchActivity activity;

	AttachDelayTask(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.searchInput.requestFocus();
		InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.showSoftInput(activity.searchInput, InputMethodManager.SHOW_IMPLICIT);
	}
}
