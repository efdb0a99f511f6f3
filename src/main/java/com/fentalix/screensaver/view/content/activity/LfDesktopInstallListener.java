/*
 * An install-prompt dialog shown when the launcher is missing. Confirming starts the theme
 * download and marks the launcher as pending, so the handler fetches the launcher after the theme
 * zip.
 */
package com.fentalix.screensaver.view.content.activity;

import android.content.Context;

import com.fentalix.screensaver.view.content.lfdesktop.LauncherInstallDialog;

final class LfDesktopInstallListener extends LauncherInstallDialog {
    private DeskTopDetailDownloadListener clickListener;

    LfDesktopInstallListener(DeskTopDetailDownloadListener deskTopDetailDownloadListener, Context context) {
        super(context);
        this.clickListener = deskTopDetailDownloadListener;
    }

    @Override
    public final void onConfirm() {
        this.clickListener.activity.downloadTheme();
        this.clickListener.activity.launcherPending = true;
    }
}
