package com.fentalix.controler.tools.download;

import java.io.InputStream;

/**
 * Passes a MultiFunDownload's events on, shows its progress, installs what it downloaded and takes
 * the progress away when the download fails.
 */
final class MultiFunDownloadListener implements DownloadListener {
	private final MultiFunDownload download;

	MultiFunDownloadListener(MultiFunDownload download) {
		this.download = download;
	}

	@Override
	public void onDownloadOver(int status, DownloadTask task, InputStream inputStream) {
		// The caller hears of the end before the bar is finished and the installer starts.
		download.getListener().onDownloadOver(status, task, inputStream);
		if (status == -3) {
			// 100% is shown on success, since a body without a length gets no progress.
			download.showProgress(100);
			download.install();
		} else {
			download.cancelProgress();
		}
	}

	@Override
	public void onDownloadStart(DownloadTask task) {
		// 0% is shown before the caller is told of the start.
		download.showProgress(0);
		download.getListener().onDownloadStart(task);
	}

	@Override
	public void onDownloadRefresh(DownloadTask task, int completedPercent) {
		download.showProgress(completedPercent);
		download.getListener().onDownloadRefresh(task, completedPercent);
	}

	@Override
	public void onDownloadPause(DownloadTask task) {
		// A pause leaves the notification as it is.
		download.getListener().onDownloadPause(task);
	}
}
