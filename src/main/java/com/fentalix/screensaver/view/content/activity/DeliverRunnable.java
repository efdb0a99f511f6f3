/*
 * Posted to a Handler by LoadThread, it passes the loader's localThemes list to the ResultListener
 * on that Handler's thread.
 */
package com.fentalix.screensaver.view.content.activity;

final class DeliverRunnable implements Runnable {
    private LoadThread loadThread;
    private final ResultListener callback;

    DeliverRunnable(LoadThread loadThread, ResultListener callback) {
        this.loadThread = loadThread;
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.onResult(loadThread.loader.localThemes);
    }
}
