package com.fentalix.controler.tools.entry.match;

import android.content.Context;

import com.fentalix.controler.tools.download.DownloadManager;

/**
 * Downloads the app of the entry (intent data: the apk's URL, package: the app) with a progress
 * notification, then installs it; opens it instead when it is installed.
 */
public class EntryMatcherNotifyDownload extends DefaultEntryMatcher {

    public EntryMatcherNotifyDownload(Context context) {
        super(context);
    }

    @Override
    protected void toDo(Context context, Entry entry) {
        DownloadManager.getInstance(context).downloadApp(entry.getIntent().getDataString(),
                entry.getIntent().getPackage(), true, new NotifyDownloadListener(this, entry, context));
    }
}
