/*
 * Handles the exit button of PopupDialog's exit prompt. It always cancels the owner's dialog
 * first. When the follow-up flag is false, it calls the owner's onExitConfirmed at once; otherwise
 * it builds and shows a second two-button dialog. One button of that dialog sets a use mode
 * through DismissAndRecordListener; the other goes to DismissThenShowListener, which can end in
 * onExitConfirmed or in opening the url. So onExitConfirmed may run here, later, or not at all,
 * depending on the buttons pressed.
 */
package com.fentalix.screensaver.view.content.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.convert.util.DisplayUtil;
import com.fentalix.tool.ResourceUtil;

final class ExitClickListener implements View.OnClickListener {
	/**
	 * Supplies the shared dialog and text sizes, and is passed down the chain of listeners.
	 */
	private PopupDialog owner;
	/**
	 * Set once by PopupDialog.showExitDialog: true only when a url was given and DaEngine reported
	 * mode one at that moment.
	 */
	private final boolean showVersonDailog;
	private final String url;
	private final Context context;

	ExitClickListener(PopupDialog owner, boolean showVersonDailog, Context context, String url) {
		this.owner = owner;
		this.showVersonDailog = showVersonDailog;
		this.context = context;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		// Uses cancel rather than dismiss, so the owner's OnCancelListener runs before either
		// branch below.
		owner.dialog.cancel();
		if (!showVersonDailog) {
			owner.onExitConfirmed();
			return;
		}
		
		int dialogMessageBgId = ResourceUtil.getDrawableId(context, "dialog_message_bg");
		int dialogTitleColor = context.getResources().getColor(
				ResourceUtil.getColorId(context, "dialog_title_color"));
		int dialogTitleBgId = ResourceUtil.getDrawableId(context, "dialog_title_bg");
		
		int dialogContentColor = context.getResources().getColor(ResourceUtil.getColorId(context, "dialog_message_color"));
		int dialogButtonTextColor = context.getResources().getColor(ResourceUtil.getColorId(context, "color_text_1"));
		int dialogButtonBgId = ResourceUtil.getDrawableId(context, "button_1_bg");
		
		// A new Dialog is made per click. It is cancelable by default, and closing it with the
		// back key runs neither button listener, so onExitConfirmed is skipped.
		Dialog msgDialog = new Dialog(context);
		Window win = msgDialog.getWindow();
		win.requestFeature(Window.FEATURE_NO_TITLE);
		win.setBackgroundDrawable(new ColorDrawable());
		
		LinearLayout parentLayout = new LinearLayout(context);
		parentLayout.setOrientation(LinearLayout.VERTICAL);
		
		int screenWidth = DisplayUtil.getScreenWidth(context);  
		int dialogWidth = screenWidth * 9 / 10 ;
		
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams( dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		param.gravity = Gravity.CENTER ;
		parentLayout.setLayoutParams(param);
		
		LinearLayout topLayout = new LinearLayout(context);
		// The row wraps its content; the title's 50 dp height comes from setHeight below.
		LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		topLayout.setBackgroundResource(dialogTitleBgId);
		TextView tvTitle = new TextView(context, null);
		// Text sizes are read from the owner's fields at click time, in sp.
		tvTitle.setTextSize(owner.titleTextSize);
		tvTitle.setTextColor(dialogTitleColor);
		tvTitle.setHeight(DisplayUtil.dipToPx(context, 50));
		tvTitle.setText("免费试用？");
		tvTitle.setPadding(0, 0, 0, 10);
		tvTitle.setGravity(Gravity.CENTER);
		topLayout.addView(tvTitle, topParams);
		
		TextView tvMessage = new TextView(context);
		tvMessage.setText("不想付积分，要不要先免费试用一下？");
		tvMessage.setTextColor(dialogContentColor);
		tvMessage.setTextSize(owner.messageTextSize);
		tvMessage.setGravity(Gravity.CENTER_VERTICAL);
		tvMessage.setPadding(10, 5, 10, 5);
		
		LinearLayout bottomButtonLayout = new LinearLayout(context);
		bottomButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
		bottomButtonLayout.setPadding(DisplayUtil.dipToPx(context, 20), DisplayUtil.dipToPx(context, 18), DisplayUtil.dipToPx(context, 20), DisplayUtil.dipToPx(context, 18));
		
		Button leftBtn = new Button(context, null );
		leftBtn.setTextSize(owner.buttonTextSize);
		leftBtn.setTextColor(dialogButtonTextColor);
		leftBtn.setBackgroundResource(dialogButtonBgId);
		leftBtn.setText("否");
		// The button labelled 否 dismisses this dialog and opens the next prompt in
		// DismissThenShowListener, passing the url along.
		leftBtn.setOnClickListener(new DismissThenShowListener(owner, msgDialog, context, url));
		
		Button rightBtn = new Button(context, null );
		rightBtn.setTextSize(owner.buttonTextSize);
		rightBtn.setTextColor(dialogButtonTextColor);
		rightBtn.setBackgroundResource(dialogButtonBgId);
		rightBtn.setText("是");
		// The button labelled 是 dismisses this dialog and sets use mode 2; the exit callback does
		// not run on this path.
		rightBtn.setOnClickListener(new DismissAndRecordListener(owner, msgDialog, context));
		
		// Full width with wrapped height; messageLayout.addView below keeps these params.
		bottomButtonLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		bottomButtonLayout.setPadding(DisplayUtil.dipToPx(context, 20), DisplayUtil.dipToPx(context, 18), DisplayUtil.dipToPx(context, 20), DisplayUtil.dipToPx(context, 18));
		
		LinearLayout.LayoutParams leftBtnParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, DisplayUtil.dipToPx(context, 40));
		leftBtnParam.weight = 1;
		leftBtnParam.rightMargin = DisplayUtil.dipToPx(context, 10);
		leftBtn.setHeight(DisplayUtil.dipToPx(context, 40));
		LinearLayout.LayoutParams rightBtnParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, DisplayUtil.dipToPx(context, 40));
		rightBtnParam.weight = 1;
		// This button's params use a left margin instead of a right margin, unlike the button
		// above.
		rightBtnParam.leftMargin = DisplayUtil.dipToPx(context, 10);
		rightBtn.setHeight(DisplayUtil.dipToPx(context, 40));
		
		// rightBtn is added first with leftBtnParam, so 是 sits on the left with a 10 dp right
		// margin, and 否 sits on the right with a 10 dp left margin, leaving 20 dp between them.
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
		
		// param gives the content nine tenths of the screen width, e.g. 648 px on a 720 px screen.
		msgDialog.setContentView(parentLayout, param);
		
		
		// Shown right after the owner's dialog was cancelled above.
		msgDialog.show();
	}
}
