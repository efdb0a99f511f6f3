/*
 * Starts an image view's background frame animation at its first pre-draw pass, when the view is
 * attached and about to draw.
 */
package com.fentalix.screensaver.view.content.activity;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

final class AnimationStartListener2 implements ViewTreeObserver.OnPreDrawListener {
    private final ImageView imageView;

    AnimationStartListener2(Activity activity, ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final boolean onPreDraw() {
        // Unregistering first keeps later draw passes from restarting it.
        this.imageView.getViewTreeObserver().removeOnPreDrawListener(this);
        ((AnimationDrawable) this.imageView.getBackground()).start();
        return true;
    }
}
