package com.fentalix.controler.tools.datacollect;

import com.fentalix.controler.tools.download.DownloadListener;
import com.fentalix.controler.tools.download.DownloadTask;
import com.fentalix.controler.tools.extend.ResultCallback;

import java.io.InputStream;

/** Tells a ResultCallback whether an upload went through (true) or not (false). */
final class UploadResultListener implements DownloadListener {
	private final ResultCallback callback;

	UploadResultListener(ResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onDownloadOver(int status, DownloadTask task, InputStream inputStream) {
		// Only -3 counts as uploaded. The stream is never read.
		callback.onResult(status == -3);
	}

	/**
	 * Start, progress and pause do not matter to an upload.
	 */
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
