/*
 * Builds temp paths under the root from PathUtils, and copies or deletes files. The path helpers
 * append a subfolder ending in a separator. copyFile reports success as a boolean instead of
 * throwing, and deleteFile removes whole directory trees.
 */
package com.prirevan.gooddrivernew.tools;

import android.content.Context;

import com.prirevan.gooddriver.util.PathUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileHelper {
	private static String getTempPath(Context context, String subPath) {
		return PathUtils.getTempRootPath(context) + subPath;
	}

	public static String getTempDatPath(Context context) {
		return getTempPath(context, "Dat" + File.separator);
	}

	/**
	 * For apkName "a" this gives the temp root followed by Apk/a/, so the result is a folder path
	 * and not a file path.
	 */
	public static String getAppApkPath(Context context, String apkName) {
		return getTempPath(context, "Apk" + File.separator + apkName + File.separator);
	}

	public static boolean copyFile(File resFile, File toFile) {
		FileInputStream fosfrom = null;
		FileOutputStream fosto = null;
		File parentFile = toFile.getParentFile();
		// Missing parent folders are created first, so createNewFile and the output stream do not
		// fail.
		if (parentFile != null && !parentFile.exists())
			parentFile.mkdirs();
		try {
			toFile.createNewFile();
			fosfrom = new FileInputStream(resFile);
			fosto = new FileOutputStream(toFile);
			byte bt[] = new byte[1024];
			int c;
			// read returns -1 at end of stream, which ends the loop.
			while ((c = fosfrom.read(bt)) > 0) {
				fosto.write(bt, 0, c);
			}
			// Returning here still runs the finally block, so both streams are closed.
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fosfrom != null) {
				try {
					fosfrom.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (fosto != null) {
				try {
					fosto.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// This is reached only after an IOException.
		return false;
	}

	public static void deleteFile(File file) {
		if (file == null || !file.exists())
			return;
		if (file.isFile())
			file.delete();
		else if (file.isDirectory()) {
			// Children are deleted first because a directory that is not empty cannot be deleted.
			File[] files = file.listFiles();
			// listFiles returns null when the directory cannot be read
			if (files != null) {
				for (File f : files)
					deleteFile(f);
			}
			file.delete();
		}
	}
}
