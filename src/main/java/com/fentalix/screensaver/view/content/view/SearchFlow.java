package com.fentalix.screensaver.view.content.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A column of clickable search words; a hidden word fades out and then leaves the flow's layout.
 */
public class SearchFlow extends LinearLayout {

	public SearchFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/** Fades the word out; when the fade ends it is gone and no longer clickable. */
	public void hideWord(TextView word) {
		// The fade alone leaves the word in place and clickable; the end listener takes it out of
		// the layout once the 300 ms fade ends.
		Animation animation = new AlphaAnimation(1, 0);
		animation.setDuration(300);
		animation.setAnimationListener(new HideOnAnimationEndListener(this, word));
		word.startAnimation(animation);
	}
}
