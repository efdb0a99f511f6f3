package com.fentalix.controler.tools.download;

import android.content.Context;
import android.os.Environment;

import com.convert.util.AppUtils;

import java.io.File;
import java.util.HashMap;

/** Hands out one MultiFunDownload per url, so a repeated request finds the running one. */
public final class DownloadManager {
	private static DownloadManager instance;

	private final Context context;
	private final HashMap<String, MultiFunDownload> downloads = new HashMap<String, MultiFunDownload>();

	private DownloadManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized DownloadManager getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadManager(context);
		}
		return instance;
	}

	public synchronized MultiFunDownload getDownload(String url) {
		MultiFunDownload download = downloads.get(url);
		if (download == null) {
			download = new MultiFunDownload(context, url);
			downloads.put(url, download);
		}
		return download;
	}

	/**
	 * Opens the app when its package is installed, else downloads its apk from url to the public
	 * Downloads folder (named by the url's md5) and installs it, with a progress notification when
	 * asked.
	 */
	public void downloadApp(String url, String packageName, boolean notify, DownloadListener2 listener) {
		MultiFunDownload download = getDownload(url);
		download.setPackageName(packageName);
		download.setSavePath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
				+ File.separator + AppUtils.md5(url) + ".apk");
		download.setNotify(notify);
		download.setListener(listener);
		download.start();
	}
}
