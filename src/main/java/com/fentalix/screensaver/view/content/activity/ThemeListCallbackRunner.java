package com.fentalix.screensaver.view.content.activity;

/**
 * Appends the page just fetched to the shared list on the handler thread, then delivers the
 * whole accumulated list.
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
        this.loader.manager.themes.addAll(this.loader.page);
        this.listener.onResult(this.loader.manager.themes);
    }
}
