/*
 * Background thread that loads local themes through ThemeResourceManager, then posts a
 * DeliverRunnable so the callback receives the list on the Handler's thread.
 */
package com.fentalix.screensaver.view.content.activity;

import android.os.Handler;

final class LoadThread extends Thread {
    ThemeResourceManager loader;
    private final ResultListener callback;
    private final Handler handler;

    LoadThread(ThemeResourceManager loader, Handler handler, ResultListener callback) {
        this.loader = loader;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public final void run() {
        loader.loadLocalThemes();
        // Posting only after loadLocalThemes returns means the callback sees the finished list.
        handler.post(new DeliverRunnable(this, callback));
    }
}
