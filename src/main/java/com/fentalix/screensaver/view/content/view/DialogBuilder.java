/*
 * Builds an untitled Dialog but does not show it. The dialog cannot be cancelled, and its layout
 * stacks a caller-supplied title view over an optional content view. Each part sits on a themed
 * background looked up by resource name, and the whole is sized to nine tenths of the screen
 * width.
 */
package com.fentalix.screensaver.view.content.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.convert.util.DisplayUtil;
import com.fentalix.tool.ResourceUtil;

public final class DialogBuilder {
	public static Dialog create(Context context, View title, View content) {	    	
    	int dialogMessageBgId = ResourceUtil.getDrawableId(context, "dialog_message_bg");
		
		int dialogTitleBgId = ResourceUtil.getDrawableId(context, "dialog_title_bg");
		
		Dialog dialog = new Dialog(context);
		// The back key and outside touches cannot close it, so callers must dismiss it themselves.
		dialog.setCancelable(false);
		Window win = dialog.getWindow();
		// requestFeature has to come before setContentView, which happens at the end of this
		// method.
		win.requestFeature(Window.FEATURE_NO_TITLE);
		// An empty ColorDrawable is transparent, so only the layouts' own backgrounds show, not
		// the default window frame.
		win.setBackgroundDrawable(new ColorDrawable());
		
		LinearLayout parentLayout = new LinearLayout(context);
		parentLayout.setOrientation(LinearLayout.VERTICAL);
		
		int screenWidth = DisplayUtil.getScreenWidth(context);  
		// Integer math: a 1080 px wide screen gives 1080 * 9 / 10 = 972 px.
		int dialogWidth = screenWidth * 9 / 10 ;
		
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams( dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		param.gravity = Gravity.CENTER ;
		parentLayout.setLayoutParams(param);
		
		LinearLayout topLayout = new LinearLayout(context);
		// The title row fills the width at a fixed 50 dp height.
		LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, DisplayUtil.dipToPx(context, 50));

		topLayout.setBackgroundResource(dialogTitleBgId);
		
		topLayout.setGravity(Gravity.CENTER);
		
		topLayout.addView(title, topParams);
		
		parentLayout.addView(topLayout);

		if (null != content) {
			LinearLayout messageLayout = new LinearLayout(context);
			messageLayout.setOrientation(LinearLayout.VERTICAL);
			messageLayout.setLayoutParams(param);
			messageLayout.setBackgroundResource(dialogMessageBgId);
			
			content.setBackgroundDrawable(new ColorDrawable());
			
			messageLayout.setPadding(10, 10, 10, 10);
			
			// A view can have only one parent, so content is detached from any earlier parent
			// first; otherwise addView would throw IllegalStateException.
			ViewGroup parent = (ViewGroup) content.getParent();
			if (parent != null) {
				parent.removeView(content);
			}
			ViewGroup.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			((LinearLayout.LayoutParams) p).gravity = Gravity.CENTER;
			// The minimum height is a seventh of the dialog width, e.g. 972 / 7 = 138 px.
			content.setMinimumHeight(dialogWidth / 7);
			messageLayout.addView(content, p);
			
			parentLayout.addView(messageLayout);
		}
		dialog.setContentView(parentLayout);
		// The dialog is returned unshown, so the caller decides when to call show().
		return dialog;
	}
}
