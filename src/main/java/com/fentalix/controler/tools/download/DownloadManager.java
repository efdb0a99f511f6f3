package com.fentalix.controler.tools.download;

import android.content.Context;
import android.os.Environment;

import com.convert.util.AppUtils;
import com.convert.util.NetworkUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Hands out one MultiFunDownload per url, so a repeated request finds the running one, and runs
 * downloads over HTTP (see DownloadTask for where the body goes), reporting to a listener: start,
 * progress for saved files, then over with -3 or -5.
 */
public final class DownloadManager {
	/**
	 * One per process.
	 */
	private static DownloadManager instance;

	private final Context context;
	private final HashMap<String, MultiFunDownload> downloads = new HashMap<String, MultiFunDownload>();
	/**
	 * At most three downloads run at once; the others wait in the queue.
	 */
	private final ExecutorService executor = Executors.newFixedThreadPool(3);

	private DownloadManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized DownloadManager getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadManager(context);
		}
		return instance;
	}

	/**
	 * Synchronized, so two callers for one url share one MultiFunDownload. Entries are never
	 * removed.
	 */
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
		// The same url always maps to the same file name, so a repeat download overwrites it.
		download.setSavePath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
				+ File.separator + AppUtils.md5(url) + ".apk");
		download.setNotify(notify);
		download.setListener(listener);
		download.start();
	}

	/** Runs the task on a download thread. */
	public void download(DownloadTask task, DownloadListener listener) {
		executor.execute(new DownloadRunner(this, task, listener));
	}

	/** Runs the task at once on this thread (its callers set startNow). */
	public void enqueue(DownloadTask task, DownloadListener listener) {
		// Blocks the caller for the whole download.
		run(task, listener);
	}

	/** Downloads the task's url to its savePath on a download thread, reporting progress. */
	public void startDownload(DownloadTask task, DownloadListener listener) {
		download(task, listener);
	}

	void run(DownloadTask task, DownloadListener listener) {
		// Checked before onDownloadStart, so a listener may get -5 without a start.
		if (!NetworkUtil.isNetworkAvailable(context)) {
			listener.onDownloadOver(-5, task, null);
			return;
		}
		listener.onDownloadStart(task);
		InputStream result = null;
		// inMemory wins over savePath: no file is written.
		File file = task.savePath == null || task.inMemory ? null : new File(task.savePath);
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(task.url).openConnection();
			// 15 s to connect and 30 s between reads.
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			// Only a simplified task sends its query, as a POST body. Otherwise the url is fetched
			// as it is.
			if (task.simplified && task.query != null) {
				connection.setDoOutput(true);
				OutputStream out = connection.getOutputStream();
				out.write(task.query.getBytes("UTF-8"));
				out.close();
			}
			// Any final status but 200 fails the task with -5.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				connection.disconnect();
				throw new IOException("HTTP " + connection.getResponseCode() + " " + task.url);
			}
			InputStream in = connection.getInputStream();
			if (task.inMemory) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				// -1 turns off progress for in-memory bodies.
				copy(task, listener, in, out, -1);
				result = new ByteArrayInputStream(out.toByteArray());
			} else if (file != null) {
				file.getParentFile().mkdirs();
				// getContentLength is -1 when the length is unknown, which turns off progress.
				copy(task, listener, in, new FileOutputStream(file), connection.getContentLength());
			} else {
				// The open stream goes to the listener, which must close it.
				result = in;
			}
		} catch (IOException e) {
			if (file != null) {
				// A partial file is deleted, so it is never taken for a finished one.
				file.delete();
			}
			listener.onDownloadOver(-5, task, null);
			return;
		}
		// result is null for a saved file.
		listener.onDownloadOver(-3, task, result);
	}

	/**
	 * Copies in to out and closes both; with a length above 0, tells the listener the task's
	 * progress in percent.
	 */
	public static void copy(DownloadTask task, DownloadListener listener, InputStream in, OutputStream out,
			int length) throws IOException {
		try {
			byte[] buffer = new byte[8192];
			// done is a long, so done * 100 does not overflow an int past about 21 MB.
			long done = 0;
			int percent = 0;
			for (int n; (n = in.read(buffer)) != -1; ) {
				out.write(buffer, 0, n);
				done += n;
				// Reports only when the whole percent grows, so there are at most 100 calls. After
				// 8 KB of a 100 KB body, percent is 8.
				if (length > 0 && done * 100 / length > percent) {
					percent = (int) (done * 100 / length);
					listener.onDownloadRefresh(task, percent);
				}
			}
		} finally {
			// Both streams are closed even when a read or write fails.
			in.close();
			out.close();
		}
	}
}
