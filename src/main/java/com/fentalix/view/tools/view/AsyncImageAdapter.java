package com.fentalix.view.tools.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.convert.util.AppUtils;
import com.fentalix.controler.tools.download.DownloadTask;
import com.fentalix.screensaver.controler.tools.loader.ImageLoader;

import java.io.File;
import java.util.List;

/**
 * List adapter whose rows show pictures from the net: a picture saved before is shown at once,
 * any other is downloaded through ImageLoader into the cache folder and shown when it arrives, if
 * its view still waits for it (rows are recycled).
 */
public abstract class AsyncImageAdapter extends ArrayAdapter {

	public AsyncImageAdapter(Context context, int resource, List items) {
		super(context, resource, items);
	}

	/** The address of the picture that stands for the item. */
	protected abstract String getImageUrl(Object item);

	/** Told once a picture of the item is shown. */
	protected abstract void handleItem(Object item);

	/**
	 * Shows the picture at url (the item's getImageUrl when url is null) in view; without an
	 * address the view stays empty.
	 */
	protected void loadImage(ImageView view, Object item, String url) {
		if (url == null) {
			url = getImageUrl(item);
		}
		view.setImageBitmap(null);
		// The tag records the url this view now waits for; a late download for the row it showed
		// before sees another tag and is dropped in showImage.
		view.setTag(url);
		if (url == null || url.length() == 0) {
			return;
		}

		// The url's md5 names the cache file and the task, so one url always maps to one file.
		String name = AppUtils.md5(url);
		String path = new File(getContext().getCacheDir(), name).getPath();
		if (new File(path).exists()) {
			showImage(view, item, url, path);
			return;
		}
		DownloadTask task = new DownloadTask();
		task.id = name;
		task.url = url;
		task.isImage = true;
		task.savePath = path;
		task.callback = new ImageLoadCallback(this, view, item, url, path);
		ImageLoader.getInstance(getContext()).load(getContext(), task);
	}

	final void showImage(ImageView view, Object item, String url, String path) {
		if (!url.equals(view.getTag())) {
			return;
		}
		// A null bitmap leaves the view empty, and handleItem is not told.
		Bitmap bitmap = AppUtils.decodeBitmap(path, view.getWidth(), view.getHeight());
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
			handleItem(item);
		}
	}
}
