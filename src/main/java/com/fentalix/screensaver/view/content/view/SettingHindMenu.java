package com.fentalix.screensaver.view.content.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.baidu.autoupdatesdk.AppUpdateInfoForInstall;

/**
 * The settings menu: check for an update, open settings, open the weibo page.
 */
public class SettingHindMenu extends LinearLayout {

	/**
	 * Package-visible so the item listeners can reach the context and the update dialog.
	 */
	Context context;

	UpdateDialog updateDialog;

	public SettingHindMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setOrientation(VERTICAL);
		addItem("检查更新", new CheckUpdateClickListener(this));
		addItem("设置", new OpenSettingsClickListener(this));
		addItem("官方微博", new OpenWeiboClickListener(this));
	}

	private void addItem(String text, View.OnClickListener listener) {
		TextView item = new TextView(context);
		item.setText(text);
		item.setTextSize(18);
		item.setPadding(20, 20, 20, 20);
		item.setOnClickListener(listener);
		addView(item);
	}

	/**
	 * Offers the update: to install when the package is ready, else to download it.
	 */
	void showUpdate(AppUpdateInfo info, AppUpdateInfoForInstall installInfo, boolean ready) {
		String msg;
		if (ready) {
			msg = "新版本已下载，是否立即安装？";
		} else {
			// Before the download, the message is the new version's name with the change log on
			// the next line.
			msg = "新版本 " + info.getAppVersionName() + "\n" + info.getAppChangeLog();
		}
		// Each offer replaces updateDialog. ready picks the positive button's text and is also
		// passed on, together with both update infos.
		updateDialog = new UpdateDialog(this, context, msg, "发现新版本", ready ? "立即安装" : "立即更新",
				"以后再说", true, ready, installInfo, info);
	}
}
