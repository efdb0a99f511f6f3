package com.fentalix.screensaver.view.content.view;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

/**
 * Runs when the exit dialog is cancelled: empties its message area, so the content it held has
 * no parent and can be shown in the next dialog.
 */
final class MessageCancelListener implements DialogInterface.OnCancelListener {
	private final View messageLayout;

	MessageCancelListener(PopupDialog owner, View messageLayout) {
		this.messageLayout = messageLayout;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		((ViewGroup) messageLayout).removeAllViews();
	}
}
