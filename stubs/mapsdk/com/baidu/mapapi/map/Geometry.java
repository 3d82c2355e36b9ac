// 地图SDK替身（stand-in）：外部地图SDK在此无法获得，这里只按本程序的调用写出最简可用的部分。
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

//几何图形：矩形或折线（折线中可以有空点）
public class Geometry {
	GeoPoint[] g_points = new GeoPoint[0];
	boolean g_envelope = false;

	public void setEnvelope(GeoPoint a_lt, GeoPoint a_rb) {
		g_points = new GeoPoint[] { a_lt, a_rb };
		g_envelope = true;
	}

	public void setPolyLine(GeoPoint[] a_points) {
		g_points = a_points;
		g_envelope = false;
	}
}
