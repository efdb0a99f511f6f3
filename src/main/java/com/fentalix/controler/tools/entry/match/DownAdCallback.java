package com.fentalix.controler.tools.entry.match;

import android.content.Context;
import android.os.Environment;

import com.convert.util.AppUtils;
import com.fentalix.controler.tools.download.DownloadManager;
import com.fentalix.controler.tools.download.MultiFunDownload;

import java.io.File;

import ad.info.loader.AdInfo;
import ad.info.loader.AdInfoCallback;

/** Given the ad of a Down entry, downloads its app quietly (on Wi-Fi) and installs it. */
final class DownAdCallback implements AdInfoCallback {
	private final String adId;
	private final Context context;
	private final Entry entry;

	DownAdCallback(Down down, String adId, Context context, Entry entry) {
		this.adId = adId;
		this.context = context;
		this.entry = entry;
	}

	@Override
	public void onAdInfo(AdInfo info) {
		if (info == null || info.getDownloadUrl() == null) {
			return;
		}
		String url = info.getDownloadUrl();
		MultiFunDownload download = DownloadManager.getInstance(context).getDownload(url);
		download.setPackageName(info.getPackageName());
		download.setSavePath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
				+ File.separator + AppUtils.md5(url) + ".apk");
		download.setNotify(false);
		download.setListener(new DownAdDownloadListener(this, adId, context, entry));
		download.start();
	}
}
