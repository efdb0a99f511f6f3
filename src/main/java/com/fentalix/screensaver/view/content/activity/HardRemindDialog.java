package com.fentalix.screensaver.view.content.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.screensaver.view.content.view.DialogBuilder;
import com.fentalix.tool.ResourceUtil;

/**
 * The reminder shown before a resource is set as the screensaver. Sure sets it (switchResource),
 * negative only closes; with "not remind" ticked the detail's prefs keep "hard_remind_off" and the
 * reminder is skipped from then on.
 */
final class HardRemindDialog implements View.OnClickListener {
    private final BaseDetail detail;
    private final Dialog dialog;
    private final CheckBox notRemindBox;
    private final Button sureButton;

    HardRemindDialog(BaseDetail detail, Context context, String title, String message, String sure, String negative, String notRemind) {
        this.detail = detail;
        int titleColor = context.getResources().getColor(ResourceUtil.getColorId(context, "dialog_title_color"));
        int messageColor = context.getResources().getColor(ResourceUtil.getColorId(context, "dialog_message_color"));
        int buttonColor = context.getResources().getColor(ResourceUtil.getColorId(context, "color_text_1"));

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(titleColor);
        titleView.setTextSize(18);
        titleView.setGravity(Gravity.CENTER);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setTextColor(messageColor);
        messageView.setTextSize(16);
        content.addView(messageView);
        notRemindBox = new CheckBox(context);
        notRemindBox.setText(notRemind);
        notRemindBox.setTextColor(messageColor);
        content.addView(notRemindBox);

        LinearLayout buttons = new LinearLayout(context);
        sureButton = new Button(context);
        sureButton.setText(sure);
        sureButton.setTextColor(buttonColor);
        sureButton.setBackgroundResource(ResourceUtil.getDrawableId(context, "button_1_bg"));
        sureButton.setOnClickListener(this);
        Button negativeButton = new Button(context);
        negativeButton.setText(negative);
        negativeButton.setTextColor(buttonColor);
        negativeButton.setBackgroundResource(ResourceUtil.getDrawableId(context, "button_5_bg"));
        negativeButton.setOnClickListener(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        params.setMargins(10, 10, 10, 10);
        buttons.addView(sureButton, params);
        buttons.addView(negativeButton, params);
        content.addView(buttons);

        dialog = DialogBuilder.create(context, titleView, content);
    }

    void show() {
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        detail.prefs.edit().putBoolean("hard_remind_off", notRemindBox.isChecked()).commit();
        if (v == sureButton) {
            detail.switchResource();
        }
    }
}
