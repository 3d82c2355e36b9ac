// 地图SDK替身（stand-in）：外部地图SDK在此无法获得，这里只按本程序的调用写出最简可用的部分。
package com.baidu.platform.comapi.basestruct;

//经纬度点（百万分之一度）
public class GeoPoint {
	private int g_late6;
	private int g_lone6;

	public GeoPoint(int a_late6, int a_lone6) {
		g_late6 = a_late6;
		g_lone6 = a_lone6;
	}

	public int getLatitudeE6() {
		return g_late6;
	}

	public int getLongitudeE6() {
		return g_lone6;
	}
}
