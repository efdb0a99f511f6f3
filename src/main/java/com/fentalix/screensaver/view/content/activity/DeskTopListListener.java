/*
 * Handles a theme list result: it refreshes the adapter, records the list's size as
 * lastScrollPosition, then shows the list view. Nothing happens when there is no adapter.
 */
package com.fentalix.screensaver.view.content.activity;

import java.util.List;

final class DeskTopListListener implements ResultListener {
    private DeskTopActivity activity;

    DeskTopListListener(DeskTopActivity deskTopActivity) {
        this.activity = deskTopActivity;
    }

    @Override
    public final void onResult(List list) {
        if (this.activity.adapter == null) {
            return;
        }
        this.activity.adapter.notifyDataSetChanged();
        this.activity.lastScrollPosition = list.size();
        this.activity.showListView();
    }
}
