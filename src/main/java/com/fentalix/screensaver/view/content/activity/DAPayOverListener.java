/*
 * When use is granted for an ad request, this keeps the base handling and then calls payOver on
 * the DAActivity.
 */
package com.fentalix.screensaver.view.content.activity;

import com.fentalix.da.wrapper.AdRequest;
import com.fentalix.da.wrapper.UseCallback;

final class DAPayOverListener extends UseCallback {
    private DAActivity activity;

    DAPayOverListener(DAActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void grantUse(AdRequest adRequest) {
        super.grantUse(adRequest);
        this.activity.payOver();
    }
}
