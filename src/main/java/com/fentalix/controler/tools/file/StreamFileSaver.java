package com.fentalix.controler.tools.file;

import com.fentalix.controler.tools.download.DownloadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Saves a stream to a file, then closes both. */
public final class StreamFileSaver {

	public void save(String dir, String name, InputStream in) throws IOException {
		if (in == null) {
			throw new IOException("nothing to save as " + name);
		}
		File file = new File(dir, name);
		file.getParentFile().mkdirs();
		DownloadManager.copy(null, null, in, new FileOutputStream(file), -1);
	}
}
