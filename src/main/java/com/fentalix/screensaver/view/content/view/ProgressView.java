package com.fentalix.screensaver.view.content.view;

import android.app.Notification;
import android.content.Context;

import com.fentalix.tool.ResourceUtil;

/**
 * Shows a download's progress in its notification's layout.
 */
public final class ProgressView {

	/** Writes percent into the notification's text; the caller posts the notification again. */
	public void setProgress(Context context, Notification notification, int percent) {
		// Only the text changes, and it shows once the notification is posted again: 42 reads
		// "42%".
		notification.contentView.setTextViewText(ResourceUtil.getViewId(context, "nofification_text_download"), percent + "%");
	}
}
