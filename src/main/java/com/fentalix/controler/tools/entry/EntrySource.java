/*
 * Opens the stream behind an entry URI. http and https go through DownloadManager, with
 * EntryDownloadListener filling stream and resultCode; file URIs read from the assets or from the
 * local filesystem.
 */
package com.fentalix.controler.tools.entry;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.fentalix.controler.tools.download.DownloadManager;
import com.fentalix.controler.tools.download.DownloadTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class EntrySource {
	InputStream stream;
	protected volatile Uri uri;

	/**
	 * Set to 1, 2 or 3 by EntryDownloadListener; stays -1 for file URIs.
	 */
	int resultCode = -1; // -1 未获取 1 获取成功 2、3 获取失败

	private boolean simplifiedUrl;

	public EntrySource() {
	}

	public EntrySource(Uri uri) {
		this.uri = uri;
	}

	public final int getResultCode() {
		return resultCode;
	}

	public final InputStream open(Context context) throws IOException {
		// uri must be set first, so an instance from the no-argument constructor needs it assigned
		// before open.
		String scheme = uri.getScheme();
		if ("http".equals(scheme) || "https".equals(scheme)) {
			DownloadTask downloadTask = new DownloadTask();
			downloadTask.uri = uri;
			// 网络请求的简化模式
			if (simplifiedUrl) {
				downloadTask.simplified = simplifiedUrl;
				downloadTask.url = scheme + "://" + uri.getHost() + uri.getPath();
				downloadTask.query = uri.getQuery();
			} else {
				downloadTask.url = uri.toString();
			}
			downloadTask.startNow = true;
			DownloadManager.getInstance(context).enqueue(downloadTask,
					new EntryDownloadListener(this, context));
			// Returns stream as it stands once enqueue returns; it is non-null only if the success
			// callback has already run.
			return stream;
		} else if ("file".equals(scheme)) {
			if ("assets".equals(uri.getHost())) {
				String path = uri.getPath();
				stream = context.getAssets().open(TextUtils.substring(path, 1, path.length()));
			} else {
				File file = new File(uri.getPath());
				if (file.exists()) {
					stream = new FileInputStream(file);
				}
			}
		}
		return stream;
	}

	public final void setSimplifiedUrl(boolean simplifiedUrl) {
		this.simplifiedUrl = simplifiedUrl;
	}

}
