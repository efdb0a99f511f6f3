package com.fentalix.controler.tools.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.convert.util.AppUtils;

import java.io.File;

/**
 * An app download: opens the app when its package is installed, else downloads the apk to the save
 * path (with a progress notification when asked) and hands it to the installer.
 */
public final class MultiFunDownload {
	private final Context context;
	/**
	 * One task is reused on every start, since DownloadManager keeps one MultiFunDownload per url.
	 */
	private final DownloadTask task = new DownloadTask();
	private String packageName;
	private boolean notify;
	private DownloadListener2 listener;

	MultiFunDownload(Context context, String url) {
		this.context = context;
		task.url = url;
		// The url doubles as the task id.
		task.id = url;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setSavePath(String savePath) {
		task.savePath = savePath;
	}

	public void setNotify(boolean notify) {
		this.notify = notify;
	}

	public void setListener(DownloadListener2 listener) {
		this.listener = listener;
	}

	public void start() {
		// An installed app is opened instead of downloaded again. With no package name set, it
		// always downloads.
		if (packageName != null && AppUtils.isAppInstalled(context, packageName)) {
			Intent launch = AppUtils.getLaunchIntent(context, packageName);
			// Null when the app has no launcher activity. onStartActivity is called all the same.
			if (launch != null) {
				// NEW_TASK is required when starting from a non-activity context.
				context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}
			// The listener must be set before start.
			listener.onStartActivity(task);
			return;
		}
		DownloadManager.getInstance(context).startDownload(task, new MultiFunDownloadListener(this));
	}

	final DownloadListener2 getListener() {
		return listener;
	}

	/** Shows the download's progress (0-100) in the notification bar when notify is on. */
	final void showProgress(int percent) {
		if (!notify) {
			return;
		}
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// Notification channels exist from API 26. Creating one that already exists only updates
		// it.
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel("download", "下载", NotificationManager.IMPORTANCE_LOW));
			builder = new Notification.Builder(context, "download");
		} else {
			builder = new Notification.Builder(context);
		}
		// savePath must be set: its file name is the title.
		builder.setSmallIcon(context.getApplicationInfo().icon)
				.setContentTitle(new File(task.savePath).getName())
				.setProgress(100, percent, false);
		// The url's hash is the notification id, so each update replaces the one notification for
		// that url.
		manager.notify(task.url.hashCode(), builder.build());
	}

	/** Takes the progress notification away, when notify is on. */
	final void cancelProgress() {
		if (notify) {
			((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(task.url.hashCode());
		}
	}

	/** Hands the downloaded apk to the installer. */
	final void install() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(task.savePath)), "application/vnd.android.package-archive");
		context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		// Told once the installer is started, not when the install ends.
		listener.onInstall(task);
	}
}
