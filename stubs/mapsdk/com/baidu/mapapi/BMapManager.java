// 地图SDK替身（stand-in）：外部地图SDK在此无法获得，这里只按本程序的调用写出最简可用的部分。
package com.baidu.mapapi;

import android.content.Context;

//地图管理对象：替身中没有需要管理的引擎
public class BMapManager {
	public BMapManager(Context a_context) {
	}

	/**
	 * Any key passes here; the SDK verifies it.
	 */
	public boolean init(String a_key) {
		return true;
	}

	public boolean start() {
		return true;
	}

	public boolean stop() {
		return true;
	}

	public void destroy() {
	}
}
