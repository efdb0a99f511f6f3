/*
 * Handles the detail screen's action button. It ignores clicks while busy; otherwise it applies or
 * downloads the theme when the launcher app is installed, or asks the user to install it.
 */
package com.fentalix.screensaver.view.content.activity;

import android.view.View;

import com.convert.util.AppUtils;

final class DeskTopDetailDownloadListener implements View.OnClickListener {
    DeskTopDetailActivity activity;

    DeskTopDetailDownloadListener(DeskTopDetailActivity deskTopDetailActivity) {
        this.activity = deskTopDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        if (!this.activity.busy) {
            // This is rechecked on every click and stored on the activity for other code to read.
            this.activity.launcherInstalled = AppUtils.isAppInstalled(this.activity, DeskTopDetailActivity.LAUNCHER);
            if (this.activity.launcherInstalled) {
                if (this.activity.themeReady) {
                    this.activity.applyTheme();
                } else {
                    this.activity.downloadTheme();
                }
            } else {
                new LfDesktopInstallListener(this, this.activity).display();
            }
        }
    }
}
