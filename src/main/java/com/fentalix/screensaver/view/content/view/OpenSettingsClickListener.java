/*
 * Click handler that asks ContentActions to open settings, using the context of the held
 * SettingHindMenu, read at click time.
 */
package com.fentalix.screensaver.view.content.view;

import android.view.View;

import com.fentalix.screensaver.view.content.actions.ContentActions;

final class OpenSettingsClickListener implements View.OnClickListener {
	
	private SettingHindMenu menu;

	OpenSettingsClickListener(SettingHindMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onClick(View v) {
        ContentActions.openSettings(menu.getContext());
	}
}
