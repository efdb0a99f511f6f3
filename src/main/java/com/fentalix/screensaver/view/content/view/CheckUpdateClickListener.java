package com.fentalix.screensaver.view.content.view;

import android.view.View;

import com.baidu.autoupdatesdk.BDAutoUpdateSDK;

/**
 * Asks the update service for a newer version; the answer goes to UpdateCheckCallback.
 */
final class CheckUpdateClickListener implements View.OnClickListener {

	private final SettingHindMenu menu;

	CheckUpdateClickListener(SettingHindMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onClick(View v) {
		// The check runs in the menu's context; its answer arrives later, in UpdateCheckCallback,
		// not here.
		BDAutoUpdateSDK.cpUpdateCheck(menu.context, new UpdateCheckCallback(menu));
	}
}
