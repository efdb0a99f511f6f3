package com.fentalix.screensaver.view.content.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the theme list when its refresh broadcast arrives.
 */
final class DeskTopRefreshBroadcast extends BroadcastReceiver {
    private final DeskTopActivity activity;

    DeskTopRefreshBroadcast(DeskTopActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Every matching broadcast reloads the whole list, and nothing here filters repeats.
        activity.loadData();
    }
}
