// 地图SDK替身（stand-in）：外部地图SDK在此无法获得，这里只按本程序的调用写出最简可用的部分。
package com.baidu.mapapi.map;

//弹出气泡图层
public class PopupOverlay extends Overlay {
	/**
	 * Empty here; in the SDK it hides the popup being shown.
	 */
	public void hidePop() {
	}
}
