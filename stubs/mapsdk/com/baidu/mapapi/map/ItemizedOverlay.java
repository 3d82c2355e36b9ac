// 地图SDK替身（stand-in）：外部地图SDK在此无法获得，这里只按本程序的调用写出最简可用的部分。
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

//标注图层：MapView 的点击命中测试调用 onTap(int)
public class ItemizedOverlay<T extends OverlayItem> extends Overlay {
	Drawable g_defmarker;
	ArrayList<T> g_items = new ArrayList<T>();

	public ItemizedOverlay(Drawable a_defmarker, MapView a_mapview) {
		g_defmarker = a_defmarker;
	}

	public void addItem(T a_item) {
		g_items.add(a_item);
	}

	public boolean removeItem(T a_item) {
		return g_items.remove(a_item);
	}

	public T getItem(int a_index) {
		return g_items.get(a_index);
	}

	public int size() {
		return g_items.size();
	}

	protected boolean onTap(int a_index) {
		return false;
	}

	public boolean onTap(GeoPoint a_pt, MapView a_mapview) {
		return false;
	}
}
