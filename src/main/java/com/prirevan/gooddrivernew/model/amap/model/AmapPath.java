/*
 * Holds one driving route parsed from JSON (distance, duration, strategy, steps, and start, via
 * and end points) and derives display data from its steps. fromJson and toJson mirror each other:
 * steps go through AmapStep's own parsing, and point lists travel as strings of entries joined by
 * ';'. The geometry queries (first point, last point, bounds) walk each step's lazily parsed
 * coordinates. The traffic and comparison helpers rank steps by congestion or by how far they run
 * apart from other routes. Several results are cached in fields after the first call, so they
 * reflect the steps present at that time.
 */
package com.prirevan.gooddrivernew.model.amap.model;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.prirevan.gooddriver.model.BaseJson;
import com.prirevan.gooddriver.model.location.AmapLatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AmapPath extends BaseJson {
    public static final String STRATEGY_DEFAULT = "速度最快";
    public static final String STRATEGY_SHORTEST_DISTANCE = "距离最短";
    public static final String STRATEGY_AVOID_CONGESTION = "参考交通信息最快";

    private int distance; //此路径的距离，单位：米
    private int duration; //此路径预计通行时间，单位：秒
    private String strategy; //此路径的导航策略
    private List<AmapStep> steps = null; //此路径的每一段路段
    /**
     * Not read by fromJson or written by toJson; only the setter fills it.
     */
    private int strategyInt;//搜索策略
    private String address;
    private List<AmapLatLng> startPoints;//起点
    private List<AmapLatLng> wayPoints;//途经点
    private AmapLatLng endPoint;//终点
    /**
     * Like strategyInt, this field is not serialized and is only set from outside.
     */
    private AmapLatLng destination;

    /**
     * Cache for findMaxDiffStep. Once it is non-null, findMaxDiffStep returns it without
     * recomputing.
     */
    private AmapStep mMaxDiffStep = null;

    /**
     * Stores FLAG_EXTRA_LINE through the inherited flag helpers; isExtraLine reads the same bit
     * back.
     */
    public void markExtraLine(boolean extraLine) {
        setFlags(extraLine, FLAG_EXTRA_LINE);
    }

    public boolean isExtraLine() {
        return containFlags(FLAG_EXTRA_LINE);
    }

    @Override
    protected void fromJson(JSONObject jsonObject) {
        // Missing numeric keys fall back to 0 through the default argument.
        distance = getInt(jsonObject, "distance", 0);
        duration = getInt(jsonObject, "duration", 0);
        strategy = getString(jsonObject, "strategy");
        // A failure while reading the steps array is logged and leaves steps at its previous value
        // (null on a new object), so every getter that walks steps checks for null.
        try {
            JSONArray stepsJson = jsonObject.getJSONArray("steps");
            List<AmapStep> steps = new ArrayList<>();
            for (int i = 0; i < stepsJson.length(); i++) {
                steps.add((AmapStep) new AmapStep().parseJson(stepsJson.getJSONObject(i)));
            }
            this.steps = steps;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        address = getString(jsonObject, "address");
        // Entries are separated by ';' and each is converted by AmapLatLng.fromLngLat. The list
        // replaces the field only when the string is present.
        String points = getString(jsonObject, "startPoints");
        if (points != null) {
            List<AmapLatLng> pointsList = new ArrayList<>();
            String[] pointsStrs = points.split(";");

            for (String s : pointsStrs) {
                AmapLatLng point = AmapLatLng.fromLngLat(s);
                pointsList.add(point);
            }
            this.startPoints = pointsList;
        }
        String wayPoints = getString(jsonObject, "wayPoints");
        if (wayPoints != null) {
            List<AmapLatLng> pointsList = new ArrayList<>();
            String[] pointsStrs = wayPoints.split(";");

            for (String s : pointsStrs) {
                AmapLatLng point = AmapLatLng.fromLngLat(s);
                pointsList.add(point);
            }
            this.wayPoints = pointsList;
        }
        // Unlike the two lists, the end point is a single entry with no ';' split.
        String endPoint = getString(jsonObject, "endPoint");
        if (endPoint != null) {
            AmapLatLng point = AmapLatLng.fromLngLat(endPoint);
            this.endPoint = point;
        }
    }

    @Override
    protected void toJson(JSONObject jsonObject) {
        try {
            jsonObject.put("distance", distance);
            jsonObject.put("duration", duration);
            jsonObject.put("strategy", strategy);
            // Steps are written only when present, so a path whose steps failed to parse
            // round-trips without a steps key.
            if (steps != null) {
                JSONArray stepsJson = new JSONArray();
                for (AmapStep step : steps) {
                    stepsJson.put(step.toJsonObject());
                }
                jsonObject.put("steps", stepsJson);
            }
            jsonObject.put("address", address);
            if (this.startPoints != null) {
                // The builder is created on the first point so that ';' goes only between entries,
                // e.g. [A, B] gives "A;B". With an empty list it stays null and the key is
                // omitted.
                StringBuilder pointsBuilder = null;
                for (AmapLatLng point : this.startPoints) {
                    if (pointsBuilder == null) pointsBuilder = new StringBuilder();
                    else pointsBuilder.append(";");
                    pointsBuilder.append(point.toLngLat());
                }
                if (pointsBuilder != null)
                    jsonObject.put("startPoints", pointsBuilder.toString());
            }
            if (this.wayPoints != null) {
                StringBuilder pointsBuilder = null;
                for (AmapLatLng point : this.wayPoints) {
                    if (pointsBuilder == null) pointsBuilder = new StringBuilder();
                    else pointsBuilder.append(";");
                    pointsBuilder.append(point.toLngLat());
                }
                if (pointsBuilder != null)
                    jsonObject.put("wayPoints", pointsBuilder.toString());
            }
            if (endPoint != null) {
                // Uses the same per-point format as the lists, which fromJson reads back with
                // fromLngLat.
                jsonObject.put("endPoint", endPoint.toLngLat());
            }

        } catch (JSONException ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * 当前路线的距离
     *
     * @return distance
     */
    public int getDistance() {
        return distance;
    }

    /**
     * 当前路段耗时，单位秒
     *
     * @return duration
     */
    public int getDuration() {
        return duration;
    }

    /**
     * 导航策略
     *
     * @return 策略
     */
    public String getStrategy() {
        return strategy;
    }

    /**
     * 获取路径的所有路段，每一个元素是一个Step类对象
     *
     * @return 路段列表
     */
    public List<AmapStep> getSteps() {
        return steps;
    }

    private static final int FLAG_EXTRA_LINE = 1;

    public int getStrategyInt() {
        return strategyInt;
    }

    public void setStrategyInt(int strategyInt) {
        this.strategyInt = strategyInt;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<AmapLatLng> getWayPoints() {
        return wayPoints;
    }

    public void setWayPoints(List<AmapLatLng> wayPoints) {
        this.wayPoints = wayPoints;
    }

    public AmapLatLng getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(AmapLatLng endPoint) {
        this.endPoint = endPoint;
    }

    public List<AmapLatLng> getStartPoints() {
        return startPoints;
    }

    public AmapLatLng getDestination() {
        return destination;
    }

    public void setDestination(AmapLatLng destination) {
        this.destination = destination;
    }

    /**
     * Not serialized; it is set from outside and read through getOrigin.
     */
    private List<AmapLatLng> originList;

    public List<AmapLatLng> getOriginList() {
        return originList;
    }

    public void setOriginList(List<AmapLatLng> originList) {
        this.originList = originList;
    }

    public AmapLatLng getOrigin() {
        // Returns the last entry of originList, not the first, or null when the list is null or
        // empty.
        return originList != null && !originList.isEmpty() ? originList.get(originList.size() - 1) : null;
    }

    public void setStartPoints(List<AmapLatLng> startPoints) {
        this.startPoints = startPoints;
    }

    public AmapLatLng getStartPoint() {
        // Like getOrigin, the start point is the last entry of startPoints.
        return startPoints != null && !startPoints.isEmpty() ? startPoints.get(startPoints.size() - 1) : null;
    }

    /**
     * 锁定线路的第一个点
     *
     * @return 点
     */
    public final AmapLatLng getFirstPointOfPath() {
        // Steps with null or empty coordinate lists are skipped, so the result is the first point
        // of the first step that has any.
        if (steps != null) {
            for (AmapStep step : steps) {
                List<AmapLatLng> latLngs = step.getLatLngs();
                if (latLngs != null && !latLngs.isEmpty())
                    return latLngs.get(0);
            }
        }
        return null;
    }

    /**
     * 锁定线路的最后一个点
     *
     * @return 点
     */
    public final AmapLatLng getLastPointOfPath() {
        if (steps != null) {
            // Walks backwards so the result is the final point of the last step that has
            // coordinates.
            for (int i = steps.size() - 1; i >= 0; i--) {
                AmapStep step = steps.get(i);
                List<AmapLatLng> latLngs = step.getLatLngs();

                if (latLngs != null && !latLngs.isEmpty())
                    return latLngs.get(latLngs.size() - 1);
            }
        }
        return null;
    }

    /**
     * Built lazily by getBoundsForPath and not reset anywhere in this class.
     */
    private LatLngBounds mLatLngBounds;

    /**
     * 锁定线路的边界
     *
     * @return 边界
     */
    public final LatLngBounds getBoundsForPath() {
        // Every coordinate of every step is included; the bounds are built on the first call and
        // reused on later ones.
        if (mLatLngBounds == null) {
            LatLngBounds.Builder builder = LatLngBounds.builder();
            if (steps != null) {
                for (AmapStep step : steps) {
                    List<AmapLatLng> latLngs = step.getLatLngs();
                    if (latLngs != null) {
                        for (AmapLatLng latLng : latLngs)
                            builder.include(new LatLng(latLng.getLat(), latLng.getLng()));
                    }
                }
            }
            mLatLngBounds = builder.build();
        }
        return mLatLngBounds;
    }

    //推荐道路
    public String getRecommendRoad() {
        // Returns null only when steps is null. With steps but no road names it returns an empty
        // string.
        if (steps != null) {
            StringBuilder stringBuilder = new StringBuilder();
            // Sorts a copy so that steps keeps its route order.
            List<AmapStep> stepList = new ArrayList<>();
            stepList.addAll(steps);

            // Sorted by descending step distance, so the road names come from the longest steps
            // first.
            Collections.sort(stepList, new Comparator<AmapStep>() {
                @Override
                public int compare(AmapStep o1, AmapStep o2) {
                    return o1.getDistance() > o2.getDistance() ? -1 : (o1.getDistance() == o2.getDistance() ? 0 : 1);
                }
            });

            int index = 0;
            for (AmapStep step : stepList) {
                if (step.getRoad() == null) continue;
                // This is a substring test: a road is skipped when its name already appears
                // anywhere in the text built so far, which also drops exact duplicates.
                if (stringBuilder.toString().contains(step.getRoad())) continue;
                stringBuilder.append(step.getRoad());
                // At most two names are taken, and the separator is added only after the first.
                // For example, steps on roads X, X, Y in descending length give "X、Y".
                if ((++index) >= 2)
                    break;
                stringBuilder.append("、");
            }
            return stringBuilder.toString();
        }
        return null;
    }

    public AmapStep getMaxDiffStep() {
        return mMaxDiffStep;
    }

    public void setMaxDiffStep(AmapStep mMaxDiffStep) {
        this.mMaxDiffStep = mMaxDiffStep;
    }

    private AmapStep mMaxCongestionStep = null;

    public AmapStep getMaxCongestionStep() {
        // A cached step is returned only if its merged state is at least slow (2). The placeholder
        // new AmapStep() stored when nothing qualified has no tmcs, so it merges to smooth and
        // yields null without a rescan.
        if (mMaxCongestionStep != null) return mMaxCongestionStep.getMergeTrafficState() >= 2 ? mMaxCongestionStep : null;
        if (steps != null) {
            AmapStep overStep = null;
            int overState = 0;
            // Picks the step with the highest merged state of at least 2. Among equal states the
            // one with more slow-or-worse length wins, and an exact tie keeps the earlier step.
            // E.g. states 3 (400 m), 4 (300 m), 4 (500 m) select the last one.
            for (AmapStep step : steps) {
                int state = step.getMergeTrafficState();
                if (state >= 2) {
                    if ((overStep == null) || (state > overState)) {
                        overStep = step;
                        overState = state;
                    } else if ((state == overState) && (step.getMergeCongestionTrafficStateLength() > overStep.getMergeCongestionTrafficStateLength()))
                        overStep = step;
                }
            }
            if (overStep != null)
                mMaxCongestionStep = overStep;
            else mMaxCongestionStep = new AmapStep();
            return overStep;
        }
        return null;
    }

    public boolean isTooShort4Show() {
        // The limit is under 300 seconds. isTimeTooShort5 applies the same limit, and
        // isTimeTooShort2 uses 120 seconds.
        return getDuration() < 5 * 60;
    }

    public boolean isTimeTooShort2() {
        return getDuration() < 2 * 60;
    }

    public boolean isTimeTooShort5() {
        return getDuration() < 5 * 60;
    }

    public AmapStep findMaxDiffStep(List<AmapPath> paths) {
        // Only a non-null cached result returns early; a null result is recomputed on each call.
        if (getMaxDiffStep() != null) return getMaxDiffStep();
        List<AmapStep> steps = getSteps();
        if (steps == null) return null;
        // 把不与其他路线重合的连续路段分为一组
        List<List<AmapStep>> stepGroup = null;
        List<AmapStep> currentGroup = null;
        // A step overlaps when isInPath finds a step in any other path with the same polyline or
        // road name. Each overlapping step closes the current group, so groups are runs of
        // consecutive steps that overlap nothing.
        for (AmapStep step : getSteps()) {
            boolean overly = false;
            if (paths != null) for (AmapPath path : paths)
                if (step.isInPath(path)) {
                    overly = true;
                    break;
                }
            if (!overly) {
                if (stepGroup == null) stepGroup = new ArrayList<>();
                if (currentGroup == null) {
                    currentGroup = new ArrayList<>();
                    stepGroup.add(currentGroup);
                }
                currentGroup.add(step);
            } else currentGroup = null;
        }
        List<AmapStep> maxDiffGroup = null;
        int overDistance = 0;
        if (stepGroup != null) {
            int overIndex = -1;
            // Chooses the group with the largest summed step distance. A later group must be
            // strictly longer to replace an earlier one, and the winner must exceed 200 m or the
            // method returns null.
            for (int i = 0; i < stepGroup.size(); i++) {
                int distance = 0;
                for (AmapStep step : stepGroup.get(i)) distance += step.getDistance();
                if (distance > overDistance) {
                    overDistance = distance;
                    overIndex = i;
                }
            }
            if ((overIndex >= 0) && (overDistance > 200))
                maxDiffGroup = stepGroup.get(overIndex);
        }
        if (maxDiffGroup != null) {
            int distance = 0;
            // The target is one third of the group length, found by walking the cumulative
            // distance. E.g. steps of 100, 250 and 150 m total 500 with target 166: the running
            // sum first reaches it at 350 on the second step, which is returned.
            int diffDistance = overDistance / 3;
            for (AmapStep step : maxDiffGroup) {
                distance += step.getDistance();
                if (distance >= diffDistance) {
                    List<AmapLatLng> latLngs = step.getLatLngs();
                    if (latLngs != null) {
                        // Backs out this step's distance, then adds point-to-point line distances
                        // inside it and marks the segment where the target is reached as the
                        // step's center. Each float distance is truncated to int when added. In
                        // the example, the walk restarts from 100 m and runs until it reaches 166.
                        distance -= step.getDistance();
                        for (int j = 0; j < latLngs.size() - 1; j++) {
                            AmapLatLng o1 = latLngs.get(j);
                            AmapLatLng o2 = latLngs.get(j + 1);
                            distance += AMapUtils.calculateLineDistance(new LatLng(o1.getLat(), o1.getLng()), new LatLng(o2.getLat(), o2.getLng()));
                            if (distance >= diffDistance) {
                                step.setCenterIndex(j);
                                break;
                            }
                        }
                    }
                    // The step is returned even when its coordinates are null or the walk never
                    // reaches the target; in both cases centerIndex is left unchanged.
                    return step;
                }
            }
        }
        return null;
    }

    /**
     * Compares each path against all the others and stores the result. A path that already holds a
     * cached step keeps it, since findMaxDiffStep returns the cache first.
     */
    public static void setMaxDiffStep(List<AmapPath> paths) {
        if ((paths != null) && !paths.isEmpty())
            for (int i = 0; i < paths.size(); i++) {
                AmapPath path = paths.get(i);
                List<AmapPath> ins = new ArrayList<>();
                for (int j = 0; j < paths.size(); j++) {
                    if (j == i) continue;
                    ins.add(paths.get(j));
                }
                path.setMaxDiffStep(path.findMaxDiffStep(ins));
            }
    }
}
