/*
 * Click handler that replaces one dialog with another. It dismisses the dialog it was given, then
 * builds and shows a new two-button dialog styled from named resources and the owner's text sizes.
 * One button dismisses it and runs the owner's exit callback through RetryClickListener; the other
 * dismisses it and opens the stored url through OpenUrlClickListener. Each click builds a fresh
 * dialog, so nothing carries over between clicks.
 */
package com.fentalix.screensaver.view.content.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.convert.util.DisplayUtil;
import com.fentalix.tool.ResourceUtil;

/** Dismisses the trial prompt and offers the ad-free version instead. */
final class DismissThenShowListener implements View.OnClickListener {
	
	/**
	 * Supplies the text sizes and is passed on to RetryClickListener, which calls its
	 * onExitConfirmed.
	 */
	private PopupDialog owner;
	private final Dialog dialog;
	private final Context context;
	
	/**
	 * Handed unchanged to OpenUrlClickListener, which parses it as the target of a view intent.
	 */
	private final String url;

	DismissThenShowListener(PopupDialog owner, Dialog dialog, Context context, String url) {
		this.owner = owner;
		this.dialog = dialog;
		this.context = context;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		// The first dialog is dismissed before the new one is built, so the two are not left
		// stacked.
		dialog.dismiss();
		
		
		int dialogMessageBgId = ResourceUtil.getDrawableId(context, "dialog_message_bg");
		
		// Colors and backgrounds are looked up by name on each click through ResourceUtil, using
		// the same names as ExitClickListener.
		int dialogTitleColor = context.getResources().getColor(
				ResourceUtil.getColorId(context, "dialog_title_color"));
		int dialogTitleBgId = ResourceUtil.getDrawableId(context, "dialog_title_bg");
		
		int textColor1 = context.getResources().getColor(ResourceUtil.getColorId(context, "color_text_1"));
		int bgId1 = ResourceUtil.getDrawableId(context, "button_1_bg");
		
		int dialogContentColor = context.getResources().getColor(ResourceUtil.getColorId(context, "dialog_message_color"));
		
		// Unlike DialogBuilder, this dialog keeps the default cancelable setting, so the back key
		// can close it without either button listener running.
		Dialog msgDialog = new Dialog(context);
		Window win = msgDialog.getWindow();
		// requestFeature has to precede the setContentView call further down.
		win.requestFeature(Window.FEATURE_NO_TITLE);
		win.setBackgroundDrawable(new ColorDrawable());
		
		LinearLayout parentLayout = new LinearLayout(context);
		parentLayout.setOrientation(LinearLayout.VERTICAL);
		
		int screenWidth = DisplayUtil.getScreenWidth(context);  
		// Integer math: a 720 px screen gives 720 * 9 / 10 = 648 px.
		int dialogWidth = screenWidth * 9 / 10 ;
		
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams( dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		param.gravity = Gravity.CENTER ;
		parentLayout.setLayoutParams(param);
		
		LinearLayout topLayout = new LinearLayout(context);
		// The row wraps its content; the 50 dp height comes from tvTitle.setHeight below.
		LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		topLayout.setBackgroundResource(dialogTitleBgId);
		TextView tvTitle = new TextView(context, null);
		// The sizes are read from the owner's fields at click time and applied as sp, the default
		// unit of setTextSize.
		tvTitle.setTextSize(owner.titleTextSize);
		tvTitle.setTextColor(dialogTitleColor);
		tvTitle.setText("绿色版本？");
		tvTitle.setHeight(DisplayUtil.dipToPx(context, 50));
		tvTitle.setPadding(0, 0, 0, 10);
		tvTitle.setGravity(Gravity.CENTER);
		topLayout.addView(tvTitle, topParams);
		
		TextView tvMessage = new TextView(context);
		tvMessage.setText("下载免费无广告版？");
		tvMessage.setTextColor(dialogContentColor);
		tvMessage.setTextSize(owner.messageTextSize);
		tvMessage.setGravity(Gravity.CENTER_VERTICAL);
		tvMessage.setPadding(10, 5, 10, 5);
		
		LinearLayout bottomButtonLayout = new LinearLayout(context);
		bottomButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
		bottomButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
		bottomButtonLayout.setPadding(DisplayUtil.dipToPx(context, 20), DisplayUtil.dipToPx(context, 18), DisplayUtil.dipToPx(context, 20), DisplayUtil.dipToPx(context, 18));
		
		Button leftBtn = new Button(context, null );
		leftBtn.setTextSize(owner.buttonTextSize);
		leftBtn.setTextColor(textColor1);
		leftBtn.setBackgroundResource(bgId1);
		leftBtn.setText("否");
		// The button labelled 否 dismisses this dialog and then calls owner.onExitConfirmed().
		leftBtn.setOnClickListener(new RetryClickListener(owner, msgDialog));
		
		Button rightBtn = new Button(context, null );
		rightBtn.setTextSize(owner.buttonTextSize);
		rightBtn.setTextColor(textColor1);
		rightBtn.setBackgroundResource(bgId1);
		rightBtn.setText("是");
		// The button labelled 是 dismisses this dialog and opens url in whatever activity handles a
		// view intent for it.
		rightBtn.setOnClickListener(new OpenUrlClickListener(owner, msgDialog, url, context));
		
		// Equal weights of 1 split the row between the two buttons, each 40 dp tall with a 10 dp
		// right margin.
		LinearLayout.LayoutParams leftBtnParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, DisplayUtil.dipToPx(context, 40));
		leftBtnParam.weight = 1;
		leftBtnParam.rightMargin = DisplayUtil.dipToPx(context, 10);
		leftBtn.setHeight(DisplayUtil.dipToPx(context, 40));
		LinearLayout.LayoutParams rightBtnParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, DisplayUtil.dipToPx(context, 40));
		rightBtnParam.weight = 1;
		rightBtnParam.rightMargin = DisplayUtil.dipToPx(context, 10);
		rightBtn.setHeight(DisplayUtil.dipToPx(context, 40));
		
		// rightBtn is added first, so it sits on the left and leftBtn on the right; each takes the
		// other's params, which are identical here.
		bottomButtonLayout.addView(rightBtn,leftBtnParam);
		bottomButtonLayout.addView(leftBtn, rightBtnParam);
		parentLayout.addView(topLayout);
		
		
		LinearLayout messageLayout = new LinearLayout(context);
		messageLayout.setOrientation(LinearLayout.VERTICAL);
		messageLayout.setLayoutParams(param);
		messageLayout.setBackgroundResource(dialogMessageBgId);
		messageLayout.addView(tvMessage);
		messageLayout.addView(bottomButtonLayout);
		messageLayout.setPadding(10, 10, 10, 10);
		
		parentLayout.addView(messageLayout);
		
		// Passing param applies the nine-tenths width to the content inside the window.
		msgDialog.setContentView(parentLayout, param);
		
		
		// The owner's dialog is already cancelled, so this becomes the only prompt on screen.
		msgDialog.show();
	}
}
