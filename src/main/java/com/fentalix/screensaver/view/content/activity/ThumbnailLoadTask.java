/*
 * Background job that supplies one theme preview bitmap. It resolves the small or big preview
 * path, queues a download when the file is missing, and posts whatever the current file decodes to
 * through the handler. When a download is queued, the callback may therefore be reached twice:
 * once now, and again through ThumbnailDownloadCallback when the loader reports.
 */
package com.fentalix.screensaver.view.content.activity;

import android.content.Context;
import android.os.Handler;

import com.convert.util.AppUtils;
import com.fentalix.controler.tools.download.DownloadTask;
import com.fentalix.screensaver.controler.tools.BitmapCallback;
import com.fentalix.screensaver.controler.tools.loader.ImageLoader;
import com.nq.interfaces.launcher.ThemeInfo;

import java.io.File;

final class ThumbnailLoadTask implements Runnable {
    ThemeResourceManager manager;
    private final BitmapCallback callback;
    private final Handler handler;
    private final ThemeInfo themeInfo;
    private final Context context;
    private final boolean small;
    private final int width;
    private final int height;

    ThumbnailLoadTask(ThemeResourceManager themeResourceManager, ThemeInfo themeInfo, Context context, boolean small, int width, int height, Handler handler, BitmapCallback callback) {
        this.manager = themeResourceManager;
        this.themeInfo = themeInfo;
        this.context = context;
        this.small = small;
        this.width = width;
        this.height = height;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Start a download when the preview is not cached; the current file is decoded and posted either way.
        if (!new File(this.manager.getThumbnailPath(this.themeInfo, this.context, this.small)).exists()) {
            DownloadTask downloadTask = new DownloadTask();
            downloadTask.callback = new ThumbnailDownloadCallback(this, this.themeInfo, this.context, this.small, this.width, this.height, this.handler, this.callback);
            // The ids differ by size, so id 12 becomes 12smallPre or 12bigPre and the two previews
            // are separate loads.
            downloadTask.id = this.small ? this.themeInfo.getResourceId() + "smallPre" : this.themeInfo.getResourceId() + "bigPre";
            // The small preview comes from the icon URL and the big one from the first entry of
            // getPicture(), so that list must not be empty here.
            downloadTask.url = this.small ? this.themeInfo.getIcon() : this.themeInfo.getPicture().get(0);
            downloadTask.isImage = true;
            downloadTask.savePath = this.manager.getThumbnailPath(this.themeInfo, this.context, this.small);
            ImageLoader.getInstance(this.context).load(this.context, downloadTask);
        }
        // Decoding happens on this worker thread; only the finished bitmap crosses to the
        // handler's thread.
        this.handler.post(new ThumbnailPostRunner(this, this.callback, this.themeInfo, AppUtils.decodeBitmap(this.manager.getThumbnailPath(this.themeInfo, this.context, this.small), this.width, this.height)));
    }
}
