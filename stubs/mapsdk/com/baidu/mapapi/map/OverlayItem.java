// 地图SDK替身（stand-in）：外部地图SDK在此无法获得，这里只按本程序的调用写出最简可用的部分。
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

//地图标注项
public class OverlayItem {
	private GeoPoint g_point;
	Drawable g_marker = null;

	/**
	 * Title and snippet are dropped here, unlike the SDK's OverlayItem, which keeps them.
	 */
	public OverlayItem(GeoPoint a_point, String a_title, String a_snippet) {
		g_point = a_point;
	}

	public void setMarker(Drawable a_marker) {
		g_marker = a_marker;
	}

	public GeoPoint getPoint() {
		return g_point;
	}
}
