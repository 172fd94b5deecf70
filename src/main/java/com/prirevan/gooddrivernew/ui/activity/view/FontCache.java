/*
 * Loads Typefaces from a file path or an app asset and keeps each in a process-wide map, so a
 * repeat request reuses the loaded object; the File overload checks the file and defers to the
 * path version. Asset keys get an "Asset:" prefix so they stay apart from file keys.
 */
package com.prirevan.gooddrivernew.ui.activity.view;

import android.content.Context;
import android.graphics.Typeface;

import com.prirevan.gooddriver.util.MD5Utils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FontCache
{
	/**
	 * Keyed by the MD5Utils result of the path; shared by every caller and never emptied.
	 */
	private static Map<String, Typeface> sFontMap = new HashMap<>();

	public static Typeface getTypeface(String path)
	{
		if (path == null) {
			return null;
		}
		String md5 = MD5Utils.MD5(path);
		Typeface typeface = sFontMap.get(md5);
		if (typeface == null) {
			try {
				typeface = Typeface.createFromFile(path);
				if (typeface != null) {
					sFontMap.put(md5, typeface);
				}
			} catch (Exception e) {
				// A failed load is not stored, so a later call tries again.
				return null;
			}
		}
		return typeface;
	}

	public static Typeface getTypeface(File file)
	{
		if (file == null || !file.exists() || !file.isFile()) {
			return null;
		}

		return getTypeface(file.getAbsolutePath());
	}

	static Typeface getTypefaceFromAsset(Context context, String path)
	{
		if (path == null) {
			return null;
		}
		String md5 = MD5Utils.MD5("Asset:" + path);
		Typeface typeface = sFontMap.get(md5);
		if (typeface == null) {
			try {
				typeface = Typeface.createFromAsset((context).getAssets(), path);
				if (typeface != null) {
					sFontMap.put(md5, typeface);
				}
			} catch (Exception e) {
				return null;
			}
		}
		return typeface;
	}
}
