// 地图SDK替身（stand-in）：外部地图SDK在此无法获得，这里只按本程序的调用写出最简可用的部分。
// 交给 Android 的 LocationManager：取最近一次 GPS 定位（61），没有时取网络定位（161），都没有时为62；
// 在主线程回调，启动时一次，扫描间隔不小于1000毫秒时每个间隔一次，直到 stop()。
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class LocationClient {
	private Context g_context;
	private ArrayList<BDLocationListener> g_listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption g_option = new LocationClientOption();
	private Handler g_handler = new Handler(Looper.getMainLooper());
	private boolean g_started = false;
	private Runnable g_scan = new Runnable() {
		public void run() {
			if (!g_started) {
				return;
			}
			p_deliver();
			if (g_started && g_option.g_scanspan >= 1000) {
				g_handler.postDelayed(this, g_option.g_scanspan);
			}
		}
	};

	public LocationClient(Context a_context) {
		g_context = a_context;
	}

	public void registerLocationListener(BDLocationListener a_listener) {
		g_listeners.add(a_listener);
	}

	public void setLocOption(LocationClientOption a_option) {
		g_option = a_option;
	}

	public void start() {
		if (!g_started) {
			g_started = true;
			g_handler.post(g_scan);
		}
	}

	public void stop() {
		g_started = false;
		g_handler.removeCallbacks(g_scan);
	}

	public int requestLocation() {
		if (!g_started) {
			return 1;
		}
		g_handler.post(new Runnable() {
			public void run() {
				p_deliver();
			}
		});
		return 0;
	}

	/**
	 * Here an offline request is just requestLocation; the SDK answers it from offline positioning
	 * data.
	 */
	public int requestOfflineLocation() {
		return requestLocation();
	}

	private void p_deliver() {
		LocationManager v_lmgr = (LocationManager) g_context.getSystemService(Context.LOCATION_SERVICE);
		Location v_loc = g_option.g_opengps ? v_lmgr.getLastKnownLocation(LocationManager.GPS_PROVIDER) : null;
		int v_type = 61;
		if (v_loc == null) {
			v_loc = v_lmgr.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			v_type = v_loc == null ? 62 : 161;
		}
		BDLocation v_bdloc = new BDLocation(v_type, v_loc);
		for (BDLocationListener v_listener : new ArrayList<BDLocationListener>(g_listeners)) {
			v_listener.onReceiveLocation(v_bdloc);
		}
	}
}
