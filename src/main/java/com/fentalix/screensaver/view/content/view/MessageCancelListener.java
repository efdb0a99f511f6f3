package com.fentalix.screensaver.view.content.view;

import android.content.DialogInterface;
import android.view.ViewGroup;

/**
 * Runs when the exit dialog is cancelled: empties its message area, so the content it held has
 * no parent and can be shown in the next dialog.
 */
final class MessageCancelListener implements DialogInterface.OnCancelListener {
	private final ViewGroup messageLayout;

	/**
	 * owner is not kept; emptying the dialog needs only its message area.
	 */
	MessageCancelListener(PopupDialog owner, ViewGroup messageLayout) {
		this.messageLayout = messageLayout;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		messageLayout.removeAllViews();
	}
}
