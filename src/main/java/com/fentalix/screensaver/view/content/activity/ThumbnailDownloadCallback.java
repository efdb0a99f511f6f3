/*
 * A load callback that ThumbnailLoadTask attaches to a preview download. When it is invoked, it
 * decodes the preview file at the requested size on the calling thread and posts the bitmap to the
 * main-looper handler for the callback.
 */
package com.fentalix.screensaver.view.content.activity;

import android.content.Context;
import android.os.Handler;

import com.convert.util.AppUtils;
import com.fentalix.screensaver.controler.tools.BitmapCallback;
import com.fentalix.screensaver.controler.tools.loader.LoadCallback;
import com.nq.interfaces.launcher.ThemeInfo;

final class ThumbnailDownloadCallback implements LoadCallback {
    private ThumbnailLoadTask loadTask;
    private final boolean small;
    private final int width;
    private final int height;
    private final Handler handler;
    private final Context context;
    private final BitmapCallback callback;
    private final ThemeInfo themeInfo;

    ThumbnailDownloadCallback(ThumbnailLoadTask thumbnailLoadTask, ThemeInfo themeInfo, Context context, boolean small, int width, int height, Handler handler, BitmapCallback callback) {
        this.loadTask = thumbnailLoadTask;
        this.themeInfo = themeInfo;
        this.context = context;
        this.small = small;
        this.width = width;
        this.height = height;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public final void onLoaded(Object... objects) {
        // The path is looked up again, so it resolves to whichever .jpg or .png exists at this
        // moment; the arguments passed in are ignored.
        this.handler.post(new DetailThumbnailCallbackRunner(this, this.callback, this.themeInfo, AppUtils.decodeBitmap(this.loadTask.manager.getThumbnailPath(this.themeInfo, this.context, this.small), this.width, this.height)));
    }
}
