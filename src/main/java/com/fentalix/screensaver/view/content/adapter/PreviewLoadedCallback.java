package com.fentalix.screensaver.view.content.adapter;

import android.graphics.Bitmap;

import com.fentalix.screensaver.controler.tools.BitmapCallback;

/**
 * Hands a loaded small preview to the adapter.
 */
final class PreviewLoadedCallback implements BitmapCallback {
    private final DeskTopThemeAdapter adapter;

    PreviewLoadedCallback(DeskTopThemeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onBitmapLoaded(String id, Bitmap bitmap) {
        // The id tells the adapter which item the loaded bitmap belongs to.
        adapter.previewLoaded(id, bitmap);
    }
}
