package com.fentalix.screensaver.controler.tools;

import android.graphics.Bitmap;

/**
 * Receives a loaded bitmap with its id; callers here treat a null bitmap as nothing loaded.
 */
public interface BitmapCallback {
	void onBitmapLoaded(String id, Bitmap bitmap);
}
