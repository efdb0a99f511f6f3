/*
 * Passes download-manager events for a theme zip to the detail activity's handler, so the UI
 * updates on that handler's thread. On completion it first saves the theme's info beside the zip
 * and then sends 15300. A failure sends 15311, and each progress refresh sends 15356 with the
 * percent.
 */
package com.fentalix.screensaver.view.content.activity;

import android.os.Message;

import com.fentalix.controler.tools.download.DownloadListener;
import com.fentalix.controler.tools.download.DownloadTask;

import java.io.InputStream;

final class DeskTopDownloadCallback implements DownloadListener {
    private DeskTopDetailActivity activity;

    DeskTopDownloadCallback(DeskTopDetailActivity deskTopDetailActivity) {
        this.activity = deskTopDetailActivity;
    }

    @Override
    public final void onDownloadOver(int status, DownloadTask downloadTask, InputStream inputStream) {
        // Status -3 counts as success and -5 as failure; any other status is ignored.
        // ThemeZipDownloadTask also sends -3 directly when the zip already exists.
        if (status == -3) {
            ThemeResourceManager.getInstance(this.activity).saveTheme(this.activity.themeInfo);
            Message message = this.activity.handler.obtainMessage();
            message.what = 15300;
            this.activity.handler.sendMessage(message);
        } else if (status == -5) {
            Message message = this.activity.handler.obtainMessage();
            message.what = 15311;
            this.activity.handler.sendMessage(message);
        }
    }

    @Override
    public final void onDownloadStart(DownloadTask downloadTask) {
    }

    @Override
    public final void onDownloadPause(DownloadTask downloadTask) {
    }

    @Override
    public final void onDownloadRefresh(DownloadTask downloadTask, int percent) {
        Message message = this.activity.handler.obtainMessage();
        message.what = 15356;
        message.obj = percent;
        this.activity.handler.sendMessage(message);
    }
}
