package com.fentalix.entrance.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Button;

import com.fentalix.controler.tools.download.DownloadListener2;
import com.fentalix.controler.tools.download.DownloadTask;

import java.io.InputStream;

/** Shows the ad app's download state on the details screen's button, on the UI thread. */
final class DaDownloadListener extends Handler implements DownloadListener2 {
	private final Button button;

	DaDownloadListener(Button button) {
		super(Looper.getMainLooper());
		this.button = button;
	}

	@Override
	public void handleMessage(Message msg) {
		button.setText((String) msg.obj);
	}

	private void show(String text) {
		obtainMessage(0, text).sendToTarget();
	}

	@Override
	public void onDownloadOver(int status, DownloadTask task, InputStream inputStream) {
		show(status == -3 ? "下载完成" : "下载失败");
	}

	@Override
	public void onDownloadStart(DownloadTask task) {
		show("下载中");
	}

	@Override
	public void onDownloadRefresh(DownloadTask task, int completedPercent) {
		show("下载中 " + completedPercent + "%");
	}

	@Override
	public void onDownloadPause(DownloadTask task) {
		show("已暂停");
	}

	@Override
	public void onStartActivity(DownloadTask task) {
		show("已打开");
	}

	@Override
	public void onInstall(DownloadTask task) {
		show("安装中");
	}
}
