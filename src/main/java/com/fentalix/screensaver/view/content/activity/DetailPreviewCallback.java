package com.fentalix.screensaver.view.content.activity;

import android.graphics.Bitmap;

import com.fentalix.screensaver.controler.tools.BitmapCallback;

/**
 * Shows the theme's big preview on the detail screen once it is loaded.
 */
final class DetailPreviewCallback implements BitmapCallback {
    private final DeskTopDetailActivity activity;

    DetailPreviewCallback(DeskTopDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBitmapLoaded(String id, Bitmap bitmap) {
        // A failed load leaves the previous image in place; the id is not checked, since this
        // callback serves one theme.
        if (bitmap != null) {
            activity.previewImage.setImageBitmap(bitmap);
        }
    }
}
