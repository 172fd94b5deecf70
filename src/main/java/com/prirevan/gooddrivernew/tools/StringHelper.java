/*
 * Small helpers for null checks, equality, HTML spans, masking phone numbers and comparing dotted
 * version numbers.
 */
package com.prirevan.gooddrivernew.tools;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.prirevan.gooddriver.util.PatternUtils;

public class StringHelper {

	/**
	 * The literal text "null" and the empty string count as null, as does a real null.
	 */
	public static boolean isNull(String str) {
        return (str == null || str.equals("null") || str.equals(""));
    }

	/**
	 * Two null strings are not equal here; the result is false whenever either side is null.
	 */
	public static boolean isEquals(String str, String str2) {
		return str != null && str2 != null && str.equals(str2);
	}

	public static Spanned formatHtml(String str) {
		if (str == null) return null;
		return Html.fromHtml(str);
	}

	/**
	 * When PatternUtils.isMobile accepts the value, the first three and last four characters are
	 * kept with four asterisks between them, so an 11-character number has its middle four hidden.
	 * Other values are returned unchanged.
	 */
	public static String formatMobile(String mobile) {
		if (PatternUtils.isMobile(mobile)) {
			mobile = mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4, mobile.length());
		}
		return mobile;
	}

	/**
	 * 比较版本号的大小,前者大则返回一个正数,后者大返回一个负数,相等则返回0
	 */
	public static int compareVersion(String version1, String version2) {
		// Null or empty input on either side returns -1 before any parsing.
		if(TextUtils.isEmpty(version1) || TextUtils.isEmpty(version2)) return -1;

		// 注意此处为正则匹配，不能用"."；
		String[] versionArr1 = version1.split("\\.");
		String[] versionArr2 = version2.split("\\.");
		// Parts are compared as integers, not as text, so "1.10" against "1.9" gives 1. A
		// non-numeric part such as "1.2a" makes Integer.parseInt throw NumberFormatException.
		if(versionArr1.length==versionArr2.length){
			for(int i=0;i<versionArr1.length;i++) {
				if(Integer.parseInt(versionArr1[i])>Integer.parseInt(versionArr2[i])){
					return 1;
				}else if(Integer.parseInt(versionArr1[i])<Integer.parseInt(versionArr2[i])){
					return -1;
				}else{
					if(Integer.parseInt(versionArr1[i])==Integer.parseInt(versionArr2[i])){
						continue;
					}
				}
			}
		}else{
			if(versionArr1.length>versionArr2.length){
				for (int i=0;i<versionArr2.length;i++){
					if (Integer.parseInt(versionArr1[i]) > Integer.parseInt(versionArr2[i])) return  1;
					if (Integer.parseInt(versionArr1[i]) < Integer.parseInt(versionArr2[i])) return  -1;
					if (Integer.parseInt(versionArr1[i]) == Integer.parseInt(versionArr2[i])){
						// If version1 is longer and its common prefix is equal, any non-zero
						// trailing part makes it greater. For example, "1.2.1" vs "1.2" gives 1.
						// With all-zero trailing parts, "1.2.0" vs "1.2" gives 0.
						if (i == versionArr2.length -1){
							for (i++;i<versionArr1.length;i++){
								if (Integer.parseInt(versionArr1[i]) == 0) {
									if (i == versionArr1.length -1){
										return  0;
									}
									continue;
								}else {
									return 1;
								}
							}
							return 1;
						}
					}
				}
			}else{
				// If version1 is shorter and its common prefix is equal, the result is that of
				// the swapped comparison, negated: -1 for "1.2" vs "1.2.1", 0 for "1.2" vs "1.2.0".
				for (int i=0;i<versionArr1.length;i++){
					if (Integer.parseInt(versionArr1[i]) > Integer.parseInt(versionArr2[i])) return  1;

					if (Integer.parseInt(versionArr1[i]) < Integer.parseInt(versionArr2[i])) return  -1;

					if (Integer.parseInt(versionArr1[i]) == Integer.parseInt(versionArr2[i])){
						if (i == versionArr1.length -1){
							return -compareVersion(version2, version1);
						}
					}

				}

			}
		}

		// Reached when versions of equal length match in every part.
		return 0;
	}

}
