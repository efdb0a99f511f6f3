package com.fentalix.screensaver.view.content.activity;

import com.fentalix.controler.tools.download.DownloadListener2;
import com.fentalix.controler.tools.download.DownloadTask;

import java.io.InputStream;

/**
 * Relays the launcher download's events to the activity handler as 53xx messages: 5356 with the
 * percent, 5300 when done (the download then hands the package to the installer) or when the
 * launcher is there already, 5311 when it failed.
 */
final class LauncherDownloadCallback implements DownloadListener2 {
    private DeskTopDetailActivity activity;

    LauncherDownloadCallback(DeskTopDetailActivity deskTopDetailActivity) {
        this.activity = deskTopDetailActivity;
    }

    @Override
    public final void onDownloadOver(int status, DownloadTask downloadTask, InputStream inputStream) {
        // -3 marks success; every other end status is reported as the failure 5311.
        this.activity.handler.sendEmptyMessage(status == -3 ? 5300 : 5311);
    }

    @Override
    public final void onDownloadStart(DownloadTask downloadTask) {
    }

    @Override
    public final void onDownloadPause(DownloadTask downloadTask) {
    }

    @Override
    public final void onDownloadRefresh(DownloadTask downloadTask, int percent) {
        // The percent goes in msg.obj as a boxed Integer, not in arg1.
        this.activity.handler.obtainMessage(5356, percent).sendToTarget();
    }

    @Override
    public final void onStartActivity(DownloadTask downloadTask) {
        this.activity.handler.sendEmptyMessage(5300);
    }

    @Override
    public final void onInstall(DownloadTask downloadTask) {
    }
}
