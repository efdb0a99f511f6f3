/*
 * Confirmation dialog for an update, built on ConfirmDialog. The negative action dismisses the
 * menu's update dialog, then either installs from the saved install path or starts a download that
 * reports through UpdateDownloadCallback. The positive action only dismisses.
 */
package com.fentalix.screensaver.view.content.view;

import android.content.Context;

import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.baidu.autoupdatesdk.AppUpdateInfoForInstall;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.fentalix.view.tools.view.ConfirmDialog;

final class UpdateDialog extends ConfirmDialog {
	
	private final boolean isUpdateReady;
	private final AppUpdateInfoForInstall installInfo;
	private final AppUpdateInfo updateInfo;
	private SettingHindMenu menu;

	UpdateDialog(SettingHindMenu menu, Context context, String msg,
			String title, String negativeText, String positiveText,
			boolean showNow, boolean ready, AppUpdateInfoForInstall info,
			AppUpdateInfo updateInfo) {
		super(context, msg, title, negativeText, positiveText, showNow);
		this.menu = menu;
		// When ready is true, info and its install path are used; otherwise updateInfo is handed
		// to the download.
		isUpdateReady = ready;
		installInfo = info;
		this.updateInfo = updateInfo;
	}

	@Override
	public void negativeEvent() {
		// Dismisses the dialog held in menu.updateDialog before the install or download starts.
		menu.updateDialog.dismiss();
		if (isUpdateReady) {
			BDAutoUpdateSDK.cpUpdateInstall(menu.context, installInfo.getInstallPath());
		} else {
			BDAutoUpdateSDK.cpUpdateDownload(menu.context, updateInfo,
					new UpdateDownloadCallback(menu));
		}
	}

	@Override
	public void positiveEvent() {
		menu.updateDialog.dismiss();
	}

}
