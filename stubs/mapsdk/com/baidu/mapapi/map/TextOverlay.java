// 地图SDK替身（stand-in）：外部地图SDK在此无法获得，这里只按本程序的调用写出最简可用的部分。
package com.baidu.mapapi.map;

import java.util.ArrayList;

//文字图层
public class TextOverlay extends Overlay {
	ArrayList<TextItem> g_texts = new ArrayList<TextItem>();

	public TextOverlay(MapView a_mapview) {
	}

	public void addText(TextItem a_item) {
		g_texts.add(a_item);
	}

	public TextItem getText(int a_index) {
		return g_texts.get(a_index);
	}
}
