// 地图SDK替身（stand-in）：外部地图SDK在此无法获得，这里只按本程序的调用写出最简可用的部分。
package com.baidu.mapapi.map;

//已下载（或正在下载）的离线地图
public class MKOLUpdateElement {
	/**
	 * The SDK element also carries status and size fields.
	 */
	public int cityID;
	public String cityName;
	public int ratio;//下载进度 0..100
	public boolean update;//有新版本
}
