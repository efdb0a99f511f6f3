package com.fentalix.screensaver.view.content.activity;

import android.content.Context;
import android.os.Handler;

import com.nq.interfaces.launcher.ThemeInfo;
import com.nqmobile.themesdk.ThemeList;

import java.util.ArrayList;

/**
 * Fetches one page of new themes, then posts it to the handler's thread, which appends it to the
 * shared list.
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
    /**
     * The page fetched, kept apart from the shared list that the main thread reads.
     */
    final ArrayList page = new ArrayList();

    ThemeListLoader(ThemeResourceManager themeResourceManager, Context context, int start, int count, Handler handler, ResultListener resultListener) {
        this.manager = themeResourceManager;
        this.context = context;
        this.start = start;
        this.count = count;
        this.handler = handler;
        this.listener = resultListener;
    }

    @Override
    public final void run() {
        for (ThemeInfo themeInfo : ThemeList.getThemeList(this.context, ThemeList.ThemeCategory.New, this.start, this.count)) {
            this.page.add(themeInfo);
        }
        this.handler.post(new ThemeListCallbackRunner(this, this.listener));
    }
}
