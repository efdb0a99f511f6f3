/*
 * Receives the result of an update check and picks one of three outcomes for the held
 * SettingHindMenu.
 */
package com.fentalix.screensaver.view.content.view;

import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.baidu.autoupdatesdk.AppUpdateInfoForInstall;
import com.baidu.autoupdatesdk.CPCheckUpdateCallback;
import com.fentalix.tool.ResourceUtil;

final class UpdateCheckCallback implements CPCheckUpdateCallback {
	
	private SettingHindMenu menu;

	UpdateCheckCallback(SettingHindMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onCheckUpdateCallback(AppUpdateInfo appUpdateInfo,
			AppUpdateInfoForInstall appUpdateInfoForInstall) {
		// A non-empty install path sends both infos to showUpdate with the flag true.
		if (appUpdateInfoForInstall != null
        		&& !TextUtils.isEmpty(appUpdateInfoForInstall.getInstallPath())) {
        	menu.showUpdate(appUpdateInfo, appUpdateInfoForInstall, true);
        } else {
        	// Without a usable install path, an available update info is still shown, with the
        	// flag false.
        	if (appUpdateInfo != null) {
        		menu.showUpdate(appUpdateInfo, appUpdateInfoForInstall, false);
        	} else {
        		// When neither is available, a short toast shows the about_update_is_new string,
        		// looked up by name.
        		Toast.makeText(menu.context,
        				menu.getResources().getString(ResourceUtil.getStringId(menu.context, "about_update_is_new")),
        				Toast.LENGTH_SHORT).show();
        	}
        }
	}
}
