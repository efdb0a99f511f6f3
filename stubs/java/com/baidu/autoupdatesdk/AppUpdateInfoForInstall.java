package com.baidu.autoupdatesdk;

/**
 * Stands in for the Baidu auto-update SDK's AppUpdateInfoForInstall: a newer package already on disk.
 * The check stand-in keeps no package ahead of a download, so it never answers one.
 */
public class AppUpdateInfoForInstall {
	public String getInstallPath() {
		return null;
	}
}
