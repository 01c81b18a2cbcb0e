/*
 * Empties the app's internal and external cache directories but keeps them, then empties and
 * deletes each path given.
 */
package com.easy.framework.util;

import java.io.File;

import android.content.Context;

public class DataCleanManagerUtil {

	/**
	 * 清除本应用内部和外部缓存，以及给出的文件
	 */
	public static void cleanApplicationData(Context context, String... filepaths) {
		deleteFilesByDirectory(context.getCacheDir());
		deleteFilesByDirectory(context.getExternalCacheDir());
		for (String filePath : filepaths) {
			File file = new File(filePath);
			deleteFilesByDirectory(file);
			file.delete();
		}
	}

	/**
	 * 删除文件夹里的全部文件，保留文件夹
	 */
	private static void deleteFilesByDirectory(File directory) {
		File[] files = directory == null ? null : directory.listFiles();
		if (files != null) {
			for (File item : files) {
				// Children go first because a directory can only be deleted once it is empty.
				deleteFilesByDirectory(item);
				item.delete();
			}
		}
	}
}
