/*
 * Delivers the bitmap decoded by ThumbnailLoadTask to the thumbnail callback with the theme's
 * resource id. It runs on the handler it is posted to, which loadThumbnail ties to the main
 * looper.
 */
package com.fentalix.screensaver.view.content.activity;

import android.graphics.Bitmap;

import com.fentalix.screensaver.controler.tools.BitmapCallback;
import com.nq.interfaces.launcher.ThemeInfo;

final class ThumbnailPostRunner implements Runnable {
    private final BitmapCallback callback;
    private final ThemeInfo themeInfo;
    private final Bitmap bitmap;

    ThumbnailPostRunner(ThumbnailLoadTask thumbnailLoadTask, BitmapCallback callback, ThemeInfo themeInfo, Bitmap bitmap) {
        this.callback = callback;
        this.themeInfo = themeInfo;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        // With no callback the bitmap is dropped.
        if (this.callback != null) {
            this.callback.onBitmapLoaded(this.themeInfo.getResourceId(), this.bitmap);
        }
    }
}
