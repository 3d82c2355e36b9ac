// 地图SDK替身（stand-in）：外部地图SDK在此无法获得，这里只按本程序的调用写出最简可用的部分。
package com.baidu.location;

//定位结果回调
public interface BDLocationListener {
	void onReceiveLocation(BDLocation a_location);

	void onReceivePoi(BDLocation a_location);
}
