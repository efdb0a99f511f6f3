package com.fentalix.screensaver.controler.tools.loader;

import com.fentalix.controler.tools.download.DownloadListener;
import com.fentalix.controler.tools.download.DownloadTask;

import java.io.InputStream;

/** Calls the image task's callback once its file is saved. */
final class ImageLoadListener implements DownloadListener {

	@Override
	public void onDownloadOver(int status, DownloadTask task, InputStream inputStream) {
		// Only status -3 reaches the callback; any other ending returns without calling it.
		if (status == -3) {
			task.callback.onLoaded(task.id, task.savePath);
		}
	}

	@Override
	public void onDownloadStart(DownloadTask task) {
	}

	@Override
	public void onDownloadRefresh(DownloadTask task, int completedPercent) {
	}

	@Override
	public void onDownloadPause(DownloadTask task) {
	}
}
