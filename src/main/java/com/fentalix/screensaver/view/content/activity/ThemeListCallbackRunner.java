package com.fentalix.screensaver.view.content.activity;

/**
 * Delivers the shared accumulated theme list on the handler thread, not only the page just
 * fetched.
 */
final class ThemeListCallbackRunner implements Runnable {
    private final ResultListener listener;
    private ThemeListLoader loader;

    ThemeListCallbackRunner(ThemeListLoader themeListLoader, ResultListener resultListener) {
        this.loader = themeListLoader;
        this.listener = resultListener;
    }

    @Override
    public final void run() {
        this.listener.onResult(this.loader.manager.themes);
    }
}
