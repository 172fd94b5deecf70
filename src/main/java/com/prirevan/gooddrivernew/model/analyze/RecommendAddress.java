/*
 * Predicts likely destinations from a user's past routes and holds each prediction with its
 * weight, share and origin. The three static strategies take route samples plus a Now (current
 * position and time). recommendByLocation looks for a streak of routes ending at one place.
 * recommendByHistory tries routes from the same time of day, then from the same time of the week.
 * recommendByPercent ranks every end-point cluster by weight. The clustered strategies group
 * routes with SameEndRouteSet.clustering, call calWeight(now) on every cluster before reading any
 * weight, keep at most the two heaviest clusters, and chain the fluent setters on each result.
 */
package com.prirevan.gooddrivernew.model.analyze;

import com.prirevan.gooddriver.model.location.BaiduLatLng;
import com.prirevan.gooddriver.util.StringUtils;
import com.prirevan.gooddrivernew.sqlite.analyze.RouteSimple;
import com.prirevan.gooddrivernew.sqlite.analyze.model.AddressSimple;
import com.prirevan.gooddrivernew.sqlite.analyze.model.Now;

import java.util.ArrayList;
import java.util.List;

/**
 * 预测地址
 */
public class RecommendAddress
{
    /**
     * Origin tag stored in type: recommendByLocation uses TYPE_LOCATION, _recommendByHistory uses
     * the two history tags, and recommendByPercent uses TYPE_PERCENT.
     */
    static final int TYPE_LOCATION = 1;         // 位置
    static final int TYPE_HISTORY_OF_DAY = 2;   // 历史(一天内)
    static final int TYPE_HISTORY_OF_ALL = 3;   // 历史(所有)
    static final int TYPE_PERCENT = 4;          // 历史(占比)

    private int type;
    /**
     * Total weight of all clusters considered in the same run; it is the denominator of
     * getPercent, so it must be set before getPercent is read.
     */
    private float sumWeight = 0;
    private float weight = 0;
    /**
     * Number of routes behind the prediction: the cluster size, or the sample count for
     * recommendByLocation.
     */
    private int size = 0;
    private AddressSimple address;

    RecommendAddress setType(int type)
    {
        this.type = type;
        return this;
    }

    public RecommendAddress(AddressSimple address)
    {
        this.address = address;
    }

    public RecommendAddress setSumWeight(float sumWeight)
    {
        this.sumWeight = sumWeight;
        return this;
    }

    public RecommendAddress setWeight(float weight)
    {
        this.weight = weight;
        return this;
    }

    RecommendAddress setSize(int size)
    {
        this.size = size;
        return this;
    }

    @Override
    public String toString()
    {
        return "w=" + StringUtils.format3(getWeight()) +
                ",p=" + StringUtils.format3(getPercent()) +
                ",t=" + type +
                ",s=" + size +
                "," + address;
    }

    public AddressSimple getAddress()
    {
        return address;
    }

    /**
     * Share in percent, e.g. weight 6 of sumWeight 10 gives 60; recommendByLocation sets both
     * values to the sample count, so its predictions read 100.
     */
    public float getPercent()
    {
        return weight / sumWeight * 100;
    }

    public float getWeight()
    {
        return weight;
    }

    // 根据用户习惯预测
    public static List<RecommendAddress> recommendByPercent(List<RouteSimple> sampleArray, Now now)
    {
        // clustering returns null only for a null or empty sample list.
        List<SameEndRouteSet> clusterList = SameEndRouteSet.clustering(sampleArray);
        if (clusterList == null || clusterList.isEmpty())
            return null;

        // 计算总权重并取最大点归集
        float sumWeight = 0;
        // calWeight must run on every cluster before any getWeight call, because a cluster's
        // weight is the sum of route weights computed against now.
        for (SameEndRouteSet cluster : clusterList)
        {
            cluster.calWeight(now);
            sumWeight += cluster.getWeight();
        }
        SameEndRouteSet bestCluster = null;
        for (SameEndRouteSet cluster : clusterList)
        {
            // Strict less-than keeps the earlier cluster on ties.
            if (bestCluster == null || bestCluster.getWeight() < cluster.getWeight())
                bestCluster = cluster;
        }
        // 取次大点归集
        SameEndRouteSet secondCluster = null;
        for (SameEndRouteSet cluster : clusterList)
        {
            // The identity check excludes only the best cluster itself, so an equally heavy
            // cluster can still be second.
            if (cluster == bestCluster)
                continue;

            if (secondCluster == null || secondCluster.getWeight() < cluster.getWeight())
                secondCluster = cluster;
        }

        if (bestCluster == null)
            return null;

        // Share of the best cluster, e.g. weight 9 of 20 gives 45; below 20 nothing is predicted.
        float percent = bestCluster.getWeight() / sumWeight * 100;
        // 百分比不满足
        if (percent < 20)
            return null;

        List<RecommendAddress> resultList = new ArrayList<>();
        // _toRecommendAddress may reject the best cluster, in which case the second can still be
        // returned alone.
        RecommendAddress recommendAddress = _toRecommendAddress(bestCluster, now.getNowLatLng());
        if (recommendAddress != null)
        {
            recommendAddress.setWeight(bestCluster.getWeight()).setSumWeight(sumWeight).setType(TYPE_PERCENT).setSize(bestCluster.size());
            resultList.add(recommendAddress);
        }

        if (secondCluster != null)
        {
            float secondPercent = secondCluster.getWeight() / sumWeight * 100;
            // The second cluster needs its own share of at least 20 and must trail the best by
            // under 30 points: 45 and 30 (gap 15) yield both, while 60 and 25 (gap 35) yield only
            // the best.
            if (secondPercent >= 20 && (percent - secondPercent) < 30)
            {
                recommendAddress = _toRecommendAddress(secondCluster, now.getNowLatLng());
                if (recommendAddress != null)
                {
                    recommendAddress.setWeight(secondCluster.getWeight()).setSumWeight(sumWeight).setType(TYPE_PERCENT).setSize(secondCluster.size());
                    resultList.add(recommendAddress);
                }
            }
        }
        return resultList.isEmpty() ? null : resultList;
    }

    // 根据当前位置预测
    public static RecommendAddress recommendByLocation(List<RouteSimple> sampleArray, Now now)
    {
        // A streak needs at least two same-start routes.
        if (sampleArray == null || sampleArray.size() < 2)
            return null;

        RouteSimple fristRoute = sampleArray.get(0);

        // 判断是否所有轨迹的终点都与第一条相同
        boolean hasContinPoint = true;
        // Each route is compared with the first route, not with its neighbour, so one differing
        // end anywhere cancels the streak.
        for (int index = 1; index < sampleArray.size(); index++)
        {
            RouteSimple route = sampleArray.get(index);
            if (!route.isSameEnd(fristRoute))
            {
                hasContinPoint = false;
                break;
            }
        }

        if (hasContinPoint)
        {
            // The streak's end must not be near the current position, otherwise the user is
            // already there.
            if (!RouteSimple.isNear(fristRoute.getEndLatLng(), now.getNowLatLng()))
            {
                for (RouteSimple sample : sampleArray)
                {
                    // 一小时内的历史轨迹
                    if (sample.getMinuteInterval(now.getNowTime()) <= 60)
                    {
                        // The first sample in list order that lies within 60 minutes of now
                        // supplies the end address; weight, total and size are all the sample
                        // count.
                        final int s_size = sampleArray.size();
                        RecommendAddress recommendAddress = new RecommendAddress(sample.toEndAddress());
                        return recommendAddress.setWeight(s_size).setSumWeight(s_size).setType(TYPE_LOCATION).setSize(s_size);
                    }
                }
            }
        }
        return null;
    }

    // 根据历史记录预测
    public static List<RecommendAddress> recommendByHistory(List<RouteSimple> sampleArray, Now now)
    {
        // The week-based window over the whole history runs only when the time-of-day window
        // yields nothing.
        List<RecommendAddress> recommends = recommendByHistoryOfDay(sampleArray, now);
        if (recommends == null)
            recommends = recommendByHistoryOfAll(sampleArray, now);
        return recommends;
    }

    // 根据一天内时间段内历史记录预测
    private static List<RecommendAddress> recommendByHistoryOfDay(List<RouteSimple> sampleArray, Now now)
    {
        List<RouteSimple> sameTimeArray = RouteSimple.getSameTimeRouteOfDay(sampleArray, now);
        return _recommendByHistory(sampleArray, sameTimeArray, now, false);
    }

    // 根据所有历史记录预测
    private static List<RecommendAddress> recommendByHistoryOfAll(List<RouteSimple> sampleArray, Now now)
    {
        List<RouteSimple> sameTimeArray = RouteSimple.getSameTimeRouteOfWeek(sampleArray, now);
        // Passing null for the full samples works because the isAll branch never reads them.
        return _recommendByHistory(null, sameTimeArray, now, true);
    }

    private static List<RecommendAddress> _recommendByHistory(List<RouteSimple> sampleArray, List<RouteSimple> sameTimeArray, Now now, boolean isAll)
    {
        // The weekly window demands more evidence, 5 matching routes instead of 3, and each kept
        // cluster must reach the same minimum below.
        int minCount = isAll ? 5 : 3;
        if (sameTimeArray == null || sameTimeArray.size() < minCount)
            return null;

        // 将同一时间段内的终点进行归集
        List<SameEndRouteSet> clusterList = SameEndRouteSet.clustering(sameTimeArray);

        // 计算总权重并取最大点归集
        float sumWeight = 0;
        // The size check above guarantees a non-empty input, so clustering does not return null
        // here.
        for (SameEndRouteSet cluster : clusterList)
        {
            cluster.calWeight(now);
            sumWeight += cluster.getWeight();
        }
        SameEndRouteSet bestCluster = null;
        for (SameEndRouteSet cluster : clusterList)
        {
            float weight = cluster.getWeight();
            // Clusters with zero or negative weight are never picked, though their weight still
            // went into sumWeight.
            if (weight <= 0) continue;
            if (bestCluster == null || bestCluster.getWeight() < weight)
                bestCluster = cluster;
        }
        // 取次大点归集
        SameEndRouteSet secondCluster = null;
        for (SameEndRouteSet cluster : clusterList)
        {
            if (cluster == bestCluster)
                continue;
            float weight = cluster.getWeight();
            if (weight <= 0) continue;
            if (secondCluster == null || secondCluster.getWeight() < weight)
                secondCluster = cluster;
        }

        if (bestCluster == null)
            return null;

        float percent = bestCluster.getWeight() / sumWeight * 100;
        float secondPercent = 0;
        if (secondCluster != null)
            secondPercent = secondCluster.getWeight() / sumWeight * 100;

        // A dominant best cluster (share at least 50 and 30 points ahead) stands alone, e.g. 70
        // and 20. Otherwise the pair is kept if the two shares together reach 80, e.g. 45 and 40.
        // Anything else, such as 40 and 30, leaves the list empty.
        List<SameEndRouteSet> list = new ArrayList<>();

        // 最大百分比大于50%，且与次大的百分比相差大于30%
        if (percent >= 50 && (percent - secondPercent) >= 30)
        {
            list.add(bestCluster);
        }
        // 最大与次大的百分比之和大于80%
        else if ((percent + secondPercent) >= 80)
        {
            list.add(bestCluster);
            if (secondCluster != null)
                list.add(secondCluster);
        }

        // 删除次数不足或距离当前位置很近的目的地
        for (int i = list.size() - 1; i >= 0; i--)
        {
            // Iterating backwards lets remove(i) drop entries without shifting those not yet
            // visited.
            SameEndRouteSet _bestCluster = list.get(i);
            if (_bestCluster.size() < minCount || RouteSimple.isNear(now.getNowLatLng(), _bestCluster.getCenter().getEndLatLng()))
            {
                list.remove(i);
                continue;
            }

            // 查找该目的地最近一次的轨迹
            RouteSimple lastRoute = _bestCluster.getLastRoute();
            // In day mode the scan runs from the end of the full sample list and takes the last
            // entry whose end matches the cluster's last route; that entry can lie outside the
            // time window.
            if (!isAll)
            {
                for (int index = sampleArray.size() - 1; index >= 0; index--)
                {
                    if (sampleArray.get(index).isSameEnd(_bestCluster.getLastRoute()))
                    {
                        lastRoute = sampleArray.get(index);
                        break;
                    }
                }
            }
            // A destination whose latest route is more than 30 days old by getPassDay is dropped.
            int value = lastRoute.getPassDay(now.getNowTime());

            // 若来这个目的地的时间过长
            if (value > 30)
            {
                list.remove(i);
            }
        }

        if (list.isEmpty())
            return null;

        List<RecommendAddress> resultList = new ArrayList<>();
        for (SameEndRouteSet cluster : list)
        {
            // The address comes from the cluster's last route, not from the averaged center.
            RecommendAddress recommendAddress = new RecommendAddress(cluster.getLastRoute().toEndAddress());
            recommendAddress.setSumWeight(sumWeight).setWeight(cluster.getWeight()).setType(isAll ? TYPE_HISTORY_OF_ALL : TYPE_HISTORY_OF_DAY).setSize(cluster.size());
            resultList.add(recommendAddress);
        }
        return resultList;
    }

    private static RecommendAddress _toRecommendAddress(SameEndRouteSet cluster, BaiduLatLng latLng)
    {
        // Clusters with fewer than three routes are never recommended.
        if (cluster.size() < 3)
            return null;

        boolean isNear = false;

        // getDistanceState compares the cluster center with the current position. State 1 rejects
        // the cluster. State -1 accepts it only if some route in the cluster started within
        // isNear500 of the position. Every other state accepts it.
        int relation = RouteSimple.getDistanceState(cluster.getCenter().getEndLatLng(), latLng);
        switch (relation)
        {
        case -1:
            for (RouteSimple route : cluster.getPointList())
            {
                if (route.getStartLatLng().isNear500(latLng))
                {
                    isNear = true;
                    break;
                }
            }
            break;
        case 1:
            break;
        default:
            isNear = true;
            break;
        }

        if (isNear)
            return new RecommendAddress(cluster.getLastRoute().toEndAddress());

        return null;
    }
}
