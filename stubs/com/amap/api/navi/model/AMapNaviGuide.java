// Stand-in for AMap's com.amap.api.navi.model.AMapNaviGuide (AMap navigation SDK): one turn
// instruction of a route. The code only keeps these in a list.
package com.amap.api.navi.model;

public class AMapNaviGuide {
}
