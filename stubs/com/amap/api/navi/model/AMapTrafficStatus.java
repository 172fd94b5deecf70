// Stand-in for AMap's com.amap.api.navi.model.AMapTrafficStatus (AMap navigation SDK): the traffic
// on one stretch of a route. The code only keeps these in a list.
package com.amap.api.navi.model;

public class AMapTrafficStatus {
}
