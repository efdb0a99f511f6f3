/*
 * Click handler that cancels the dialog held in its PopupDialog owner's package-private field.
 */
package com.fentalix.screensaver.view.content.view;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	
	CancelClickListener(PopupDialog dialog) {
		this.owner = dialog;
	}
	private PopupDialog owner;
	
	@Override
	public void onClick(View v) {
		// Uses cancel rather than dismiss, so the dialog's OnCancelListener also runs.
		owner.dialog.cancel();
	}
}
