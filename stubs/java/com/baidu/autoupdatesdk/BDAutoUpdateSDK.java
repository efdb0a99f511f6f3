package com.baidu.autoupdatesdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.convert.util.AdUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Properties;

/**
 * Stands in for the Baidu auto-update SDK (com.baidu.autoupdatesdk.BDAutoUpdateSDK). A check asks the
 * manifest's "entrance_server" for update/update.properties (versionCode, versionName, notes, and url,
 * the package's path beside that file) and answers an update when its versionCode is above the app's
 * own; no answer or no file is "no update". A download fetches the update's url into the app's cache;
 * install opens the package installer on the file.
 */
public final class BDAutoUpdateSDK {
	private BDAutoUpdateSDK() {
	}

	public static void cpUpdateCheck(final Context context, final CPCheckUpdateCallback callback) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread() {
			public void run() {
				AppUpdateInfo info = null;
				try {
					URL file = new URL(AdUtil.getConfig(context, "entrance_server") + "/update/update.properties");
					HttpURLConnection conn = (HttpURLConnection) file.openConnection();
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						Properties served = new Properties();
						InputStream in = conn.getInputStream();
						served.load(new InputStreamReader(in, "UTF-8"));
						in.close();
						int own = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
						if (Integer.parseInt(served.getProperty("versionCode")) > own) {
							info = new AppUpdateInfo(served.getProperty("versionName"), served.getProperty("notes"),
									new URL(file, served.getProperty("url")).toString());
						}
					}
					conn.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}
				final AppUpdateInfo found = info;
				main.post(new Runnable() {
					public void run() {
						callback.onCheckUpdateCallback(found, null);
					}
				});
			}
		}.start();
	}

	public static void cpUpdateDownload(final Context context, final AppUpdateInfo info,
			final CPUpdateDownloadCallback callback) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread() {
			public void run() {
				main.post(new Runnable() {
					public void run() {
						callback.onStart();
					}
				});
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(info.getAppUrl()).openConnection();
					final long size = conn.getContentLength();
					final File file = new File(context.getCacheDir(), "update.apk");
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(file);
					byte[] buf = new byte[4096];
					long got = 0;
					int n;
					while ((n = in.read(buf)) > 0) {
						out.write(buf, 0, n);
						got += n;
						final long len = got;
						main.post(new Runnable() {
							public void run() {
								callback.onPercent(size > 0 ? (int) (len * 100 / size) : 0, len, size);
							}
						});
					}
					out.close();
					in.close();
					main.post(new Runnable() {
						public void run() {
							callback.onDownloadComplete(file.getPath());
						}
					});
				} catch (final Exception e) {
					main.post(new Runnable() {
						public void run() {
							callback.onFail(e, e.toString());
						}
					});
				}
			}
		}.start();
	}

	public static void cpUpdateInstall(Context context, String apkPath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
