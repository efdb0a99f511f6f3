package com.fentalix.screensaver.view.content.view;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

/**
 * An {@link Animation.AnimationListener} which hides the backing {@link TextView}
 * when the animation ends.
 */
final class HideOnAnimationEndListener implements Animation.AnimationListener {

	private final TextView textView;

	// outer class
	HideOnAnimationEndListener(SearchFlow searchFlow, TextView textView) {
		this.textView = textView;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		textView.setOnClickListener(null);
		textView.setClickable(false);
		textView.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationStart(Animation animation) {}

}
