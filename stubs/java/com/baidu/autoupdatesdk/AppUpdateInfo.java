package com.baidu.autoupdatesdk;

/**
 * Stands in for the Baidu auto-update SDK's AppUpdateInfo: a newer version that can be downloaded.
 */
public class AppUpdateInfo {
	private final String versionName;
	private final String changeLog;
	private final String url;

	AppUpdateInfo(String versionName, String changeLog, String url) {
		this.versionName = versionName;
		this.changeLog = changeLog;
		this.url = url;
	}

	public String getAppVersionName() {
		return versionName;
	}

	public String getAppChangeLog() {
		return changeLog;
	}

	public String getAppUrl() {
		return url;
	}
}
