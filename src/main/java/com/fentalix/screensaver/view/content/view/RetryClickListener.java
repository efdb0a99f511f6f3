/*
 * Click handler that dismisses the given dialog and then runs the owner's onExitConfirmed, so the
 * exit happens after the prompt closes.
 */
package com.fentalix.screensaver.view.content.view;

import android.app.Dialog;
import android.view.View;

final class RetryClickListener implements android.view.View.OnClickListener {
	
	private PopupDialog owner;
	private final Dialog dialog;

	RetryClickListener(PopupDialog owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		owner.onExitConfirmed();
	}
}
