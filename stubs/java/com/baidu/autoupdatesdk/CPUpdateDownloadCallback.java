package com.baidu.autoupdatesdk;

/**
 * Stands in for the Baidu auto-update SDK's download callback.
 */
public interface CPUpdateDownloadCallback {
	void onStart();

	void onPercent(int percent, long rcvLen, long fileSize);

	void onDownloadComplete(String apkPath);

	void onFail(Throwable throwable, String s);

	void onStop();
}
