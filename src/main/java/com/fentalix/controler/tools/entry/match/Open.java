/*
 * Launches an installed app for an EntryInfo click, checking installation by the intent's package.
 * When the intent names no usable class, the package's launch intent is started with action, data,
 * categories and source bounds taken from the entry intent; otherwise the entry intent itself is
 * started. Nothing happens when the package is not installed.
 */
package com.fentalix.controler.tools.entry.match;

import android.content.Context;
import android.content.Intent;

import com.convert.util.AppUtils;
import com.fentalix.controler.tools.entry.data.EntryInfo;

public class Open extends DefaultEntryMatcher {

    public Open(Context context) {
        super(context);
    }

    @Override
    protected void toDo(Context context, EntryInfo entry) {
        String pkg = entry.getIntent().getPackage();
        if (AppUtils.isAppInstalled(context, pkg)) {
            String className = entry.getIntent().getComponent().getClassName();
            // A null, blank or literal null class name all count as no explicit class;
            // getComponent must still be non-null to reach this check.
            if (className == null || "".equals(className.trim()) || "null".equals(className)) {
                Intent intent = AppUtils.getLaunchIntent(context, pkg);
                // These flags let the entry intent's action, data, categories and source bounds
                // replace the launch intent's, while its component stays.
                intent.fillIn(entry.getIntent(), Intent.FILL_IN_ACTION
                        | Intent.FILL_IN_DATA | Intent.FILL_IN_CATEGORIES
                        | Intent.FILL_IN_SOURCE_BOUNDS);
                // The application context starts the activity, so FLAG_ACTIVITY_NEW_TASK is
                // required.
                context.getApplicationContext().startActivity(
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } else {
                context.getApplicationContext().startActivity(
                        entry.getIntent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    }
}
