// 地图SDK替身（stand-in）：外部地图SDK在此无法获得，这里只按本程序的调用写出最简可用的部分。
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

//地图上的一段文字
public class TextItem {
	public GeoPoint pt;
	public String text;
	public int fontSize;
	/**
	 * Ignored when drawing in this stub, as is bgColor; the SDK uses both.
	 */
	public int align;
	public Symbol.Color fontColor;
	public Symbol.Color bgColor;
}
