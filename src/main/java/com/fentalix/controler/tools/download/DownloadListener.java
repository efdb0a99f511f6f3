package com.fentalix.controler.tools.download;

import java.io.InputStream;

/**
 * Download events. onDownloadOver's status: -3 done, -5 not started for want of a network, or the
 * request or the transfer failed.
 */
public interface DownloadListener {
	/**
	 * inputStream is null with -5. With -3, what it holds depends on the task (see DownloadTask).
	 */
	void onDownloadOver(int status, DownloadTask task, InputStream inputStream);

	void onDownloadStart(DownloadTask task);

	/**
	 * Only for saved files with a known length, rising from 1 to 100.
	 */
	void onDownloadRefresh(DownloadTask task, int completedPercent);

	void onDownloadPause(DownloadTask task);
}
