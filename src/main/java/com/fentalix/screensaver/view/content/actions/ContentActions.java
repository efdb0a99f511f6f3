package com.fentalix.screensaver.view.content.actions;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.convert.util.AppUtils;
import com.fentalix.screensaver.view.content.activity.SettingsActivity;

/**
 * Screen-opening actions shared by the share screen and the settings menu.
 */
public final class ContentActions {

	/**
	 * Static helpers only; no instances.
	 */
	private ContentActions() {
	}

	public static void openSettings(Context context) {
		context.startActivity(new Intent(context, SettingsActivity.class));
	}

	/**
	 * Opens WeChat, where the official account is followed; without WeChat the user is told so.
	 */
	public static void openWechat(Context context) {
		// A null launch intent means the package is not installed, so a toast replaces the start.
		Intent intent = AppUtils.getLaunchIntent(context, "com.tencent.mm");
		if (intent == null) {
			Toast.makeText(context, "未安装微信", Toast.LENGTH_SHORT).show();
		} else {
			context.startActivity(intent);
		}
	}
}
