package com.fentalix.controler.tools.datacollect;

import android.content.Context;
import android.os.Environment;

import com.fentalix.controler.tools.extend.RetryScheduler;

import java.io.File;

final class DataCollectStorage {
	public DataCollectStorage(Context context, final RetryScheduler collector) {

		// Private copy under the app's files directory. The public copy sits on external storage
		// in a per-package folder, so packages never share one file.
		final File appPrivateFile = new File(context.getFilesDir() + "/DataCollect" + File.separator + "uue.data");
		final File appPublicFile = new File(Environment.getExternalStorageDirectory()
				+ "/love_phone/.DataCollect/" + context.getPackageName() + File.separator + "uue.data");
	}
}
