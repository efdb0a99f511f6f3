package com.fentalix.screensaver.view.content.view;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.tool.ResourceUtil;

/**
 * Tells the user about resources: a short text, or a dialog about one resource that could not be
 * loaded.
 */
public final class ResourceTip {

	/** duration is Toast's: 0 short, 1 long. */
	public void show(Context context, String text, int duration) {
		Toast.makeText(context, text, duration).show();
	}

	public static void showDialog(Context context, CommonResource res) {
		// The message is resource_tip_failed formatted with the resource's title; the OK button
		// has no listener and only closes the dialog.
		new AlertDialog.Builder(context)
				.setMessage(context.getString(ResourceUtil.getStringId(context, "resource_tip_failed"), res.getResourceTitle()))
				.setPositiveButton(ResourceUtil.getStringId(context, "resource_tip_ok"), null)
				.show();
	}
}
