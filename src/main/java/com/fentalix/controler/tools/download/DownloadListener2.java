package com.fentalix.controler.tools.download;

/** A DownloadListener told also when the downloaded app is opened or handed to the installer. */
public interface DownloadListener2 extends DownloadListener {
	/**
	 * Called instead of a download when the package is already installed.
	 */
	void onStartActivity(DownloadTask task);

	/**
	 * Called once the apk is handed to the installer, not when the install ends.
	 */
	void onInstall(DownloadTask task);
}
