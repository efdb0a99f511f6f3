package com.fentalix.screensaver.view.content.activity;

import android.content.Context;
import android.os.Handler;

import com.nq.interfaces.launcher.ThemeInfo;
import com.nqmobile.themesdk.ThemeList;

/**
 * Fetches one page of new themes, appends it to the shared list, then posts the result to the
 * handler's thread.
 */
final class ThemeListLoader extends Thread {
    ThemeResourceManager manager;
    private final Context context;
    /**
     * start is the page offset and count the page size, passed unchanged to ThemeList.
     */
    private final int start;
    private final int count;
    private final Handler handler;
    private final ResultListener listener;

    ThemeListLoader(ThemeResourceManager themeResourceManager, Context context, int i, int i2, Handler handler, ResultListener resultListener) {
        this.manager = themeResourceManager;
        this.context = context;
        this.start = i;
        this.count = i2;
        this.handler = handler;
        this.listener = resultListener;
    }

    @Override
    public final void run() {
        for (ThemeInfo themeInfo : ThemeList.getThemeList(this.context, ThemeList.ThemeCategory.New, this.start, this.count)) {
            // Appended off the main thread while the main thread may read the same list; nothing
            // here synchronizes it.
            this.manager.themes.add(themeInfo);
        }
        this.handler.post(new ThemeListCallbackRunner(this, this.listener));
    }
}
