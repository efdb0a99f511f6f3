/*
 * Click handler for the confirm button of the follow-up prompt that ExitClickListener builds. It
 * dismisses that dialog, then sets the DaEngine use mode for the stored context to 2.
 */
package com.fentalix.screensaver.view.content.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.fentalix.da.wrapper.DaEngine;

final class DismissAndRecordListener implements android.view.View.OnClickListener {
	 DismissAndRecordListener(PopupDialog owner, Dialog dialog, Context context) {
		
		this.dialog = dialog;
		this.context = context;
	}

	private final Dialog dialog;
	private final Context context;

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		DaEngine.getInstance(context).setUseMode(2);
	}
}
