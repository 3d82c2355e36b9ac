// 地图SDK替身（stand-in）：外部地图SDK在此无法获得，这里只按本程序的调用写出最简可用的部分。
package com.baidu.mapapi.search;

//驾车路线（替身中没有路线检索，只作为数据类型）
public class MKRoute {
}
