// 地图SDK替身（stand-in）：外部地图SDK在此无法获得，这里只按本程序的调用写出最简可用的部分。
package com.baidu.mapapi.map;

import java.util.ArrayList;

//离线地图目录中的一项：省份（cityType 1，含下属城市）或城市
public class MKOLSearchRecord {
	public int cityID;
	public String cityName;
	public int size;//字节
	public int cityType;
	public ArrayList<MKOLSearchRecord> childCities;
}
