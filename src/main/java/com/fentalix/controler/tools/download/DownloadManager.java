package com.fentalix.controler.tools.download;

import android.content.Context;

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
}
