package com.lf.remind.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lafeng.remind.message.push.PushMessageStore;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.tool.ResourceUtil;

/**
 * Hidden icon with a pulsing background. It appears when a broadcast brings an app icon or a
 * pushed message image.
 */
public class MsgRemindView extends LinearLayout {
	public MsgRemindView(final Context context, AttributeSet attrs) {
		super(context, attrs);
		// Starts hidden. Only show() makes it visible, and only after a broadcast has set pending.
		setVisibility(GONE);
		rootView = View.inflate(context, ResourceUtil.getLayoutId(context, "mobi_h_remind_msg_view"), null);
		iconView = (ImageView) rootView.findViewById(ResourceUtil.getViewId(context, "msgremind_icon"));
		
		animBgView = (ImageView) rootView.findViewById(ResourceUtil.getViewId(context, "msgremind_animbg"));

		AnimationSet set = new AnimationSet(true);

		// The background scales from 1x to 2x around its centre while fading from opaque to clear.
		// Each pass takes 2000 ms and both restart forever, so it pulses outward.
		ScaleAnimation sa = new ScaleAnimation(1.0f, 2.0f, 1.0f, 2.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		sa.setRepeatMode(Animation.RESTART);
		sa.setRepeatCount(Animation.INFINITE);
		sa.setDuration(2000);
		AlphaAnimation aa = new AlphaAnimation(1, 0);
		aa.setRepeatMode(Animation.RESTART);
		aa.setRepeatCount(Animation.INFINITE);
		aa.setDuration(2000);
		
		set.addAnimation(sa);
		set.addAnimation(aa);
		animation = set;

		filter = new IntentFilter("screen_saver_software_notice");
		filter.addAction("com.lf.remind.push.msg");
		receiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if (action.equals("screen_saver_software_notice")) {
					ApplicationInfo appinfo = intent.getParcelableExtra("value");
					Drawable d = appinfo.loadIcon(context.getPackageManager());
					iconView.setBackgroundDrawable(d);

					pending = true;
					show();
				} else if (action.equals("com.lf.remind.push.msg")) {
					Entry msgEntry = PushMessageStore.msgEntry;
					if (msgEntry != null) {
						// Clearing the shared entry consumes it, so a later broadcast with this
						// action does not show the same message again.
						PushMessageStore.msgEntry = null;
						Bitmap bm = msgEntry.getRealImage(context);
						Drawable d = new BitmapDrawable(bm);
						iconView.setBackgroundDrawable(d);

						pending = true;
						show();
					}
				}
			}

		};
		getContext().registerReceiver(receiver, filter);

		addView(rootView);
	}

    private View rootView;
	ImageView iconView;
    private ImageView animBgView;
    private Animation animation;
    private boolean suppressed;
	boolean pending = false;
    private BroadcastReceiver receiver;
    private IntentFilter filter;
    private boolean detached;

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// registered again once a detach has released it
		if (detached) {
			getContext().registerReceiver(receiver, filter);
			detached = false;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		getContext().unregisterReceiver(receiver);
		detached = true;
	}
	
	/**
	 * Does nothing until a broadcast sets pending, or while suppressed. A pending reminder blocked
	 * by suppression appears on a later call once setSuppressed(false) is made.
	 */
	public final void show() {
	    if (!pending || suppressed) 
	    	return;
		setVisibility(VISIBLE);
		animBgView.startAnimation(animation);
	    
	}
	
	public final void setSuppressed(boolean isSuppress) {
	    suppressed = isSuppress;
	}
	
	
	/**
	 * pending is cleared even when nothing was shown, so show() stays a no-op until the next
	 * broadcast.
	 */
	public final void hide() {
	    if (pending) {
	    	animBgView.clearAnimation();
	        setVisibility(GONE);
	    }
	    pending = false;
	}
}
