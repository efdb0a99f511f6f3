/*
 * Keeps the detail screen in step with its gallery. On each item switch it updates the resource
 * shown and handles reaching the end of the list.
 */
package com.fentalix.screensaver.view.content.activity;

import com.fentalix.tool.ResourceUtil;
import com.fentalix.view.tools.view.OnItemSwitchListener;

final class DetailEndListener implements OnItemSwitchListener {
    private SPDetailActivity activity;

    DetailEndListener(SPDetailActivity spDetailActivity) {
        this.activity = spDetailActivity;
    }

    @Override
    public final void onItemSwitched() {
        this.activity.updateResource(this.activity.getCurrentResource());
        // On the last item: load more, or tell the user once that this is the end.
        if (this.activity.gallery.getSelectedItemPosition() >= this.activity.getResourceList().size() - 1) {
            // The end test is >= size - 1. With 5 resources, position 4 counts as the end, and an
            // empty list makes every position the end.
            if (!this.activity.allLoaded) {
                this.activity.loadData(false);
                return;
            }
            if (this.activity.lastTipShown) {
                return;
            }
            this.activity.toastView.show(this.activity, this.activity.getString(ResourceUtil.getStringId(this.activity, "toast_resource_goto_last")), 0);
            this.activity.lastTipShown = true;
        }
    }
}
