package com.fentalix.controler.tools.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Saves a stream to a file, then closes both. */
public final class StreamFileSaver {

	public void save(String dir, String name, InputStream in) throws IOException {
		if (in == null) {
			throw new IOException("nothing to save as " + name);
		}
		File file = new File(dir, name);
		file.getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1; ) {
				out.write(buffer, 0, n);
			}
		} finally {
			out.close();
			in.close();
		}
	}
}
