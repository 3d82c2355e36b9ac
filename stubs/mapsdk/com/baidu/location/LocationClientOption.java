// 地图SDK替身（stand-in）：外部地图SDK在此无法获得，这里只按本程序的调用写出最简可用的部分。
package com.baidu.location;

//定位参数
public class LocationClientOption {
	public enum LocationMode {
		Hight_Accuracy
	}

	boolean g_opengps = false;
	int g_scanspan = 0;

	public void setOpenGps(boolean a_open) {
		g_opengps = a_open;
	}

	public void setLocationMode(LocationMode a_mode) {
	}

	/**
	 * Ignored here; the SDK converts results to this coordinate type.
	 */
	public void setCoorType(String a_coortype) {
	}

	//小于1000毫秒时只定位一次
	public void setScanSpan(int a_span) {
		g_scanspan = a_span;
	}

	public void setIsNeedAddress(boolean a_need) {
	}

	public void setNeedDeviceDirect(boolean a_need) {
	}
}
