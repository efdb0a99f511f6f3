/*
 * Carries a decoded preview bitmap to the thumbnail callback, keyed by the theme's resource id.
 * ThumbnailDownloadCallback posts it to the main-looper handler.
 */
package com.fentalix.screensaver.view.content.activity;

import android.graphics.Bitmap;

import com.fentalix.screensaver.controler.tools.BitmapCallback;
import com.nq.interfaces.launcher.ThemeInfo;

final class DetailThumbnailCallbackRunner implements Runnable {
    private final BitmapCallback callback;
    private final ThemeInfo themeInfo;
    private final Bitmap bitmap;

    DetailThumbnailCallbackRunner(ThumbnailDownloadCallback thumbnailDownloadCallback, BitmapCallback callback, ThemeInfo themeInfo, Bitmap bitmap) {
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
