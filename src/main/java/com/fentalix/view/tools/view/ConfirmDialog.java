package com.fentalix.view.tools.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.screensaver.view.content.view.DialogBuilder;

/**
 * A titled message with a negative and a positive button; subclasses say what each button does.
 */
public abstract class ConfirmDialog {

	private final Dialog dialog;
	private final LinearLayout content;

	public ConfirmDialog(Context context, String msg, String title, String negativeText,
			String positiveText, boolean showNow) {
		TextView titleView = new TextView(context);
		titleView.setText(title);
		titleView.setTextSize(18);
		titleView.setGravity(Gravity.CENTER);

		content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		TextView message = new TextView(context);
		message.setText(msg);
		message.setTextSize(16);
		content.addView(message);

		LinearLayout buttons = new LinearLayout(context);
		Button negative = new Button(context);
		negative.setText(negativeText);
		negative.setOnClickListener(new ConfirmButtonListener(this, true));
		// Width 0 with weight 1 on both buttons splits the row into equal halves.
		buttons.addView(negative, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		Button positive = new Button(context);
		positive.setText(positiveText);
		positive.setOnClickListener(new ConfirmButtonListener(this, false));
		buttons.addView(positive, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		content.addView(buttons);

		dialog = DialogBuilder.create(context, titleView, content);
		// With showNow false the dialog stays hidden until show(), so addView can fill it first.
		if (showNow) {
			dialog.show();
		}
	}

	/** Adds a view below the message, above the buttons. */
	protected final void addView(View view) {
		// The buttons row is always the last child, so inserting just before it keeps the buttons
		// at the bottom: with message and buttons only, the view goes in at index 1.
		content.addView(view, content.getChildCount() - 1);
	}

	public void show() {
		dialog.show();
	}

	public abstract void negativeEvent();

	public abstract void positiveEvent();

	public void dismiss() {
		dialog.dismiss();
	}
}
