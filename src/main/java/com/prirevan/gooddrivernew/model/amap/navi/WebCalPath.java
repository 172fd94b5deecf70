/*
 * Requests driving routes for saved lines or raw points through AmapPathLoadTask, keeping only the
 * first route of each reply. Points are held as Baidu coordinates and converted with toAmap before
 * each request. The callback methods chain requests one after another, starting the next from
 * inside the previous callback. In group and road requests the listener can stop the chain. A null
 * result is retried up to three more times, and calLinePath(line) is the blocking variant built on
 * doTaskSync.
 */
package com.prirevan.gooddrivernew.model.amap.navi;

import com.prirevan.gooddriver.model.location.AmapLatLng;
import com.prirevan.gooddriver.model.location.BaiduLatLng;
import com.prirevan.gooddriver.task.common.Callback;
import com.prirevan.gooddriver.task.web.AbsWebTask;
import com.prirevan.gooddriver.task.web.extra.AbsWebResponseResult;
import com.prirevan.gooddriver.task.web.extra.WebRequestListenerAdapter;
import com.prirevan.gooddriver.task.web.extra.WebResponseMessage;
import com.prirevan.gooddrivernew.model.amap.model.AmapPath;
import com.prirevan.gooddrivernew.model.amap.model.USER_COMMON_LINE;
import com.prirevan.gooddrivernew.model.amap.model.USER_COMMON_LINE_POINT;
import com.prirevan.gooddrivernew.task.web.AmapPathLoadTask;

import java.util.ArrayList;
import java.util.List;

public class WebCalPath
{

    /**
     * 规划路径
     */
    public static void calLinePath(final USER_COMMON_LINE line, Callback<AmapPath> listener)
    {
        _calLinePath(line, 0, listener);
    }

    /**
     * onCalResult(AmapPath) gets each path, null included, and returns false to stop the chain, in
     * which case the list variant is not called. Otherwise the list variant fires once with all
     * accepted paths in request order.
     */
    public interface OnCalPathsListener
    {
        boolean onCalResult(AmapPath amapPath);

        void onCalResult(List<AmapPath> amapPaths);
    }

    /**
     * Plans the main line with strategy 4, then each groupLines entry with strategy 0, one at a
     * time. The same callback (this) is reused for each request so its paths list gathers every
     * result.
     */
    public static void calGroupPaths(final USER_COMMON_LINE line, final List<USER_COMMON_LINE> groupLines, final OnCalPathsListener listener)
    {
        _calLinePath(line, 4, new Callback<AmapPath>()
        {
            private List<AmapPath> paths = new ArrayList<>();

            @Override
            public void callback(AmapPath amapPath)
            {
                if (listener.onCalResult(amapPath) == false) return;
                paths.add(amapPath);
                if (groupLines.isEmpty())
                {
                    listener.onCalResult(paths);
                } else
                {
                    // Removes from the caller's list, so groupLines is empty once the chain has
                    // run to its end.
                    _calLinePath(groupLines.remove(0), 0, this);
                }
            }
        });
    }

    /**
     * Plans the same points three times, with strategies 0, 2 and 4 in that order and no way
     * points. strategyList is drained by remove(0) as each request starts.
     */
    public static void calRoadPaths(final List<AmapLatLng> startPoints, final AmapLatLng endPoint, final OnCalPathsListener listener)
    {
        final List<Integer> strategyList = new ArrayList<>();
        strategyList.add(0);
        strategyList.add(2);
        strategyList.add(4);

        final List<AmapPath> paths = new ArrayList<>();
        calPath(startPoints, endPoint, null, strategyList.remove(0), new Callback<AmapPath>()
        {
            @Override
            public void callback(AmapPath amapPath)
            {
                if (listener.onCalResult(amapPath) == false) return;
                paths.add(amapPath);
                if (strategyList.isEmpty())
                {
                    listener.onCalResult(paths);
                } else
                {
                    calPath(startPoints, endPoint, null, strategyList.remove(0), this);
                }
            }
        });
    }

    /**
     * The start list holds only the line's begin point. Way points are sent only when the line is
     * a pass line and has a way-point list.
     */
    private static void _calLinePath(final USER_COMMON_LINE line, int strategy, final Callback<AmapPath> listener)
    {
        List<AmapLatLng> startPoints = new ArrayList<>();
        startPoints.add(new BaiduLatLng(line.getUCL_BEGIN_LAT(), line.getUCL_BEGIN_LNG()).toAmap());

        AmapLatLng endPoint = new BaiduLatLng(line.getUCL_END_LAT(), line.getUCL_END_LNG()).toAmap();

        List<USER_COMMON_LINE_POINT> way_points = line.getWayPoints();

        boolean isPassLine = line.isPassLine();
        List<AmapLatLng> wayPoints = null;
        if (isPassLine && way_points != null)
        {
            wayPoints = new ArrayList<>();
            for (USER_COMMON_LINE_POINT wayPoint : way_points)
            {
                wayPoints.add(new BaiduLatLng(wayPoint.getLat(), wayPoint.getLng()).toAmap());
            }
        }

        calPath(startPoints, endPoint, wayPoints, strategy, new Callback<AmapPath>()
        {
            @Override
            public void callback(AmapPath amapPath)
            {
                // The result, null included, is stored on the line before the listener sees it,
                // replacing any earlier path.
                if (amapPath != null) amapPath.setAddress(line.getUCL_END_ADDR());
                line.setAmapPath(amapPath);
                listener.callback(amapPath);
            }
        });
    }

    private static void calPath(List<AmapLatLng> startPoints, AmapLatLng endPoint, List<AmapLatLng> wayPoints, int strategy, final Callback<AmapPath> listener)
    {
        loadPath(startPoints, endPoint, wayPoints, strategy, listener, 3);
    }

    /**
     * Wraps one attempt: a null result with retries left starts another attempt with the count
     * lowered by one. A count of 3 therefore allows up to four requests before null reaches the
     * listener.
     */
    private static void loadPath(final List<AmapLatLng> startPoints, final AmapLatLng endPoint, final List<AmapLatLng> wayPoints, final int strategy, final Callback<AmapPath> listener, final int reTryCount)
    {
        loadPath(startPoints, endPoint, wayPoints, strategy, new Callback<AmapPath>()
        {
            @Override
            public void callback(AmapPath amapPath)
            {
                if (amapPath == null && reTryCount > 0)
                {
                    loadPath(startPoints, endPoint, wayPoints, strategy, listener, reTryCount - 1);
                    return;
                }
                listener.callback(amapPath);
            }
        });
    }

    private static void loadPath(List<AmapLatLng> startPoints, AmapLatLng endPoint, List<AmapLatLng> wayPoints, int strategy, final Callback<AmapPath> listener)
    {
        AmapPathLoadTask task = new AmapPathLoadTask(startPoints, endPoint, wayPoints, true, strategy);
        task.start(new WebRequestListenerAdapter()
        {
            @SuppressWarnings("unchecked")
            @Override
            public void onSucceed(Object tag)
            {
                List<AmapPath> rv = (List<AmapPath>) tag;
                // An empty reply, like onFailed and onError, is passed on as null, which lets the
                // retry wrapper try again.
                if (!rv.isEmpty())
                {
                    onResult(rv.get(0));//只取最佳路径
                } else
                {
                    onResult(null);
                }
            }

            private void onResult(AmapPath result)
            {
                listener.callback(result);
            }

            @Override
            public void onFailed(WebResponseMessage message)
            {
                onResult(null);
            }

            @Override
            public void onError(AbsWebResponseResult result)
            {
                onResult(null);
            }
        });
    }

    /**
     * Blocking counterpart of the callback version, with the same points and end address. The path
     * is only returned and is not stored on the line.
     */
    public static AmapPath calLinePath(USER_COMMON_LINE line)
    {
        return _calLinePath(line, 0);
    }

    private static AmapPath _calLinePath(USER_COMMON_LINE line, int strategy)
    {
        List<AmapLatLng> startPoints = new ArrayList<>();
        startPoints.add(new BaiduLatLng(line.getUCL_BEGIN_LAT(), line.getUCL_BEGIN_LNG()).toAmap());

        AmapLatLng endPoint = new BaiduLatLng(line.getUCL_END_LAT(), line.getUCL_END_LNG()).toAmap();

        List<USER_COMMON_LINE_POINT> way_points = line.getWayPoints();

        boolean isPassLine = line.isPassLine();
        List<AmapLatLng> wayPoints = null;
        if (isPassLine && way_points != null)
        {
            wayPoints = new ArrayList<>();
            for (USER_COMMON_LINE_POINT wayPoint : way_points)
            {
                wayPoints.add(new BaiduLatLng(wayPoint.getLat(), wayPoint.getLng()).toAmap());
            }
        }

        AmapPath amapPath = calPath(startPoints, endPoint, wayPoints, strategy);
        if (amapPath != null) amapPath.setAddress(line.getUCL_END_ADDR());
        return amapPath;
    }

    private static AmapPath calPath(List<AmapLatLng> startPoints, AmapLatLng endPoint, List<AmapLatLng> wayPoints, int strategy)
    {
        return loadPath(startPoints, endPoint, wayPoints, strategy, 3);
    }

    /**
     * One request plus up to reTryCount more while the result is null, each running synchronously
     * on the calling thread.
     */
    private static AmapPath loadPath(List<AmapLatLng> startPoints, AmapLatLng endPoint, List<AmapLatLng> wayPoints, int strategy, int reTryCount)
    {
        AmapPath amapPath = loadPath(startPoints, endPoint, wayPoints, strategy);
        while (amapPath == null && reTryCount > 0)
        {
            amapPath = loadPath(startPoints, endPoint, wayPoints, strategy);
            reTryCount--;
        }
        return amapPath;
    }

    /**
     * Only a SUCCEED result with a non-empty parsed list yields a path; anything else gives null.
     */
    @SuppressWarnings("unchecked")
    private static AmapPath loadPath(List<AmapLatLng> startPoints, AmapLatLng endPoint, List<AmapLatLng> wayPoints, int strategy)
    {
        AmapPathLoadTask task = new AmapPathLoadTask(startPoints, endPoint, wayPoints, true, strategy);
        if (task.doTaskSync() == AbsWebTask.TaskResult.SUCCEED)
        {
            List<AmapPath> rv = (List<AmapPath>) task.getParseResult();
            if (rv != null && !rv.isEmpty()) return rv.get(0);
        }
        return null;
    }
}
