/*
 * Handles the SP detail screen's result messages on the handler's thread. Codes 1 to 4 each close
 * the loading dialog if it is showing. Then 1 opens the screen preview, 2 shows the load-success
 * toast and turns on the screen_switcher setting, 3 shows the resource tip dialog for the current
 * item, and 4 does nothing more. Code 10 refreshes the gallery's adapter.
 */
package com.fentalix.screensaver.view.content.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.fentalix.controler.tools.settings.SettingsManager;
import com.fentalix.screensaver.view.content.adapter.DetailAdapter;
import com.fentalix.screensaver.view.content.view.ResourceTip;
import com.fentalix.screensaver.view.saver.extend.ScreenPreviewActivity;
import com.fentalix.tool.ResourceUtil;

final class DetailMessageHandler extends Handler {
    private SPDetailActivity activity;

    DetailMessageHandler(SPDetailActivity spDetailActivity) {
        this.activity = spDetailActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 1) {
            // The preview starts only when the dialog was showing, so a second code 1 after the
            // dialog is gone starts nothing.
            if (this.activity.loadingDialog != null && this.activity.loadingDialogShowing) {
                this.activity.loadingDialog.dismiss();
                this.activity.loadingDialogShowing = false;
                Intent intent = new Intent();
                // setFlags replaces any earlier flags before addFlags adds the second.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.setClass(this.activity, ScreenPreviewActivity.class);
                this.activity.startActivity(intent);
            }
        } else if (message.what == 2) {
            if (this.activity.loadingDialog != null && this.activity.loadingDialogShowing) {
                this.activity.loadingDialog.dismiss();
                this.activity.loadingDialogShowing = false;
            }
            this.activity.toastView.show(this.activity, this.activity.getString(ResourceUtil.getStringId(this.activity, "toast_resource_load_success")), 0);
            // The setting is written only when it reads false, so an existing true value is left
            // untouched.
            if (!SettingsManager.getInstance(this.activity).getBoolean("screen_switcher")) {
                SettingsManager.getInstance(this.activity).putBoolean("screen_switcher", true);
            }
        } else if (message.what == 3) {
            if (this.activity.loadingDialog != null && this.activity.loadingDialogShowing) {
                this.activity.loadingDialog.dismiss();
                this.activity.loadingDialogShowing = false;
            }
            ResourceTip.showDialog(this.activity, this.activity.getCurrentResource());
        } else if (message.what == 4) {
            if (this.activity.loadingDialog != null && this.activity.loadingDialogShowing) {
                this.activity.loadingDialog.dismiss();
                this.activity.loadingDialogShowing = false;
            }
        } else if (message.what == 10) {
            if (this.activity.gallery.getAdapter() != null) {
                // The cast assumes the gallery's adapter is a DetailAdapter; the null check skips
                // the refresh before an adapter is set.
                DetailAdapter adapter = (DetailAdapter) this.activity.gallery.getAdapter();
                adapter.notifyDataSetChanged();
            }
        }
    }
}
