/*
 * Filters and orders entries for display. matchEntries works on a copy of the list and drops
 * entries that carry disallowed Open extras, that need more network than is available, or whose
 * matcher is missing or leaves them not open. It then sorts the rest by a per-entry status.
 * createMatcher picks the EntryMatcher class by reflection. status, backed by AdQuery and
 * ConfigStore, fills statusById, which sortByPriority reads.
 */
package com.fentalix.controler.tools.entry;

import android.content.Context;
import android.net.Uri;

import ad.sdk.query.AdQuery;
import ad.sdk.query.AdResult;

import com.convert.util.SystemUtils;
import com.fentalix.controler.tools.entry.match.DefaultEntryMatcher;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.controler.tools.entry.match.EntryMatcher;
import com.fentalix.controler.tools.entry.match.Open;
import com.fentalix.controler.tools.entry.store.ConfigStore;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/*EntryMatcher 是一种策略模式的使用*/
public final class EntryManager {
    private ConfigStore config;

    public EntryManager(Context context) {
        config = ConfigStore.getInstance(context);
    }

    /**
     * Resolves the match name first as a full class name, then prefixed with EntryMatcher's
     * package, so a short name such as Open can resolve there, then as DefaultEntryMatcher if the
     * name contains tool. An empty name means DefaultEntryMatcher. A null result makes
     * matchEntries drop the entry.
     */
    protected static EntryMatcher createMatcher(Context context, Entry entry) {
        String matchClass = entry.getIntent().getMatch();
        if (StringUtil.isEmpty(matchClass)) {
            matchClass = DefaultEntryMatcher.class.getName();
        }
        EntryMatcher matcher = null;
        try {
            matcher = newMatcher(matchClass, context);
        } catch (Exception e) {
            try {
                matcher = newMatcher(
                        EntryMatcher.class.getPackage().getName() + "." + matchClass,
                        context);
            } catch (Exception e2) {
                if (matchClass.indexOf("tool") != -1) {
                    matcher = new DefaultEntryMatcher(context);
                }
            }
        }
        return matcher;
    }

    private static EntryMatcher newMatcher(String className, Context context)
            throws Exception {
        // The class must be an EntryMatcher subtype with a public constructor taking a Context;
        // otherwise this throws and createMatcher tries its next step.
        Class<? extends EntryMatcher> matcherClass = Class.forName(className,
                false, EntryManager.class.getClassLoader()).asSubclass(
                EntryMatcher.class);
        Constructor<? extends EntryMatcher> constructor = matcherClass
                .getConstructor(Context.class);
        return constructor.newInstance(context);
    }

    public final ArrayList<Entry> matchEntries(Context context,
                                               ArrayList<Entry> entries, boolean initial) {
        // The thread local only holds a copy of the input; for a null list that copy is an empty
        // list, which is returned.
        ThreadLocal<ArrayList<Entry>> threadLocal = new ThreadLocal<ArrayList<Entry>>();
        threadLocal.set(entries == null ? new ArrayList<Entry>() : new ArrayList<Entry>(entries));
        ArrayList<Entry> matchedEntries = null;

        if (entries != null) {
            matchedEntries = new ArrayList<Entry>(entries);

            int nt = SystemUtils.getNetworkLevel(context);

            int index = 0;
            // Each removal decrements both count and index, so the next pass sees the element that
            // shifted into the slot: in [A, B, C], removing B at 1 sets count to 2 and index to 0,
            // and ++ brings index back to 1, now C.
            for (int count = matchedEntries.size(); index < count; ++index) {
                final Entry entry;

                synchronized (EntryManager.this) {
                    entry = matchedEntries.get(index);

                    // Open entries may only carry extra keys listed in a string array resource
                    // named after the component's simple class name (a.b.Foo reads array Foo),
                    // plus innerPkg and comResourceName. An unknown key, a missing resource or any
                    // exception drops the entry.
                    if (Open.class.getSimpleName().equals(
                            entry.getIntent().getMatch())) {
                        try {
                            String cls = entry.getIntent().getComponent().getClassName();
                            String name = cls.substring(cls.lastIndexOf(".") + 1, cls.length());
                            String[] extra = context.getResources().getStringArray(context.getResources().getIdentifier(name, "array", context.getPackageName()));

                            List<String> list = new ArrayList<String>();
                            if (extra != null) {
                                for (String each : extra) {
                                    list.add(each);
                                }
                            }
                            list.add("innerPkg");
                            list.add("comResourceName");

                            if (!list.containsAll(entry.getIntent().extraMap.keySet())) {
                                matchedEntries.remove(index);
                                --count;
                                --index;
                                continue;
                            }
                        } catch (Exception e) {
                            matchedEntries.remove(index);
                            --count;
                            --index;
                            continue;
                        }
                    }
                    // Stored before the connection check, so statusById also keeps statuses of
                    // entries dropped afterwards.
                    statusById.put(entry.getId(), status(context, entry));

                    String connection = entry.getIntent().getStringExtra("connection");
                    // The connection extra must parse as an integer; when it is absent,
                    // EntryConfig's default applies. An entry needing level 2 is dropped when the
                    // network level is 1.
                    int network = connection == null ? EntryConfig.DEFAULT_CONNECTION : Integer.parseInt(connection);
                    if (nt < network) {
                        matchedEntries.remove(index);
                        --count;
                        --index;
                        continue;
                    }
                }

                final EntryMatcher matcher = createMatcher(context, entry);
                if (matcher != null) {
                    matcher.match(entry, initial);
                }
                synchronized (EntryManager.this) {
                    // Only entries left at STATUS_OPEN with a resolved matcher stay.
                    if (entry.getStatus() != Entry.STATUS_OPEN || matcher == null) {
                        matchedEntries.remove(index);
                        --count;
                        --index;
                    }
                }
            }
            matchedEntries = sortByPriority(matchedEntries);
        } else {
            matchedEntries = threadLocal.get();
        }
        return matchedEntries;
    }

    ConcurrentHashMap<String, Integer> statusById = new ConcurrentHashMap<String, Integer>();

    // 排序优先级：3 最先，其次 2，最后 1
    private final int status(Context context, Entry entry) {
        // Non-search entries with an ad_id get 1 if their package or the ad's package is
        // installed, 3 if the ad query is available, else 2; without an ad_id they get 2. Search
        // entries get 1 without a data URI. Otherwise {search_key} is replaced by the encoded text
        // (a b becomes a%20b), giving 1 if ConfigStore reports that URL available, else 2.
        if (entry.getIntent().getMatch().indexOf("EntryMatcherSearch") == -1) {
            String adid = entry.getIntent().getStringExtra("ad_id");
            if (adid != null) {
                String pkgName = entry.getIntent().getPackage();
                AdQuery adQuery = new AdQuery(context);
                adQuery.setAdId(adid);
                AdResult adResult = adQuery.execute();
                if (SystemUtils
                        .isInstalled(context, pkgName)
                        || (adResult != null
                        && SystemUtils
                        .isInstalled(context, adResult
                                .getPackageName()))) {
                    return 1;
                } else if (adQuery.isAvailable()) {
                    return 3;
                } else {
                    return 2;
                }
            }
            return 2;
        } else {
            Uri uri = entry.getIntent().getData();
            if (uri != null) {
                String keywordUrl = uri.toString().replace("{search_key}", Uri.encode(entry.getText()));
                return config.isAvailable(keywordUrl) ? 1 : 2;
            } else {
                return 1;
            }

        }
    }

    /**
     * Regroups in place, status 3 first, then 2, then 1, keeping input order within each group:
     * statuses 1, 3, 2, 3 on A, B, C, D give B, D, C, A. A status outside 1 to 3 matches no case,
     * so that entry is not added back after the clear.
     */
    private synchronized ArrayList<Entry> sortByPriority(
            ArrayList<Entry> entries) {
        if (entries.size() > 1) {

            ArrayList<Entry> priority1 = new ArrayList<Entry>();
            ArrayList<Entry> priority2 = new ArrayList<Entry>();
            ArrayList<Entry> priority3 = new ArrayList<Entry>();

            for (Entry entry : entries) {
                switch (statusById.get(entry.getId())) {
                    case 1: {
                        priority3.add(entry);
                        break;
                    }
                    case 2: {
                        priority2.add(entry);
                        break;
                    }
                    case 3: {
                        priority1.add(entry);
                        break;
                    }
                }
            }
            // 获得以后清空data
            entries.clear();
            entries.addAll(priority1);
            entries.addAll(priority2);
            entries.addAll(priority3);
        }
        return entries;
    }
}
