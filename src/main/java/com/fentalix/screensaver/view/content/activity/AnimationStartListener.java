/*
 * Starts the loading image's frame animation from a pre-draw listener on the view tree, once the
 * image is about to draw.
 */
package com.fentalix.screensaver.view.content.activity;

import android.graphics.drawable.AnimationDrawable;
import android.view.ViewTreeObserver;

/* 启动加载动画的监听器 */
final class AnimationStartListener implements ViewTreeObserver.OnPreDrawListener {
    private DesktopLocalActivity activity;

    AnimationStartListener(DesktopLocalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreDraw() {
        ((AnimationDrawable) activity.loadingImage.getBackground()).start();
        // Returning true lets the pending draw go ahead.
        return true;
    }
}
