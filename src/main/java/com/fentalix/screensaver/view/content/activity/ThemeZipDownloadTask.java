/*
 * Background job for one theme zip. If the zip is not yet at its path under the manager's zip
 * directory, it queues a download to that path with the given listener; otherwise it reports
 * success to the listener at once.
 */
package com.fentalix.screensaver.view.content.activity;

import com.fentalix.controler.tools.download.DownloadListener;
import com.fentalix.controler.tools.download.DownloadManager;
import com.fentalix.controler.tools.download.DownloadTask;
import com.nq.interfaces.launcher.ThemeInfo;

import java.io.File;

final class ThemeZipDownloadTask implements Runnable {
    private ThemeResourceManager manager;
    private final ThemeInfo themeInfo;
    private final DownloadListener listener;

    ThemeZipDownloadTask(ThemeResourceManager themeResourceManager, ThemeInfo themeInfo, DownloadListener downloadListener) {
        this.manager = themeResourceManager;
        this.themeInfo = themeInfo;
        this.listener = downloadListener;
    }

    @Override
    public final void run() {
        // zipDir must already be set, as downloadTheme does before starting this task; for
        // example, id 7 gives <zipDir>/7.zip.
        String zipPath = this.manager.zipDir + "/" + this.themeInfo.getResourceId() + ".zip";
        if (!new File(zipPath).exists()) {
            DownloadTask downloadTask = new DownloadTask();
            // Outcomes are reported to the listener passed to startDownload, not to this no-op
            // callback.
            downloadTask.callback = new NoopDownloadCallback(this);
            downloadTask.id = this.themeInfo.getResourceId();
            downloadTask.url = this.themeInfo.downloadUrl;
            downloadTask.isImage = false;
            downloadTask.savePath = zipPath;
            DownloadManager.getInstance(this.manager.context).startDownload(downloadTask, this.listener);
            return;
        }
        // Already downloaded: report completion right away.
        this.listener.onDownloadOver(-3, null, null);
    }
}
