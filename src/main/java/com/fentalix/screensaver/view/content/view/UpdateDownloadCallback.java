/*
 * Relays download progress from the update SDK as broadcasts on the menu's context, and installs
 * the package when the download completes.
 */
package com.fentalix.screensaver.view.content.view;

import android.content.Intent;
import android.widget.Toast;

import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.CPUpdateDownloadCallback;

final class UpdateDownloadCallback implements CPUpdateDownloadCallback {
	
	private SettingHindMenu menu;

	UpdateDownloadCallback(SettingHindMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onDownloadComplete(String apkPath) {
		Intent intent = new Intent("screen_download_end");
    	// The end broadcast goes out before the install is started.
    	menu.context.sendBroadcast(intent);
		
		BDAutoUpdateSDK.cpUpdateInstall(menu.context, apkPath);
	}

	@Override
	public void onFail(Throwable throwable, String s) {
		// Failure only shows a toast and sends no broadcast, so listeners of the progress actions
		// receive no end event.
		Toast.makeText(menu.context, "更新版本失败", Toast.LENGTH_SHORT)
		           .show();
	}

	@Override
	public void onPercent(int percent, long rcvLen, long fileSize) {
		Intent intent = new Intent("screen_update_progress");
    	// The percent travels in the int extra named value.
    	intent.putExtra("value", percent);
    	menu.context.sendBroadcast(intent);
	}

	@Override
	public void onStart() {
		Intent intent = new Intent("start_download");
    	menu.context.sendBroadcast(intent);
	}

	@Override
	public void onStop() {
	}
}
