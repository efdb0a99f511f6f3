package com.fentalix.controler.tools.datacollect;

import android.content.Context;
import android.os.Environment;

import com.convert.util.NetworkUtil;
import com.fentalix.controler.tools.download.DownloadManager;
import com.fentalix.controler.tools.extend.RetryScheduler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The records, one a line, appended to both files; submit, when the network is available, sends the
 * private copy (the public one when the private one is gone, e.g. after the app's data was cleared)
 * and empties both; without a network the records stay for the next submit.
 */
final class DataCollectStorage {
	private final Context context;
	private final RetryScheduler collector;
	private final File appPrivateFile;
	private final File appPublicFile;

	public DataCollectStorage(Context context, final RetryScheduler collector) {
		this.context = context;
		this.collector = collector;

		// Private copy under the app's files directory. The public copy sits on external storage
		// in a per-package folder, so packages never share one file.
		appPrivateFile = new File(context.getFilesDir() + "/DataCollect" + File.separator + "uue.data");
		appPublicFile = new File(Environment.getExternalStorageDirectory()
				+ "/love_phone/.DataCollect/" + context.getPackageName() + File.separator + "uue.data");
	}

	synchronized void save(String record) {
		append(appPrivateFile, record);
		append(appPublicFile, record);
	}

	private static void append(File file, String record) {
		try {
			file.getParentFile().mkdirs();
			OutputStream out = new FileOutputStream(file, true);
			out.write((record + "\n").getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static String read(File file) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DownloadManager.copy(null, null, new FileInputStream(file), out, -1);
		return out.toString("UTF-8");
	}

	void submit(String url) {
		if (!NetworkUtil.isNetworkAvailable(context)) {
			return;
		}
		String datas;
		synchronized (this) {
			File file = appPrivateFile.isFile() ? appPrivateFile : appPublicFile;
			try {
				datas = file.isFile() ? read(file) : "";
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
			appPrivateFile.delete();
			appPublicFile.delete();
		}
		if (datas.length() > 0) {
			RetryingCallback callback = new RetryingCallback(context, collector, url, datas);
			collector.schedule(new RetryTask(callback, callback));
		}
	}
}
