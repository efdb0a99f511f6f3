/*
 * Base class for an exit confirmation dialog. Subclasses supply onExitConfirmed, and
 * showExitDialog builds its layout into the one Dialog made in the constructor, then shows it. The
 * listeners in this package share that Dialog and the three text-size fields through package
 * access: CancelClickListener and ExitClickListener cancel it, and the follow-up dialogs read the
 * sizes. Exit is reached through ExitClickListener, either at once or after further prompts, while
 * the second button only cancels. showExitDialog needs an Activity context.
 */
package com.fentalix.screensaver.view.content.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.convert.util.DisplayUtil;
import com.fentalix.da.wrapper.DaEngine;
import com.fentalix.tool.ResourceUtil;

public abstract class PopupDialog {
	
	/**
	 * Sizes are in sp, the default unit of setTextSize. The follow-up dialogs read them too, so
	 * changing them changes every dialog in the chain.
	 */
	int buttonTextSize = 18;
	int titleTextSize = 18;
	int messageTextSize = 16;
	/**
	 * Created once per instance; each showExitDialog call replaces its content view and cancel
	 * listener rather than making a new dialog.
	 */
	Dialog dialog;
	
	public PopupDialog(Context context) {
		dialog = new Dialog(context);
		Window win = dialog.getWindow();
		win.requestFeature(Window.FEATURE_NO_TITLE);
		// requestFeature must come before any setContentView, which is why it runs once here
		// rather than in showExitDialog.
		win.setBackgroundDrawable(new ColorDrawable());
	}
	
	/**
	 * content may be null, leaving only the title and buttons; url may be null, which turns the
	 * follow-up prompts off.
	 */
	public final void showExitDialog(Context context ,View content, String url) {
		
		int dialogMessageBgId = ResourceUtil.getDrawableId(context, "dialog_message_bg");
		// The title and the exit button's text share color_text_4.
		int dialogTitleColor = context.getResources().getColor(ResourceUtil.getColorId(context, "color_text_4"));
		int dialogTitleBgId = ResourceUtil.getDrawableId(context, "dialog_title_bg");
		
		int redButtonTextColor = context.getResources().getColor(ResourceUtil.getColorId(context, "color_text_4"));
		int redButtonColorId = ResourceUtil.getDrawableId(context, "button_1_bg");
		
		int greenButtonTextColor = context.getResources().getColor(ResourceUtil.getColorId(context, "color_text_2"));
		int greenButtonColorId = ResourceUtil.getDrawableId(context, "button_5_bg");
		
		LinearLayout parentLayout = new LinearLayout(context);
		parentLayout.setOrientation(LinearLayout.VERTICAL);
		// The cast requires context to be an Activity, or it throws ClassCastException; the width
		// here comes from that Activity's default display.
		WindowManager wm = ((Activity)context).getWindowManager();  
		android.view.Display display = wm.getDefaultDisplay();  
		int screenWidth = display.getWidth();  
		// Integer math: a 720 px display gives 720 * 9 / 10 = 648 px.
		int dialogWidth = screenWidth * 9 / 10 ;
		
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams( dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		param.gravity = Gravity.CENTER ;
		parentLayout.setLayoutParams(param);
		
		LinearLayout topLayout = new LinearLayout(context);
		LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		topLayout.setBackgroundResource(dialogTitleBgId);
		TextView tvTitle = new TextView(context, null );
		tvTitle.setTextSize(titleTextSize);
		tvTitle.setTextColor(dialogTitleColor);
		tvTitle.setText("确定退出锁屏吗？");
		tvTitle.setHeight(DisplayUtil.dipToPx(context, 50));
		tvTitle.setGravity(Gravity.CENTER);
		topLayout.addView(tvTitle, topParams);
		
		LinearLayout bottomButtonLayout = new LinearLayout(context);
		bottomButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
		bottomButtonLayout.setPadding(DisplayUtil.dipToPx(context, 20), DisplayUtil.dipToPx(context, 18), DisplayUtil.dipToPx(context, 20), DisplayUtil.dipToPx(context, 18));
		
		Button redBtn = new Button(context, null );
		redBtn.setTextSize(buttonTextSize);
		redBtn.setTextColor(redButtonTextColor);
		redBtn.setBackgroundResource(redButtonColorId);
		
		redBtn.setHeight(DisplayUtil.dipToPx(context, 40));
		// Both buttons are 40 dp tall with weight 1, so they split the row; a 10 dp margin on each
		// facing side leaves 20 dp between them.
		LinearLayout.LayoutParams redBtnParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, DisplayUtil.dipToPx(context, 40));
		redBtnParam.weight = 1;
		redBtnParam.rightMargin = DisplayUtil.dipToPx(context, 10);
		
		redBtn.setText("退出");
		// the follow-up prompts are only offered when a url is given and the mode allows it
		boolean showVersonDailog = false;
		if (url != null) {
			// isModeOne is queried only when url is non-null.
			showVersonDailog = DaEngine.getInstance(context).isModeOne();
		}
		
		// The flag and url are captured now, so later mode changes in DaEngine do not reach this
		// listener.
		redBtn.setOnClickListener(new ExitClickListener(this, showVersonDailog, context, url));
		
		Button greenBtn = new Button(context, null );
		greenBtn.setTextSize(buttonTextSize);
		greenBtn.setTextColor(greenButtonTextColor);
		greenBtn.setBackgroundResource(greenButtonColorId);
		
		LinearLayout.LayoutParams greenBtnParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, DisplayUtil.dipToPx(context, 40));
		greenBtnParam.weight = 1;
		greenBtnParam.leftMargin = DisplayUtil.dipToPx(context, 10);
		
		greenBtn.setHeight(DisplayUtil.dipToPx(context, 40));
		
		greenBtn.setText("再玩一会");
		// The stay button only cancels, so onExitConfirmed is not called and the OnCancelListener
		// set below still runs.
		greenBtn.setOnClickListener(new CancelClickListener(this));
		
		bottomButtonLayout.addView(redBtn, redBtnParam);
		bottomButtonLayout.addView(greenBtn, greenBtnParam);
		
		// messageLayout.addView below keeps these params, giving the button row full width and an
		// 80 dp height.
		bottomButtonLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dipToPx(context, 80)));
		
		parentLayout.addView(topLayout);
		
		LinearLayout messageLayout = new LinearLayout(context);
		messageLayout.setOrientation(LinearLayout.VERTICAL);
		messageLayout.setLayoutParams(param);
		messageLayout.setBackgroundResource(dialogMessageBgId);
		
		// Detaching content from any earlier parent lets the same view be passed to repeated
		// calls; a view that still had a parent would make addView throw.
		if (null != content) {
			content.setBackgroundDrawable(new ColorDrawable());
			ViewGroup parent = (ViewGroup) content.getParent();
			if (parent != null) {
				parent.removeView(content);
			}
			// The minimum height is a seventh of the dialog width, e.g. 648 / 7 = 92 px.
			content.setMinimumHeight(dialogWidth / 7);
			ViewGroup.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			((LinearLayout.LayoutParams) p).gravity = Gravity.CENTER;
			messageLayout.addView(content, p);
		}
		
		messageLayout.addView(bottomButtonLayout);
		
		LinearLayout.LayoutParams messageParam = new LinearLayout.LayoutParams(dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		messageParam.gravity = Gravity.CENTER;
		parentLayout.addView(messageLayout, messageParam);
		
		// param applies the nine-tenths width to the content inside the window.
		dialog.setContentView(parentLayout, param);
		
		// The listener gets messageLayout and runs on every cancel: the back key,
		// CancelClickListener, and the cancel at the start of ExitClickListener.
		dialog.setOnCancelListener(new MessageCancelListener(this, messageLayout));
		
		dialog.show();
	}
	
	/**
	 * Called by ExitClickListener and RetryClickListener after they close their dialogs; the
	 * subclass decides what exiting means.
	 */
	public abstract void onExitConfirmed();
	
}
