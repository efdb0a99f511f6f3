package com.fentalix.screensaver.view.content.activity;

import android.view.View;

import com.fentalix.tool.ResourceUtil;

/** The detail's buttons: set as screensaver, or preview. */
final class DetailButtonListener implements View.OnClickListener {
    private final SPDetailActivity activity;

    DetailButtonListener(SPDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any view other than detail_set is taken as the preview button, so only these two views
        // may share this listener.
        if (v.getId() == ResourceUtil.getViewId(activity, "detail_set")) {
            activity.onSetClicked();
        } else {
            activity.loadResource(true);
        }
    }
}
