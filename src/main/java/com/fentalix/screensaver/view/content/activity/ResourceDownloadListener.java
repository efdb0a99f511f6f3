package com.fentalix.screensaver.view.content.activity;

import com.fentalix.controler.tools.download.DownloadListener;
import com.fentalix.controler.tools.download.DownloadTask;
import com.fentalix.screensaver.controler.content.CommonResource;

import java.io.InputStream;

/**
 * Follows the download of a resource's picture: progress goes to the notification, the end to the
 * detail screen (a failure as message 3, the resource tip).
 */
final class ResourceDownloadListener implements DownloadListener {
    private final SPDetailActivity activity;
    private final CommonResource res;
    private final boolean preview;

    ResourceDownloadListener(SPDetailActivity activity, CommonResource res, boolean preview) {
        this.activity = activity;
        this.res = res;
        this.preview = preview;
    }

    @Override
    public void onDownloadOver(int status, DownloadTask task, InputStream in) {
        // Notification 0 is removed on every ending, whether success or failure.
        activity.notificationManager.cancel(0);
        if (status == -3) {
            activity.resourceReady(res, preview);
        } else {
            // Only a failure clears downloading here; on success resourceReady clears it.
            activity.downloading = false;
            activity.handler.sendEmptyMessage(3);
        }
    }

    @Override
    public void onDownloadStart(DownloadTask task) {
    }

    @Override
    public void onDownloadPause(DownloadTask task) {
    }

    @Override
    public void onDownloadRefresh(DownloadTask task, int percent) {
        // Progress rewrites the same notification id 0 that onDownloadOver cancels.
        activity.progressView.setProgress(activity, activity.notification, percent);
        activity.notificationManager.notify(0, activity.notification);
    }
}
