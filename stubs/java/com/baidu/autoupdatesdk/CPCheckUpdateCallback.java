package com.baidu.autoupdatesdk;

/**
 * Stands in for the Baidu auto-update SDK's check callback: both arguments null means no update.
 */
public interface CPCheckUpdateCallback {
	void onCheckUpdateCallback(AppUpdateInfo appUpdateInfo, AppUpdateInfoForInstall appUpdateInfoForInstall);
}
