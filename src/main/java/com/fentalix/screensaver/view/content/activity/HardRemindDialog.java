package com.fentalix.screensaver.view.content.activity;

import android.content.Context;
import android.widget.CheckBox;

import com.fentalix.view.tools.view.ConfirmDialog;

/**
 * The reminder shown before a resource is set as the screensaver. Sure sets it (switchResource),
 * negative only closes; with "not remind" ticked the detail's prefs keep "hard_remind_off" and the
 * reminder is skipped from then on.
 */
final class HardRemindDialog extends ConfirmDialog {
    private final BaseDetail detail;
    private final CheckBox notRemindBox;

    HardRemindDialog(BaseDetail detail, Context context, String title, String message, String sure, String negative, String notRemind) {
        // ConfirmDialog takes the message before the title and the negative label before the sure
        // label, the reverse of this constructor's order.
        super(context, message, title, negative, sure, false);
        this.detail = detail;
        notRemindBox = new CheckBox(context);
        notRemindBox.setText(notRemind);
        addView(notRemindBox);
    }

    @Override
    public void negativeEvent() {
        close();
    }

    @Override
    public void positiveEvent() {
        close();
        detail.switchResource();
    }

    /**
     * Both buttons save the box's state, so closing with it unticked writes false and turns the
     * reminder back on.
     */
    private void close() {
        dismiss();
        // commit writes synchronously, so the next onSetClicked already sees the new value.
        detail.prefs.edit().putBoolean("hard_remind_off", notRemindBox.isChecked()).commit();
    }
}
