// 地图SDK替身（stand-in）：外部地图SDK在此无法获得，这里只按本程序的调用写出最简可用的部分。
package com.baidu.location;

import android.location.Location;

//定位结果：61 GPS，161 网络，62 无法定位
public class BDLocation {
	private int g_loctype;
	private Location g_location;

	BDLocation(int a_loctype, Location a_location) {
		g_loctype = a_loctype;
		g_location = a_location;
	}

	public int getLocType() {
		return g_loctype;
	}

	//Android 的网络定位不区分来源，按基站（cl）回答
	public String getNetworkLocationType() {
		return "cl";
	}

	/**
	 * Without a location this stub gives 0, whereas the SDK reports 4.9E-324 coordinates for a
	 * failed fix.
	 */
	public double getLatitude() {
		return g_location == null ? 0 : g_location.getLatitude();
	}

	public double getLongitude() {
		return g_location == null ? 0 : g_location.getLongitude();
	}

	public float getRadius() {
		return g_location == null ? 0 : g_location.getAccuracy();
	}

	public float getSpeed() {
		return g_location == null ? 0 : g_location.getSpeed();
	}

	public float getDerect() {
		return g_location == null ? 0 : g_location.getBearing();
	}

	public int getSatelliteNumber() {
		return g_location == null || g_location.getExtras() == null ? 0 : g_location.getExtras().getInt("satellites");
	}
}
