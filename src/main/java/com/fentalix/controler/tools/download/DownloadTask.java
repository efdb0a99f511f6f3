package com.fentalix.controler.tools.download;

import android.net.Uri;

import com.fentalix.screensaver.controler.tools.loader.LoadCallback;

/**
 * One download. inMemory: the listener gets the whole body as a stream; savePath: the body is saved
 * there, with progress; neither: the listener gets the open connection stream and closes it.
 */
public class DownloadTask {
	public String tag;
	/**
	 * MultiFunDownload sets it to the url.
	 */
	public String id;
	public String url;
	public Uri uri;
	/** The query goes as a POST body instead of in the url. */
	public boolean simplified;
	public String query;
	/** Run on the caller's thread (DownloadManager.enqueue). */
	public boolean startNow;
	public boolean inMemory;
	public boolean isImage;
	/**
	 * Ignored when inMemory is set.
	 */
	public String savePath;
	public LoadCallback callback;
}
