/*
 * Click handler that dismisses its dialog, then starts a view intent for the stored url from the
 * stored context.
 */
package com.fentalix.screensaver.view.content.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class OpenUrlClickListener implements View.OnClickListener {
	private final Dialog dialog;
	private final String url;
	
	private final Context context;
	
	OpenUrlClickListener(PopupDialog owner, Dialog dialog, String url, Context context) {
		this.dialog = dialog;
		this.url = url;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		// Dismissing first means the dialog is closed even if starting the activity then fails.
		dialog.dismiss();
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		// Throws ActivityNotFoundException if no installed app handles the parsed url.
		context.startActivity(intent);
	}
}
