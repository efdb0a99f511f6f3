package com.fentalix.screensaver.controler.tools.loader;

import android.content.Context;

import com.fentalix.controler.tools.download.DownloadManager;
import com.fentalix.controler.tools.download.DownloadTask;

/** Downloads an image task's url to its savePath, then calls the task's callback. */
public final class ImageLoader {
	private static ImageLoader instance;

	private final Context context;

	private ImageLoader(Context context) {
		// The application context is kept, so the singleton holds on to no activity.
		this.context = context.getApplicationContext();
	}

	/**
	 * Synchronized so two first calls cannot each build an instance.
	 */
	public static synchronized ImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new ImageLoader(context);
		}
		return instance;
	}

	public void load(Context context, DownloadTask task) {
		DownloadManager.getInstance(this.context).startDownload(task, new ImageLoadListener());
	}
}
