package com.fentalix.view.tools.view;

import android.view.View;

/**
 * Hands a button's click to its dialog as the negative or the positive event.
 */
final class ConfirmButtonListener implements View.OnClickListener {

	private final ConfirmDialog dialog;
	private final boolean negative;

	ConfirmButtonListener(ConfirmDialog dialog, boolean negative) {
		this.dialog = dialog;
		this.negative = negative;
	}

	@Override
	public void onClick(View v) {
		// One class serves both buttons; the flag given at construction picks the event.
		if (negative) {
			dialog.negativeEvent();
		} else {
			dialog.positiveEvent();
		}
	}
}
