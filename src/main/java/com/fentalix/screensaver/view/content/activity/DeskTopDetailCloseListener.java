/*
 * A click listener that closes the desktop detail screen by finishing its activity.
 */
package com.fentalix.screensaver.view.content.activity;

import android.view.View;

final class DeskTopDetailCloseListener implements View.OnClickListener {
    private DeskTopDetailActivity activity;

    DeskTopDetailCloseListener(DeskTopDetailActivity deskTopDetailActivity) {
        this.activity = deskTopDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
