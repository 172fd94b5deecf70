/*
 * Asks the adapter to identify itself, turns the reply into a version name and a numeric code, and
 * answers feature questions by testing that code against fixed ranges. analyzeAT resets both
 * values and strips the command echo and the "ELM327v" prefix. It keeps the rest only when the
 * reply has a dot and no question mark. isSupport becomes true once a name is kept, and every
 * feature check requires it first, so with no parsed reply they all return false. A code packs
 * each dot-separated part into two decimal digits, so a threshold such as 4030006 reads as
 * 4.3.0.6.
 */
package com.prirevan.gooddrivernew.model.bean.obd;

public class ELM327_AT_I extends ELM327_AT_COMMAND
{
	public static final String VERSION_NAME_INIT = "2.0.4";
	public static final int VERSION_CODE_3 = 3000000;
	public static final int VERSION_CODE_4_TIRE = 4000000;
	public static final int VERSION_CODE_5_CACHE = 5000000;

	public ELM327_AT_I()
	{
		super("I");
	}

	@Override
	protected void analyzeAT(String result)
	{
		super.analyzeAT(result);
		// Reset first, so a reply that fails the check or throws while parsing leaves isSupport
		// false instead of keeping an earlier result.
		mVersionCode = -999999;
		mVersionName = null;

		try {
			// A reply containing "?" counts as unrecognized, and a dot must be present before any
			// parsing is tried.
			if(!result.contains("?") && result.contains("."))
			{
				result = result.replace(getCommand(), "").replace("ELM327v", "");
				// The code is assigned before the name, so if parseInt throws, the name stays null
				// and isSupport reports false.
				mVersionCode = toVersionCode(result);
				mVersionName = result;
			}
		} catch (Exception ignored) {}
	}

	/**
	 * Sentinel meaning no version has been parsed yet.
	 */
	private int mVersionCode = -999999;
	private String mVersionName = null;

	@Override
	public final boolean isSupport()
	{
		return mVersionName!=null;
	}

	public String getVersionName()
	{
		return mVersionName;
	}
	public int getVersionCode()
	{
		return mVersionCode;
	}

	public static int toVersionCode(String versionName)
	{
		String[] strs = versionName.replace(".", ";").split(";");
		int size;
		int result = 0;

		for(size = strs.length - 1; size >= 0; size--)
		{
			if(!strs[size].equals("")) {
				result += Integer.parseInt(strs[size]) * (int) Math.pow(10, 2 * (strs.length - 1 - size));
			}
		}

		return result;
	}

	public boolean isSupportATTLH()
	{
		if(isSupport())
		{
			int versionCode = getVersionCode();

			// Accepts codes from 4030006 up to but not including 5000000, or from 4020102 up to
			// 4030000.
			if(versionCode>=4030006&&versionCode<VERSION_CODE_5_CACHE)
				return true;

			if(versionCode>=4020102&&versionCode<4030000)
				return true;
		}

		return false;
	}

	public boolean isNoSupportATKM_3S()
	{
		return isSupport() && getVersionCode()>=VERSION_CODE_3 && getVersionCode()<3030005;
	}

	public boolean isSupportCAN()
	{
		if(isSupport())
		{
			int versionCode = getVersionCode();
			if(versionCode>=3030300&&versionCode<VERSION_CODE_4_TIRE)
				return true;
			if(versionCode>=4030300&&versionCode<4030909)
				return true;
			if(versionCode>=4050001&&versionCode<VERSION_CODE_5_CACHE)
				return true;
		}

		return false;
	}

	public boolean isVersionX()
	{
		if(isSupportCAN())
		{
			if(getVersionCode()>=3030700&&getVersionCode()<VERSION_CODE_4_TIRE)
				return true;
			if(getVersionCode()>=4050001&&getVersionCode()<VERSION_CODE_5_CACHE)
				return true;
		}

		return false;
	}

	@Override
	public final String getResultStringSample()
	{
		return "3.3.3.0";
	}

}
