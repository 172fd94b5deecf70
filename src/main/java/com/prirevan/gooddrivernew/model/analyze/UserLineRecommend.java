/*
 * Chooses the user's likely destination and maps it to saved common-line groups. getRecommendGroup
 * loads the user's address statistics, routes and analysis settings into an instance. recommend
 * then tries up to three predictors in order: a streak of same-end routes from the current start,
 * same-time history, and, only while driving, weight share over all routes filtered by
 * removeInvalid. toRecommendGroup matches each predicted address to the group with that end
 * address and the nearest start, then loads the full groups. Every setter must run before
 * recommend reads the fields.
 */
package com.prirevan.gooddrivernew.model.analyze;

import com.prirevan.gooddriver.model.location.BaiduLatLng;
import com.prirevan.gooddrivernew.controler.NaviRoadGroupControler;
import com.prirevan.gooddrivernew.controler.UserControler;
import com.prirevan.gooddrivernew.model.amap.model.USER_COMMON_LINE_GROUP;
import com.prirevan.gooddrivernew.model.amap.model.USER_COMMON_LINE_GROUP_SIMPLE;
import com.prirevan.gooddrivernew.sqlite.analyze.AnalyzeDatabaseAgent;
import com.prirevan.gooddrivernew.sqlite.analyze.RouteSimple;
import com.prirevan.gooddrivernew.sqlite.analyze.model.Now;
import com.prirevan.gooddrivernew.sqlite.analyze.model.USER_ADDRESS_STAT;
import com.prirevan.gooddrivernew.sqlite.common.UserDataOperation;
import com.prirevan.gooddrivernew.tools.LogHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 用户线路推荐
 */
public class UserLineRecommend
{
    private static final String TAG = "UserLineRecommend";
    private boolean isDriving;

    /**
     * Prefers the second position when it lies within 500 of the first by getDistance; otherwise
     * keeps the first.
     */
    public static BaiduLatLng getLocation(BaiduLatLng location1, BaiduLatLng location2)
    {
        if (location2 != null && location1.getDistance(location2) <= 500)
            return location2;
        return location1;
    }

    public static USER_COMMON_LINE_GROUP getMaxRateGroup(List<USER_COMMON_LINE_GROUP_SIMPLE> groupArray, BaiduLatLng currentLatLng, boolean isDriving)
    {
        RecommendGroup recommendGroup = getRecommendGroup(groupArray, currentLatLng, isDriving);
        // Only the first group is returned; a RecommendGroup never holds an empty list.
        return recommendGroup == null ? null : recommendGroup.getGroups().get(0);
    }

    public static RecommendGroup getRecommendGroup(List<USER_COMMON_LINE_GROUP_SIMPLE> groupArray, BaiduLatLng currentLatLng, boolean isDriving)
    {
        if (groupArray == null || groupArray.isEmpty())
            return null;

        int userId = UserControler.getUserId();
        UserLineRecommend userLineRecommend = new UserLineRecommend(isDriving);
        // One Now fixes the position and time for every later step, so all weights and time
        // windows use the same instant.
        Now now = new Now(currentLatLng, new Date());

        userLineRecommend.setGroupList(groupArray);
        userLineRecommend.setAddressStatList(AnalyzeDatabaseAgent.getAddressStatList(userId));
        userLineRecommend.setRouteList(AnalyzeDatabaseAgent.getRouteList(userId, now.getNowTime().getTime()));
        userLineRecommend.setAnalysisParams(UserDataOperation.getUserAnalysisParams());

        return userLineRecommend.recommend(now);
    }

    private List<USER_COMMON_LINE_GROUP_SIMPLE> groupList;
    private List<USER_ADDRESS_STAT> addressStatList;
    private List<RouteSimple> sampleList = null;

    private USER_ANALYSIS_PARAMS params = null;

    public UserLineRecommend(boolean isDriving)
    {
        this.isDriving = isDriving;
    }

    public void setRouteList(List<RouteSimple> sampleList)
    {
        this.sampleList = sampleList;
    }

    public void setAnalysisParams(USER_ANALYSIS_PARAMS params)
    {
        this.params = params;
    }

    public void setGroupList(List<USER_COMMON_LINE_GROUP_SIMPLE> groupList)
    {
        this.groupList = groupList;
    }

    public void setAddressStatList(List<USER_ADDRESS_STAT> addressStatList)
    {
        this.addressStatList = addressStatList;
        // Same-address entries are merged in the passed list itself, which is also the list stored
        // here.
        USER_ADDRESS_STAT.mergeSameAddress(addressStatList);
    }

    public RecommendGroup recommend(Now now)
    {
        if (groupList == null || groupList.isEmpty())
            return null;

        // 用户配置不可预测
        if (params != null && !params.isRecommend())
        {
            return null;
        }

        // Null params do not block prediction; only settings whose isRecommend is false stop it.
        return _recommend(now);
    }

    private RecommendGroup _recommend(Now now)
    {
        // 找到同一起点的轨迹
        List<RouteSimple> sameStartRouteArray = RouteSimple.getSameStartRouteList(sampleList, now.getNowLatLng());

        // The first two predictors work on routes sharing the current start; the percent predictor
        // below uses the full sample list.
        List<RecommendAddress> recommendAddressList;

        // 连续2次以上相同目的地
        RecommendAddress recommendAddress = RecommendAddress.recommendByLocation(sameStartRouteArray, now);
        if (recommendAddress != null)
        {
            recommendAddressList = new ArrayList<>();
            recommendAddressList.add(recommendAddress);
        } else
        {
            // 历史相同时间、相同起点的结束点判断
            recommendAddressList = RecommendAddress.recommendByHistory(sameStartRouteArray, now);

            // 百分比找地址
            if (recommendAddressList == null && isDriving)
            {
                recommendAddressList = RecommendAddress.recommendByPercent(sampleList, now);
                if (recommendAddressList != null)
                {
                    for (RecommendAddress rd : recommendAddressList)
                    {
                        _D(rd.toString());
                    }

                    // Without stored settings the default minimum share of 80 applies.
                    float UAP_PERCENT = params == null ? new USER_ANALYSIS_PARAMS().getUAP_PERCENT() : params.getUAP_PERCENT();
                    // Removes predictions in place; an emptied list becomes null so that
                    // toRecommendGroup sees no prediction.
                    removeInvalid(recommendAddressList, addressStatList, now, UAP_PERCENT);
                    if (recommendAddressList.isEmpty())
                        recommendAddressList = null;
                }
            }
        }

        if (recommendAddressList != null)
        {
            for (RecommendAddress recommendAddress1 : recommendAddressList)
            {
                // Predictions are always debug-logged, but are written to the log file only while
                // driving.
                _log(recommendAddress1.toString(), isDriving);
            }
        }
        return toRecommendGroup(recommendAddressList, now, groupList);
    }

    private static RecommendGroup toRecommendGroup(List<RecommendAddress> recommendAddressList, Now now, List<USER_COMMON_LINE_GROUP_SIMPLE> groupList)
    {
        if (recommendAddressList == null || recommendAddressList.isEmpty() || groupList == null || groupList.isEmpty())
            return null;

        final List<USER_COMMON_LINE_GROUP_SIMPLE> _groupList = new ArrayList<>();

        for (RecommendAddress recommendAdd : recommendAddressList)
        {
            USER_COMMON_LINE_GROUP_SIMPLE _simple = null;
            // For each address, the matching group whose start is nearest to now wins; a start
            // within 300 ends the search early.
            double minStartDistance = -1;
            for (USER_COMMON_LINE_GROUP_SIMPLE simple : groupList)
            {
                if (simple.toEndAddress().isSameAddress(recommendAdd.getAddress()))
                {
                    double startDistance = simple.toStartAddress().getLatLng().getDistance(now.getNowLatLng());
                    if (_simple == null || startDistance < minStartDistance)
                    {
                        minStartDistance = startDistance;
                        _simple = simple;

                        if (minStartDistance <= 300)
                            break;
                    }
                }
            }

            if (_simple != null)
            {
                // Type 1 marks a start within 300 of now and type 2 a farther start; getGroup
                // receives this value below.
                _simple.setType(minStartDistance <= 300 ? 1 : 2);
                if (_groupList.isEmpty())
                    _groupList.add(_simple);
                else
                {
                    // Once the first kept group is from-start, only further from-start groups are
                    // added, without duplicates. While it is not from-start, a from-start group
                    // clears the earlier groups and takes their place, and any other group is
                    // appended.
                    if (_groupList.get(0).isFromStart())
                    {
                        if (_simple.isFromStart())
                        {
                            if (!_groupList.contains(_simple))
                                _groupList.add(_simple);
                        }
                    } else
                    {
                        if (_simple.isFromStart())
                            _groupList.clear();
                        _groupList.add(_simple);
                    }
                }
            }
        }

        // Groups ending within 500 of now are removed only when the first group is not from-start,
        // iterating backwards so remove(i) leaves unvisited indices intact.
        if (!_groupList.isEmpty() && !_groupList.get(0).isFromStart())
        {
            // 终点距离当前位置500米内不预测
            for (int i = _groupList.size() - 1; i >= 0; i--)
            {
                if (_groupList.get(i).isNearEnd500(now.getNowLatLng()))
                    _log("陌生地方距离过近，不预测：" + _groupList.remove(i), true);
            }
        }

        if (_groupList.isEmpty())
        {
            for (RecommendAddress recommendAdd : recommendAddressList)
            {
                _log("找不到路线：" + recommendAdd.toString(), true);
            }
            return null;
        }

        List<USER_COMMON_LINE_GROUP> groups = new ArrayList<>();
        for (USER_COMMON_LINE_GROUP_SIMPLE simple : _groupList)
        {
            // Each simple entry is expanded into the full group using its id and the type set
            // above.
            USER_COMMON_LINE_GROUP group = NaviRoadGroupControler.getGroup(simple.getGroupId(), simple.getType());
            if (group.isFromStart()) // 从起始点到目的地的路线
                group.markStartLine();
            groups.add(group);
        }

        // _groupList is non-empty here, so the RecommendGroup constructor does not throw.
        return new RecommendGroup(groups);
    }

    private static void _log(String log, boolean isWrite)
    {
        _D(log);
        if (isWrite)
        {
            LogHelper.write(log);
        }
    }

    private static void _D(String log)
    {
        LogHelper.d(TAG, log);
    }

    private static void removeInvalid(List<RecommendAddress> recommendAddresses, List<USER_ADDRESS_STAT> addressStats, Now now, float UAP_PERCENT)
    {
        // A null list is left untouched.
        if (recommendAddresses == null) return;

        for (int i = recommendAddresses.size() - 1; i >= 0; i--)
        {
            RecommendAddress recommendAddress = recommendAddresses.get(i);
            // A prediction whose share is below UAP_PERCENT is dropped outright.
            if (recommendAddress.getPercent() < UAP_PERCENT)
            {
                recommendAddresses.remove(i);
                continue;
            }

            // 占比不足80%时，检查该地址的统计时间是否符合当前时间
            if (recommendAddress.getPercent() < 80)
            {
                // A share between UAP_PERCENT and 80 must also pass the address statistic's time
                // check, and stays if no statistic is found. E.g. with UAP_PERCENT 50, a share of
                // 60 is checked while a share of 85 is not.
                USER_ADDRESS_STAT addressStat = USER_ADDRESS_STAT.findAddressStat(addressStats, recommendAddress.getAddress());
                if (addressStat != null)
                {
                    if (!addressStat.isTimeRight(now.getNowTime()))
                        recommendAddresses.remove(i);
                }
            }
        }
    }
}
