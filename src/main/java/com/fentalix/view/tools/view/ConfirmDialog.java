package com.fentalix.view.tools.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.screensaver.view.content.view.DialogBuilder;

/**
 * A titled message with a negative and a positive button; subclasses say what each button does.
 */
public abstract class ConfirmDialog {

	private final Dialog dialog;

	public ConfirmDialog(Context context, String msg, String title, String negativeText,
			String positiveText, boolean showNow) {
		TextView titleView = new TextView(context);
		titleView.setText(title);
		titleView.setTextSize(18);
		titleView.setGravity(Gravity.CENTER);

		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		TextView message = new TextView(context);
		message.setText(msg);
		message.setTextSize(16);
		content.addView(message);

		LinearLayout buttons = new LinearLayout(context);
		Button negative = new Button(context);
		negative.setText(negativeText);
		negative.setOnClickListener(new ConfirmButtonListener(this, true));
		buttons.addView(negative, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		Button positive = new Button(context);
		positive.setText(positiveText);
		positive.setOnClickListener(new ConfirmButtonListener(this, false));
		buttons.addView(positive, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		content.addView(buttons);

		dialog = DialogBuilder.create(context, titleView, content);
		if (showNow) {
			dialog.show();
		}
	}

	public abstract void negativeEvent();

	public abstract void positionEvent();

	public void dississ() {
		dialog.dismiss();
	}
}
