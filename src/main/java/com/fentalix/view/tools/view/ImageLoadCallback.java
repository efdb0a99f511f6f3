package com.fentalix.view.tools.view;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.fentalix.screensaver.controler.tools.loader.LoadCallback;

/**
 * Shows a row picture on the main thread once ImageLoader has saved it.
 */
final class ImageLoadCallback implements LoadCallback, Runnable {

	private final AsyncImageAdapter adapter;
	private final ImageView view;
	private final Object item;
	private final String url;
	private final String path;

	ImageLoadCallback(AsyncImageAdapter adapter, ImageView view, Object item, String url, String path) {
		this.adapter = adapter;
		this.view = view;
		this.item = item;
		this.url = url;
		this.path = path;
	}

	@Override
	public final void onLoaded(Object... objs) {
		// No thread is assumed for onLoaded; views may only be touched on the main thread, so
		// showImage is posted there.
		new Handler(Looper.getMainLooper()).post(this);
	}

	@Override
	public final void run() {
		adapter.showImage(view, item, url, path);
	}
}
