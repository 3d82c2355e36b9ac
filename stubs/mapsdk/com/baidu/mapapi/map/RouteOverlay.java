// 地图SDK替身（stand-in）：外部地图SDK在此无法获得，这里只按本程序的调用写出最简可用的部分。
package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKRoute;

//路线图层
public class RouteOverlay extends Overlay {
	MKRoute g_route = null;

	public RouteOverlay(Activity a_activity, MapView a_mapview) {
	}

	/**
	 * Only stores the route; this MapView never draws a RouteOverlay, while the SDK draws the
	 * route on the map.
	 */
	public void setData(MKRoute a_route) {
		g_route = a_route;
	}
}
