/*
 * An empty load callback for theme zip download tasks, whose outcome goes to the listener passed
 * to startDownload.
 */
package com.fentalix.screensaver.view.content.activity;

import com.fentalix.screensaver.controler.tools.loader.LoadCallback;

final class NoopDownloadCallback implements LoadCallback {
    NoopDownloadCallback(ThemeZipDownloadTask themeZipDownloadTask) {
    }

    @Override
    public final void onLoaded(Object... objects) {
    }
}
