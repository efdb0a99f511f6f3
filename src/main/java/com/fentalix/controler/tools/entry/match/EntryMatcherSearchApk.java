package com.fentalix.controler.tools.entry.match;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** App search: looks the entry's text up in the app market. */
public class EntryMatcherSearchApk extends DefaultEntryMatcher {

    public EntryMatcherSearchApk(Context context) {
        super(context);
    }

    @Override
    protected void toDo(Context context, Entry entry) {
        Uri uri = Uri.parse("market://search?q=" + Uri.encode(entry.getText()));
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
