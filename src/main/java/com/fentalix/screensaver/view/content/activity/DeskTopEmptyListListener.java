/*
 * Handles a load-more result for the desktop list. It hides the loading footer, clears the
 * loading-more flag and refreshes the list. Once the manager is marked loaded, it also shows a tip
 * and removes the footer.
 */
package com.fentalix.screensaver.view.content.activity;

import android.view.View;

import com.fentalix.screensaver.view.content.view.ResourceTip;
import com.fentalix.tool.ResourceUtil;

import java.util.List;

final class DeskTopEmptyListListener implements ResultListener {
    private DeskTopActivity activity;

    DeskTopEmptyListListener(DeskTopActivity deskTopActivity) {
        this.activity = deskTopActivity;
    }

    @Override
    public final void onResult(List list) {
        // With no adapter there is nothing to refresh, so the result is dropped.
        if (this.activity.adapter == null) {
            return;
        }
        this.activity.footerView.setVisibility(View.GONE);
        this.activity.loadingMore = false;
        if (this.activity.adapter != null) {
            this.activity.onScrollPositionChanged(list.size());
            this.activity.adapter.notifyDataSetChanged();
            if (ThemeResourceManager.getInstance(this.activity).isLoaded()) {
                new ResourceTip().show(this.activity, this.activity.getResources().getString(ResourceUtil.getStringId(this.activity, "toast_resource_hasnot_resource")), 1);
                this.activity.listView.removeFooterView(this.activity.footerView);
            }
        }
    }
}
