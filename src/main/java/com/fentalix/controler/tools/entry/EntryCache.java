/*
 * Stores each downloaded entry collection as a one-entry zip file in its own folder and reads it
 * back. save, open, delete and hasEntry all get their path from fileFor, which builds it from the
 * id and the package name and creates the parent folders as a side effect.
 */
package com.fentalix.controler.tools.entry;

import android.content.Context;

import com.convert.util.SystemUtils;
import com.fentalix.controler.tools.file.FolderSelector;

import java.io.File;
import java.io.FilterInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public final class EntryCache {
	/**
	 * Application context taken from the caller's; fileFor needs it for the storage folder and the
	 * package name.
	 */
	private Context appContext;
	private FolderSelector storage = new FolderSelector(
			EntryConfig.CACHE_FOLDER);

	public EntryCache(Context context) {
		this.appContext = context.getApplicationContext();
	}

	/**
	 * <p>
	 * 把入口存入到暂存区中.
	 * 
	 * @param id
	 *            xml唯一id.
	 * @param inputStream
	 */

	public final void save(final String id, InputStream inputStream) {
		// Takes ownership of inputStream: the finally block closes it whether or not the copy
		// succeeds, so callers must not reuse it.
		FileOutputStream fileOutputStream = null;
		ZipOutputStream zipOutputStream = null;
		File destinationFile = fileFor(id);
		try {
			destinationFile.getParentFile().mkdirs();

			fileOutputStream = new FileOutputStream(destinationFile);
			zipOutputStream = new ZipOutputStream(fileOutputStream);
			// The whole input becomes one archive entry named content; open reads only the first
			// entry, so it relies on this single-entry layout.
			zipOutputStream.putNextEntry(new ZipEntry("content"));

			byte[] buffer = new byte[1024];
			int count = -1;
			// Copies in 1024-byte chunks until read returns -1, writing only count bytes of each
			// chunk; a short final read of 300 bytes writes just those 300.
			while ((count = inputStream.read(buffer)) != -1) {
				zipOutputStream.write(buffer, 0, count);
			}

			String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.format(new Date());
			StringBuilder builder = new StringBuilder();
			builder.append(time);
			builder.append("\r\n" + "入口集合id:" + id);
			builder.append("\r\n" + "入口集合文件保存成功");
			builder.append("\r\n\r\n");
			EntryLog.flush();
		} catch (Exception e) {
			// Any failure, including a read error midway, removes the partial file, so hasEntry
			// and open do not find a truncated archive.
			e.printStackTrace();
			// 删除本地文件
			destinationFile.delete();
			// 添加保存失败的日志
			String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.format(new Date());
			StringBuilder builder = new StringBuilder();
			builder.append(time);
			builder.append("\r\n" + "入口集合id:" + id);
			builder.append("\r\n" + "入口集合文件保存失败");
			builder.append("\r\n\r\n");
			EntryLog.flush();
		} finally {
			try {
				// Closing the zip stream writes its central directory, without which the file
				// cannot be read as an archive; both streams are skipped if the failure came
				// before they were assigned.
				if (fileOutputStream != null && zipOutputStream != null) {
					zipOutputStream.flush();
					zipOutputStream.close();
					fileOutputStream.flush();
					fileOutputStream.close();
				}
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	protected final boolean delete(final String id) {
		// Returns false when no file exists for the id or it could not be removed.
		return fileFor(id).delete();
	}

	/**
	 * 读取入口集合文件.
	 * 
	 * @param id
	 *            入口集合id
	 */
	public final InputStream open(final String id) {
		// Gives a stream over the first archive entry, or null when the file is absent, the
		// archive has no entries or opening fails; the caller must close the returned stream.
		final File file = fileFor(id);
		if (file.isFile()) {
			try {
				final ZipFile zipFile = new ZipFile(file);
				Enumeration<? extends ZipEntry> enumeration = zipFile.entries();
				if (enumeration.hasMoreElements()) {
					ZipEntry zipEntry = enumeration.nextElement();
					// closing the content's stream closes the archive too
					return new FilterInputStream(zipFile.getInputStream(zipEntry)) {
						@Override
						public void close() throws IOException {
							super.close();
							zipFile.close();
						}
					};
				}
				// Reached only for an archive with no entries; nothing is handed out, so the
				// ZipFile is closed here.
				zipFile.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 获得和id相对应的文件.
	 * 
	 * @param id
	 *            入口集合id.
	 */
	protected final File fileFor(String id) {
		// The path is the cache folder, then .entry, then the id as a folder, then a hash of the
		// id plus the package name as the file name.
		final File file = new File(storage.getFolder(appContext) + "/.entry/" + id
				+ File.separator
				+ SystemUtils.hash(id + appContext.getPackageName()));
		// Creates the id folder on every lookup, including hasEntry and open, not only on save.
		file.getParentFile().mkdirs();
		return file;
	}

	/**
	 * 看看这个id代表的入口集合是否存在
	 * */
	public final boolean hasEntry(String id) {
		File file = fileFor(id);
		// Checks only that the path exists, not that the archive can be read.
		return file.exists();
	}
}
