// 地图SDK替身（stand-in）：外部地图SDK在此无法获得，这里只按本程序的调用写出最简可用的部分。
package com.baidu.mapapi.map;

//几何图形加样式
public class Graphic {
	Geometry g_geometry;
	Symbol g_symbol;

	public Graphic(Geometry a_geometry, Symbol a_symbol) {
		g_geometry = a_geometry;
		g_symbol = a_symbol;
	}
}
