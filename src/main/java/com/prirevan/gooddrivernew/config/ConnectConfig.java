/*
 * Two connection counters, a UUID count and a receive-error count, kept in the private
 * "connect_config" preferences file. Getters default to 0, and setters commit synchronously and
 * return whether the write succeeded.
 */
package com.prirevan.gooddrivernew.config;

import android.content.Context;
import android.content.SharedPreferences;

public class ConnectConfig
{
    private static final String CONNECT_CONFIG = "connect_config";
    private static final String UUID_COUNT_KEY = "uuid_count_key";
    private static final String RECEIVER_ABNORMAL_COUNT_KEY = "receiver_abnormal_count_key";

    private static SharedPreferences getSharedPreferences(Context context)
    {
        return context.getSharedPreferences(CONNECT_CONFIG, Context.MODE_PRIVATE);
    }

    /** UUID 次数 */
    public static int getUuidCount(Context context)
    {
        return getSharedPreferences(context).getInt(UUID_COUNT_KEY, 0);
    }

    /** UUID 次数 */
    public static boolean setUuidCount(Context context, int count)
    {
        // Overwrites the stored value; to increment, read getUuidCount first and write back the
        // sum.
        return getSharedPreferences(context).edit().putInt(UUID_COUNT_KEY, count).commit();
    }

    /** 请求读取 接收异常 的 次数 */
    public static int getReceiverAbnormalCount(Context context)
    {
        return getSharedPreferences(context).getInt(RECEIVER_ABNORMAL_COUNT_KEY, 0);
    }

    /** 请求读取 接收异常 的 次数 */
    public static boolean setReceiverAbormalCount(Context context, int count)
    {
        // Same pattern as setUuidCount, applied to the receive-error counter.
        return getSharedPreferences(context).edit().putInt(RECEIVER_ABNORMAL_COUNT_KEY, count).commit();
    }
}
