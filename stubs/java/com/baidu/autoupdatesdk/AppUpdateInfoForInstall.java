package com.baidu.autoupdatesdk;

/**
 * Stands in for the Baidu auto-update SDK's AppUpdateInfoForInstall: a newer package already on disk.
 */
public class AppUpdateInfoForInstall {
	private final String installPath;

	public AppUpdateInfoForInstall(String installPath) {
		this.installPath = installPath;
	}

	public String getInstallPath() {
		return installPath;
	}
}
