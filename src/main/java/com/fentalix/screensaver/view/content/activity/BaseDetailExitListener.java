/*
 * An exit-confirmation popup for a BaseDetail screen. On confirm it sets the detail's flag, closes
 * it with the exit animation, then submits collected data.
 */
package com.fentalix.screensaver.view.content.activity;

import android.content.Context;

import com.convert.util.AppUtils;
import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.screensaver.view.content.view.PopupDialog;

final class BaseDetailExitListener extends PopupDialog {
    private BaseDetail detail;

    BaseDetailExitListener(BaseDetail baseDetail, Context context) {
        super(context);
        this.detail = baseDetail;
    }

    @Override
    public final void onExitConfirmed() {
        this.detail.downloading = true;
        this.detail.finish();
        AppUtils.playExitAnimation(this.detail);
        // A failed submission is only logged, so it cannot stop the exit that has already
        // happened.
        try {
            DataCollector.submit(this.detail);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
