package com.fentalix.screensaver.view.content.activity;

import android.os.Message;

import com.fentalix.controler.tools.download.DownloadListener;
import com.fentalix.controler.tools.download.DownloadTask;

import java.io.InputStream;

/**
 * Relays theme-zip download events to the activity handler as 153xx messages, since download
 * callbacks may arrive off the main thread.
 */
final class DeskTopDownloadCallback implements DownloadListener {
    private DeskTopDetailActivity activity;

    DeskTopDownloadCallback(DeskTopDetailActivity deskTopDetailActivity) {
        this.activity = deskTopDetailActivity;
    }

    @Override
    public final void onDownloadOver(int i, DownloadTask downloadTask, InputStream inputStream) {
        // Code -3 means finished and -5 means failed; other codes are dropped.
        if (i == -3) {
            ThemeResourceManager.getInstance(this.activity).saveTheme(this.activity.themeInfo);
            Message obtainMessage = this.activity.handler.obtainMessage();
            obtainMessage.what = 15300;
            this.activity.handler.sendMessage(obtainMessage);
        } else if (i == -5) {
            Message obtainMessage2 = this.activity.handler.obtainMessage();
            obtainMessage2.what = 15311;
            this.activity.handler.sendMessage(obtainMessage2);
        }
    }

    /**
     * Start and pause events are not reported; the button keeps its last text.
     */
    @Override
    public final void onDownloadStart(DownloadTask downloadTask) {
    }

    @Override
    public final void onDownloadPause(DownloadTask downloadTask) {
    }

    @Override
    public final void onDownloadRefresh(DownloadTask downloadTask, int i) {
        Message obtainMessage = this.activity.handler.obtainMessage();
        obtainMessage.what = 15356;
        obtainMessage.obj = Integer.valueOf(i);
        this.activity.handler.sendMessage(obtainMessage);
    }
}
