// 地图SDK替身（stand-in）：外部地图SDK在此无法获得，这里只按本程序的调用写出最简可用的部分。
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

//地图控制：中心、级别、按范围缩放
public class MapController {
	private MapView g_mapview;

	MapController(MapView a_mapview) {
		g_mapview = a_mapview;
	}

	public void setCenter(GeoPoint a_point) {
		g_mapview.g_center = a_point;
		g_mapview.refresh();
	}

	public int setZoom(int a_zoom) {
		g_mapview.g_zoom = Math.max(MapView.c_minzoom, Math.min(MapView.c_maxzoom, a_zoom));
		g_mapview.refresh();
		return g_mapview.g_zoom;
	}

	//取能容纳给定跨度的最大级别
	public void zoomToSpan(int a_latspane6, int a_lonspane6) {
		int v_zoom = MapView.c_maxzoom;
		while (v_zoom > MapView.c_minzoom && (g_mapview.f_spane6(v_zoom, g_mapview.f_height()) < a_latspane6
				|| g_mapview.f_spane6(v_zoom, g_mapview.f_width()) < a_lonspane6)) {
			v_zoom--;
		}
		setZoom(v_zoom);
	}
}
