package com.fentalix.controler.tools.file;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/** A named folder on external storage when it is mounted, else under the app's files. */
public final class FolderSelector {
	private final String folder;

	public FolderSelector(String folder) {
		this.folder = folder;
	}

	public String getFolder(Context context) {
		File root = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				? Environment.getExternalStorageDirectory() : context.getFilesDir();
		File dir = new File(root, folder);
		dir.mkdirs();
		return dir.getPath();
	}
}
