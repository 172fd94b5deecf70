/*
 * Row of the fault-code dictionary, plus a process-wide cache of fault lists keyed by code and
 * optional vehicle. getCache starts one background load per key through
 * DictTroubleCodeDatabaseOperation and puts an empty list into mCacheMap at once. When the load
 * finishes, the list is filled, and callbacks registered for that key through addCallback are run
 * and dropped. Callers therefore call getCache before addCallback, which refuses keys not yet in
 * the map. sort orders fault-code strings with P codes first.
 */
package com.prirevan.gooddrivernew.sqlite.model;

import com.prirevan.gooddriver.task.common.Callback;
import com.prirevan.gooddriver.task.common.CommonAsyncTask;
import com.prirevan.gooddrivernew.model.bean.Bean;
import com.prirevan.gooddrivernew.sqlite.gooddriver.DictTroubleCodeDatabaseOperation;

import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据库表映射对象
 * 标准故障码表(DICT_OBD_FAULT)
 */
public class DOF extends Bean implements Serializable
{
    /**
     * 已经确定，有需要维修的问题
     */
    public static final int DOF_ADVICE_ID_LEVEL_HIGH = 10;

    /**
     * 已经确定，有需要维修的问题（暂未判断为高级状态的故障码）
     */
    public static final int DOF_ADVICE_ID_LEVEL_MIDDLE = 20;

    /**
     * 已经确定，有需要维修的问题（暂未判断为中级状态的故障码）
     */
    public static final int DOF_ADVICE_ID_LEVEL_LOW = 30;

    /**
     * 可能影响性能和燃油经济等
     */
    public static final int DOF_ADVICE_ID_LEVEL_ZERO = 0;

    /**
     * 无故障码
     */
    public static final int DOF_ADVICE_ID_LEVEL_NONE = -1;

    public static final int DOF_ADVICE_ID_LEVEL_MIDDLE_PLUS = 25;

    private static final long serialVersionUID = 1L;

    private String DOF_NAME = null;

    private String DOF_DEFINITION_CN = null;

    private String DOF_DEFINITION_EN = null;

    private String DOF_CATEGORY = null;

    private String DOF_INFORMATION = null;

    private String DOF_CAR = null;

    private String DOF_ADVICE = null;

    /**
     * Starts at DOF_ADVICE_ID_LEVEL_NONE (-1) until set.
     */
    private int DOF_ADVICE_ID = DOF_ADVICE_ID_LEVEL_NONE;

    /**
     * Key is vh_id:dof_id, or dof_id alone when there is no vehicle. Entries are added by getCache
     * and removed by no code here, so each key loads at most once.
     */
    private static Map<String, List<DOF>> mCacheMap = new HashMap<>();

    /**
     * Pending callbacks for all keys. Cleared soft references are pruned whenever the list is
     * scanned.
     */
    private static List<CallbackWrap> mCallbackList = new ArrayList<>();

    private static class CallbackWrap
    {
        private String key;
        /**
         * The soft reference lets the collector reclaim a callback held nowhere else; a reclaimed
         * callback is removed instead of being called.
         */
        private SoftReference<Callback<List<DOF>>> callback;

        public CallbackWrap(String key, Callback<List<DOF>> callback)
        {
            this.key = key;
            this.callback = new SoftReference<>(callback);
        }
    }

    /**
     * Returns null on the first call for a key; that call also registers an empty list and starts
     * the load. Later calls get that same list, which stays empty until onPostExecute fills it.
     * Example: dof_id P0300 with vh_id 12 uses key 12:P0300.
     */
    public static List<DOF> getCache(final String dof_id, final String vh_id)
    {
        final String key = vh_id == null ? dof_id : (vh_id + ":" + dof_id);
        List cache = mCacheMap.get(key);
        if (cache == null)
        {
            final List cacheList = new ArrayList();
            mCacheMap.put(key, cacheList);
            new CommonAsyncTask<List<DOF>>()
            {
                @Override
                protected List<DOF> doInBackground()
                {
                    return DictTroubleCodeDatabaseOperation.getDOFsByPidWithVehicle(vh_id, dof_id);
                }

                @Override
                protected void onPostExecute(List<DOF> dofList)
                {
                    // A null result leaves the shared list empty, but matching callbacks still
                    // receive null.
                    if (dofList != null) cacheList.addAll(dofList);
                    // Walks backwards so that remove(i) does not shift entries still to be
                    // visited.
                    for (int i = mCallbackList.size() - 1; i >= 0; i--)
                    {
                        CallbackWrap callbackWrap = mCallbackList.get(i);

                        Callback<List<DOF>> cb = callbackWrap.callback.get();
                        if (cb == null)
                        {
                            mCallbackList.remove(i);
                            continue;
                        }

                        if (callbackWrap.key.equals(key))
                        {
                            cb.callback(dofList);
                            mCallbackList.remove(i);
                        }
                    }
                }
            }.execute();
        }

        return cache;
    }

    /**
     * Builds the key the same way as getCache, and the two must stay in step. Returns true only
     * when the key is already in the map and this exact callback object, compared by identity
     * across every key, is not yet pending. A callback is invoked only by a load for its key that
     * finishes after it was added.
     */
    public static boolean addCallback(String pid, String vid, Callback<List<DOF>> callback)
    {
        if (vid != null) pid = vid + ":" + pid;

        if (mCacheMap.containsKey(pid))
        {
            // 判断mCallbackList中是否已经存在此callback
            // 如果存在则不添加
            boolean isContain = false;
            for (int i = mCallbackList.size() - 1; i >= 0; i--)
            {
                CallbackWrap callbackWrap = mCallbackList.get(i);

                Callback<List<DOF>> cb = callbackWrap.callback.get();
                if (cb == null)
                {
                    mCallbackList.remove(i);
                    continue;
                }

                if (cb == callback)
                {
                    isContain = true;
                    break;
                }
            }

            if (!isContain)
            {
                mCallbackList.add(new CallbackWrap(pid, callback));
                return true;
            }
        }

        return false;
    }

    /**
     * 以P开头的故障码排在最前面
     */
    public static void sort(List<String> dofCodeList)
    {
        if (dofCodeList == null) return;

        // Codes starting with P come first, and ties fall back to String order. A null list is
        // left alone, and every code must be non-null and non-empty because charAt(0) is read.
        // Example: C1234, P0300, B0001, P0100 becomes P0100, P0300, B0001, C1234.
        Collections.sort(dofCodeList, new Comparator<String>()
        {
            @Override
            public int compare(String s1, String s2)
            {
                char c1 = s1.charAt(0);
                char c2 = s2.charAt(0);

                if (c1 == 'P' && c2 != 'P')
                {
                    return -1;
                }

                if (c1 != 'P' && c2 == 'P')
                {
                    return 1;
                }

                return s1.compareTo(s2);
            }
        });
    }

    public String getDOF_NAME()
    {
        return DOF_NAME;
    }

    public void setDOF_NAME(String DOF_NAME)
    {
        this.DOF_NAME = DOF_NAME;
    }

    public String getDOF_DEFINITION_CN()
    {
        return DOF_DEFINITION_CN;
    }

    public void setDOF_DEFINITION_CN(String DOF_DEFINITION_CN)
    {
        this.DOF_DEFINITION_CN = DOF_DEFINITION_CN;
    }

    public String getDOF_DEFINITION_EN()
    {
        return DOF_DEFINITION_EN;
    }

    public void setDOF_DEFINITION_EN(String DOF_DEFINITION_EN)
    {
        this.DOF_DEFINITION_EN = DOF_DEFINITION_EN;
    }

    public String getDOF_CATEGORY()
    {
        return DOF_CATEGORY;
    }

    public void setDOF_CATEGORY(String DOF_CATEGORY)
    {
        this.DOF_CATEGORY = DOF_CATEGORY;
    }

    public String getDOF_INFORMATION()
    {
        return DOF_INFORMATION;
    }

    public void setDOF_INFORMATION(String DOF_INFORMATION)
    {
        this.DOF_INFORMATION = DOF_INFORMATION;
    }

    public String getDOF_CAR()
    {
        return DOF_CAR;
    }

    public void setDOF_CAR(String DOF_CAR)
    {
        this.DOF_CAR = DOF_CAR;
    }

    public String getDOF_ADVICE()
    {
        return DOF_ADVICE;
    }

    public void setDOF_ADVICE(String DOF_ADVICE)
    {
        this.DOF_ADVICE = DOF_ADVICE;
    }

    public int getDOF_ADVICE_ID()
    {
        return DOF_ADVICE_ID;
    }

    public void setDOF_ADVICE_ID(int DOF_ADVICE_ID)
    {
        this.DOF_ADVICE_ID = DOF_ADVICE_ID;
    }

}
