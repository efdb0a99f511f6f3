package com.fentalix.controler.tools.entry.match;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Web search: opens the entry's data, a URL template, with {search_key} replaced by the entry's
 * text.
 */
public class EntryMatcherSearch extends DefaultEntryMatcher {

    public EntryMatcherSearch(Context context) {
        super(context);
    }

    @Override
    protected void toDo(Context context, Entry entry) {
        String url = entry.getIntent().getDataString().replace("{search_key}", Uri.encode(entry.getText()));
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
