/*
 * Runs on the handler's thread and turns download status codes into the detail screen's button
 * label and state flags. The 15300, 15311 and 15356 codes are what DeskTopDownloadCallback sends
 * for the theme zip's completion, failure and progress. The 5300 group follows the same pattern
 * for the launcher download, whose progress text names it. Clearing busy on completion or failure
 * lets the download click listener act again.
 */
package com.fentalix.screensaver.view.content.activity;

import android.os.Handler;
import android.os.Message;

import java.io.File;

final class DeskTopDetailHandler extends Handler {
    private DeskTopDetailActivity activity;

    DeskTopDetailHandler(DeskTopDetailActivity deskTopDetailActivity) {
        this.activity = deskTopDetailActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 5300:
                this.activity.busy = false;
                // The label then depends on the current theme's zip: when it is missing the button
                // offers a download, and when it is present or there is no theme the button offers
                // to apply.
                if (this.activity.themeInfo != null) {
                    if (!new File(ThemeResourceManager.getInstance(this.activity).getZipPath(this.activity.themeInfo.getResourceId())).exists()) {
                        this.activity.actionButton.setText("下载");
                        return;
                    } else {
                        this.activity.actionButton.setText("应用");
                        return;
                    }
                }
                this.activity.actionButton.setText("应用");
                return;
            case 5311:
                this.activity.busy = false;
                this.activity.actionButton.setText("网速不给力，下载失败");
                return;
            case 5332:
                this.activity.actionButton.setText("点击继续");
                return;
            case 5356:
                this.activity.actionButton.setText("正在下载拉风桌面：" + message.obj + "%");
                return;
            // Theme zip done. If the launcher is still pending, its download starts; otherwise
            // the theme becomes applicable.
            case 15300:
                // busy stays set on this path, so clicks are still ignored while the launcher
                // downloads.
                if (this.activity.launcherPending) {
                    this.activity.actionButton.setText("正在下载拉风桌面...");
                    this.activity.downloadLauncher();
                } else {
                    this.activity.actionButton.setText("应用");
                    this.activity.themeReady = true;
                    this.activity.busy = false;
                }
                if (this.activity.launcherPending) {
                    this.activity.setButtonText(this.activity);
                    return;
                }
                return;
            case 15311:
                this.activity.busy = false;
                this.activity.actionButton.setText("网速不给力，下载失败...");
                return;
            case 15332:
                this.activity.actionButton.setText("点击继续");
                return;
            case 15356:
                // obj is the boxed percent from onDownloadRefresh; a value of 42 shows as 42%.
                this.activity.actionButton.setText("正在下载主题：" + message.obj + "%");
                return;
            default:
                return;
        }
    }
}
