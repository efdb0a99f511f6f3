/*
 * Click handler that opens a fixed web page with a view intent, started from the held menu's
 * context.
 */
package com.fentalix.screensaver.view.content.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class OpenWeiboClickListener implements View.OnClickListener {
	
	OpenWeiboClickListener(SettingHindMenu menu) {
		this.menu = menu;
	}
	private SettingHindMenu menu;

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(); 
		intent.setData(Uri.parse("http://weibo.com/exampleaccount"));
		// This action string is the same value as Intent.ACTION_VIEW.
		intent.setAction("android.intent.action.VIEW");
		menu.getContext().startActivity(intent);
	}
}
