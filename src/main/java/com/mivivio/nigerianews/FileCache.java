package com.mivivio.nigerianews;

import android.content.Context;

import java.io.File;

/**
 * Image files on disk, one folder per cache id (GlobalConstants.iFILECACHE_*: 1 the lists', 2 the
 * widget's). A url's file is named after the url's hash code, so every reader and writer of the
 * same cache id finds the same file.
 */
public class FileCache {

	private File cacheDir;

	public FileCache(Context context, int iCacheId) {
		cacheDir = new File(context.getCacheDir(), "images" + iCacheId);
		if (!cacheDir.exists())
			cacheDir.mkdirs();
	}

	/**
	 * The file may not exist yet; a writer creates it. A null url gives null, which
	 * GlobalMethods.decodeFile turns into no bitmap.
	 */
	public File getFile(String url) {
		if (url == null)
			return null;
		return new File(cacheDir, String.valueOf(url.hashCode()));
	}

	/**
	 * Deletes the files and keeps the folder, so later writes still find it.
	 */
	public void clear() {
		File[] files = cacheDir.listFiles();
		if (files == null)
			return;
		for (File f : files)
			f.delete();
	}
}
