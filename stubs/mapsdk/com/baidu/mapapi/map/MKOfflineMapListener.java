// 地图SDK替身（stand-in）：外部地图SDK在此无法获得，这里只按本程序的调用写出最简可用的部分。
package com.baidu.mapapi.map;

//离线地图状态回调
public interface MKOfflineMapListener {
	void onGetOfflineMapState(int a_type, int a_state);
}
