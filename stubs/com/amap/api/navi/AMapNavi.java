// Stand-in for AMap's com.amap.api.navi.AMapNavi (AMap navigation SDK): the navigator. No route is
// ever calculated here (the code calculates none), so it holds no path and no guide.
package com.amap.api.navi;

import android.content.Context;

import com.amap.api.navi.model.AMapNaviGuide;
import com.amap.api.navi.model.AMapNaviPath;

import java.util.List;

public class AMapNavi {
    private static AMapNavi instance;
    private AMapNaviPath naviPath;
    private List<AMapNaviGuide> naviGuideList;

    private AMapNavi() {
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null)
            instance = new AMapNavi();
        return instance;
    }

    /** The path of the last calculated route; null before any. */
    public AMapNaviPath getNaviPath() {
        return naviPath;
    }

    public List<AMapNaviGuide> getNaviGuideList() {
        return naviGuideList;
    }
}
