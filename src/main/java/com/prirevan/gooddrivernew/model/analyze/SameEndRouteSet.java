/*
 * Groups routes whose end points match into clusters and sums their weights. clustering walks the
 * samples once, adding each route to the first cluster whose center matches its end or else
 * starting a new cluster, so the result depends on input order. Each cluster keeps a synthetic
 * center route that carries only the end address and the running mean of the end coordinates.
 * Matching is done against that moving center.
 */
package com.prirevan.gooddrivernew.model.analyze;

import com.prirevan.gooddriver.model.location.BaiduLatLng;
import com.prirevan.gooddriver.util.StringUtils;
import com.prirevan.gooddrivernew.sqlite.analyze.RouteSimple;
import com.prirevan.gooddrivernew.sqlite.analyze.model.Now;

import java.util.ArrayList;
import java.util.List;

/**
 * 同一终点集合
 */
public class SameEndRouteSet
{
    private List<RouteSimple> routeList = new ArrayList<>();
    private RouteSimple center;

    public RouteSimple getCenter()
    {
        return center;
    }

    public List<RouteSimple> getPointList()
    {
        return routeList;
    }

    /**
     * Returns the most recently added route; the list is never empty because the constructor adds
     * one.
     */
    public RouteSimple getLastRoute()
    {
        return routeList.get(routeList.size() - 1);
    }

    public SameEndRouteSet(RouteSimple route)
    {
        routeList.add(route);

        center = new RouteSimple();
        center.setR_END_ADDRESS(route.getR_END_ADDRESS());
        center.setEndLatLng(route.getEndLatLng());
    }

    @Override
    public String toString()
    {
        return center.getR_END_ADDRESS() + "," + StringUtils.format3(getWeight());
    }

    private boolean isSameEnd(RouteSimple route)
    {
        return center.isSameEnd(route);
    }

    private void addSameEndRoute(RouteSimple route)
    {
        // 重新计算中心点
        final int route_size = routeList.size();
        // Running mean, e.g. one route at lat 30.0 plus a new one at 30.2 gives (30.0*1+30.2)/2 =
        // 30.1; route_size must be the count taken before the add.
        double endLat = (center.getEndLatLng().getLat() * route_size + route.getEndLatLng().getLat()) / (route_size + 1);
        double endLng = (center.getEndLatLng().getLng() * route_size + route.getEndLatLng().getLng()) / (route_size + 1);

        center.setEndLatLng(new BaiduLatLng(endLat, endLng));
        routeList.add(route);
    }

    public int size()
    {
        return routeList.size();
    }

    // 按结束点同一类别出来，返回同一终点序列集合
    public static List<SameEndRouteSet> clustering(List<RouteSimple> sampleArray)
    {
        if (sampleArray == null || sampleArray.isEmpty())
            return null;

        List<SameEndRouteSet> clusterList = new ArrayList<>();
        for (RouteSimple route : sampleArray)
        {
            boolean isSameEnd = false;
            for (SameEndRouteSet point : clusterList)
            {
                if (point.isSameEnd(route))
                {
                    point.addSameEndRoute(route);
                    isSameEnd = true;
                    break;
                }
            }

            // 如果不是，则自成一个点集合
            if (!isSameEnd)
            {
                SameEndRouteSet list = new SameEndRouteSet(route);
                clusterList.add(list);
            }
        }

        return clusterList;
    }

    /**
     * Recomputed on every call from route weights, which reflect the last calWeight(now).
     */
    public float getWeight()
    {
        float weight = 0;
        for (RouteSimple route : routeList)
        {
            weight += route.getWeight();
        }
        return weight;
    }

    public void calWeight(Now now)
    {
        for (RouteSimple route : routeList)
        {
            route.calWeight(now);
        }
    }
}
