// 地图SDK替身（stand-in）：外部地图SDK在此无法获得，这里只按本程序的调用写出最简可用的部分。
package com.baidu.mapapi.map;

import java.util.ArrayList;

//几何图形图层
public class GraphicsOverlay extends Overlay {
	ArrayList<Graphic> g_graphics = new ArrayList<Graphic>();

	public GraphicsOverlay(MapView a_mapview) {
	}

	public long setData(Graphic a_graphic) {
		g_graphics.add(a_graphic);
		return g_graphics.size();
	}
}
