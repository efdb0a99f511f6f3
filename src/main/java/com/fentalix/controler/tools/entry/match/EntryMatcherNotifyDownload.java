package com.fentalix.controler.tools.entry.match;

import android.content.Context;
import android.os.Environment;

import com.convert.util.AppUtils;
import com.fentalix.controler.tools.download.MultiFunDownload;
import com.fentalix.controler.tools.download.DownloadManager;

import java.io.File;

/**
 * Downloads the app of the entry (intent data: the apk's URL, package: the app) with a progress
 * notification, then installs it; opens it instead when it is installed.
 */
public class EntryMatcherNotifyDownload extends DefaultEntryMatcher {

	public EntryMatcherNotifyDownload(Context context) {
		super(context);
	}

	@Override
	protected void toDo(Context context, Entry entry) {
		String url = entry.getIntent().getDataString();
		MultiFunDownload download = DownloadManager.getInstance(context).getDownload(url);
		download.setPackageName(entry.getIntent().getPackage());
		download.setSavePath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
				+ File.separator + AppUtils.md5(url) + ".apk");
		download.setNotify(true);
		download.setListener(new NotifyDownloadListener(this, entry, context));
		download.start();
	}
}
