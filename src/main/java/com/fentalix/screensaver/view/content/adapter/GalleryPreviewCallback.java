package com.fentalix.screensaver.view.content.adapter;

import android.os.Handler;

import com.fentalix.screensaver.controler.tools.loader.LoadCallback;

/** A gallery preview has arrived: asks the detail screen (message 10) to refresh the gallery. */
final class GalleryPreviewCallback implements LoadCallback {
    private final Handler handler;

    GalleryPreviewCallback(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onLoaded(Object... result) {
        // The result is ignored; the adapter reads the saved preview file itself on the refresh.
        handler.sendEmptyMessage(10);
    }
}
