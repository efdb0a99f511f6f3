package com.fentalix.screensaver.controler.content;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fentalix.controler.tools.entry.EntryUrlBuilder;
import com.fentalix.screensaver.view.content.activity.ResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;

/**
 * Keeps the resource lists, one per resource type, and fetches them page by page from the app's
 * server (ResourcePageLoader reads the format).
 */
public final class ResourceListManager {
    private static ResourceListManager instance;

    final Context context;
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final HashMap lists = new HashMap();
    /** list -> its path under resources/ on the server */
    private final IdentityHashMap paths = new IdentityHashMap();
    /** list -> the next page to fetch; absent while a fetch runs, -1 once the server said it was the last */
    final IdentityHashMap nextPages = new IdentityHashMap();

    private ResourceListManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ResourceListManager getInstance(Context context) {
        if (instance == null) {
            instance = new ResourceListManager(context);
        }
        return instance;
    }

    /** The resources of the type loaded so far (the same list each call). */
    public List getResourceList(String type) {
        return list(type);
    }

    /** The resources of the type that an entrance offers. */
    public List getEntranceResourceList(String type) {
        return list("entrance/" + type);
    }

    private List list(String path) {
        List list = (List) lists.get(path);
        if (list == null) {
            list = new ArrayList();
            lists.put(path, list);
            paths.put(list, path);
            nextPages.put(list, Integer.valueOf(0));
        }
        return list;
    }

    public boolean isAllLoaded(List list) {
        return Integer.valueOf(-1).equals(nextPages.get(list));
    }

    /**
     * Fetches the next page of a list this manager gave, appends it and hands the new items to the
     * listener on the main thread (an empty list when the fetch failed). Does nothing while a fetch
     * of the list runs or when all is loaded.
     */
    public void loadNextPage(List list, ResultListener listener) {
        Integer page = (Integer) nextPages.get(list);
        if (page == null || page.intValue() < 0) {
            return;
        }
        nextPages.remove(list);
        String url = EntryUrlBuilder.getServer(context) + "/resources/" + paths.get(list) + "_" + page + ".xml";
        new Thread(new ResourcePageLoader(this, list, page.intValue(), url, listener)).start();
    }

    String getSaveDir() {
        return context.getFilesDir() + "/resources";
    }
}
