package com.baidu.autoupdatesdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stands in for the Baidu auto-update SDK (com.baidu.autoupdatesdk.BDAutoUpdateSDK). A check answers
 * "no update" unless setUpdate (a test's own call) has set one; a download fetches the update's url
 * into the app's cache; install opens the package installer on the file.
 */
public final class BDAutoUpdateSDK {
	private static AppUpdateInfo update;
	private static AppUpdateInfoForInstall ready;

	private BDAutoUpdateSDK() {
	}

	/** What later checks answer; nulls mean no update. */
	public static void setUpdate(AppUpdateInfo info, AppUpdateInfoForInstall installInfo) {
		update = info;
		ready = installInfo;
	}

	public static void cpUpdateCheck(Context context, final CPCheckUpdateCallback callback) {
		final AppUpdateInfo info = update;
		final AppUpdateInfoForInstall installInfo = ready;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.onCheckUpdateCallback(info, installInfo);
			}
		});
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
