package com.fentalix.screensaver.controler.content;

import android.util.Xml;

import com.convert.util.AdUtil;
import com.fentalix.controler.tools.entry.EntryUrlBuilder;
import com.fentalix.screensaver.view.content.activity.ResultListener;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Fetches one page of a resource list in the background and hands it to the main thread. A page
 * is
 * <pre>
 * &lt;resources more="true|false"&gt;
 *   &lt;resource id="101" title="晨光" point="0" pre="/resources/img/101_pre.png" bigPre="/resources/img/101.png"/&gt;
 * &lt;/resources&gt;
 * </pre>
 * with point the price in points and urls that start with "/" taken from the same server; more
 * says whether a next page exists. Runs twice: on its thread it fetches, then on the main thread
 * it appends the page to its list and tells the listener.
 */
final class ResourcePageLoader implements Runnable {
    private final ResourceListManager manager;
    private final List list;
    private final int page;
    private final String url;
    private final ResultListener listener;
    /** the fetched page, null until fetched */
    private ArrayList items;
    private int next;

    ResourcePageLoader(ResourceListManager manager, List list, int page, String url, ResultListener listener) {
        this.manager = manager;
        this.list = list;
        this.page = page;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (items != null) {
            list.addAll(items);
            manager.nextPages.put(list, Integer.valueOf(next));
            listener.onResult(items);
            return;
        }
        items = new ArrayList();
        next = page;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = connection.getInputStream();
            try {
                next = parse(in, items) ? page + 1 : -1;
            } finally {
                in.close();
                connection.disconnect();
            }
        } catch (Exception e) {
            AdUtil.log(this, "resource page failed: " + url + " " + e);
            items.clear();
        }
        manager.mainHandler.post(this);
    }

    /** Adds the page's resources to items; true when the page says more follow. */
    private boolean parse(InputStream in, List items) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, "UTF-8");
        boolean more = false;
        String server = EntryUrlBuilder.getServer(manager.context);
        String dir = manager.getSaveDir();
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            if ("resources".equals(parser.getName())) {
                more = "true".equals(parser.getAttributeValue(null, "more"));
            } else if ("resource".equals(parser.getName())) {
                String id = parser.getAttributeValue(null, "id");
                String point = parser.getAttributeValue(null, "point");
                items.add(new CommonResource(id, parser.getAttributeValue(null, "title"),
                        point == null ? 0 : Integer.parseInt(point),
                        absolute(server, parser.getAttributeValue(null, "pre")), dir + "/" + id + "_pre",
                        absolute(server, parser.getAttributeValue(null, "bigPre")), dir + "/" + id));
            }
        }
        return more;
    }

    private static String absolute(String server, String url) {
        return url != null && url.startsWith("/") ? server + url : url;
    }
}
