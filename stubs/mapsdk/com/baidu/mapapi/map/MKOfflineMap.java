// 地图SDK替身（stand-in）：外部地图SDK在此无法获得，这里只按本程序的调用写出最简可用的部分。
// 目录是写在这里的一小份省市表；下载不走网络，进度按开始后的时间增长（每秒约4MB）。
// 本机上的离线包：外部存储 offlinemap/ 目录下每城市一个文件，文件名为城市id，修改时间为开始下载的时间。
package com.baidu.mapapi.map;


import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class MKOfflineMap {
	private static final int c_bytespersec = 4 * 1024 * 1024;
	private static final long c_published = 1393632000000L;//目录中离线包的发布日期 2014-03-01
	private ArrayList<MKOLSearchRecord> g_citylist = new ArrayList<MKOLSearchRecord>();
	private LinkedHashMap<Integer, Long> g_downstart = new LinkedHashMap<Integer, Long>();

	/**
	 * The controller and listener are ignored, so no download events ever arrive; the SDK reports
	 * progress through the listener.
	 */
	public boolean init(MapController a_mapctrl, MKOfflineMapListener a_listener) {
		g_citylist.clear();
		g_citylist.add(f_newrecord(131, "北京市", 15938355, null));
		g_citylist.add(f_newrecord(289, "上海市", 13421772, null));
		g_citylist.add(f_newrecord(1, "广东省", 0, new MKOLSearchRecord[] {
				f_newrecord(257, "广州市", 11534336, null), f_newrecord(340, "深圳市", 9961472, null) }));
		g_citylist.add(f_newrecord(2, "江苏省", 0, new MKOLSearchRecord[] {
				f_newrecord(315, "南京市", 8388608, null), f_newrecord(224, "苏州市", 7340032, null) }));
		return true;
	}

	private MKOLSearchRecord f_newrecord(int a_id, String a_name, int a_size, MKOLSearchRecord[] a_children) {
		MKOLSearchRecord v_r = new MKOLSearchRecord();
		v_r.cityID = a_id;
		v_r.cityName = a_name;
		v_r.size = a_size;
		if (a_children != null) {
			// Cities keep type 0 here; the SDK marks cities 2 and keeps 0 for the whole country.
			v_r.cityType = 1;
			v_r.childCities = new ArrayList<MKOLSearchRecord>();
			for (MKOLSearchRecord v_c : a_children) {
				v_r.childCities.add(v_c);
				v_r.size += v_c.size;
			}
		}
		return v_r;
	}

	private MKOLSearchRecord f_getrecord(int a_id) {
		for (MKOLSearchRecord v_r : g_citylist) {
			if (v_r.cityID == a_id) {
				return v_r;
			}
			if (v_r.childCities != null) {
				for (MKOLSearchRecord v_c : v_r.childCities) {
					if (v_c.cityID == a_id) {
						return v_c;
					}
				}
			}
		}
		return null;
	}

	private File f_packagedir() {
		return new File(Environment.getExternalStorageDirectory(), "offlinemap");
	}

	//读入本机上已有的离线包，返回数量
	public int scan() {
		g_downstart.clear();
		File[] v_files = f_packagedir().listFiles();
		if (v_files != null) {
			for (File v_f : v_files) {
				if (v_f.getName().matches("\\d+") && f_getrecord(Integer.parseInt(v_f.getName())) != null) {
					g_downstart.put(Integer.parseInt(v_f.getName()), v_f.lastModified());
				}
			}
		}
		return g_downstart.size();
	}

	public ArrayList<MKOLSearchRecord> getOfflineCityList() {
		return g_citylist;
	}

	public boolean start(int a_cityid) {
		if (f_getrecord(a_cityid) == null || g_downstart.containsKey(a_cityid)) {
			return false;
		}
		long v_now = System.currentTimeMillis();
		File v_f = new File(f_packagedir(), String.valueOf(a_cityid));
		try {
			f_packagedir().mkdirs();
			if (!v_f.createNewFile() || !v_f.setLastModified(v_now)) {
				return false;
			}
		} catch (IOException e) {
			return false;
		}
		g_downstart.put(a_cityid, v_now);
		return true;
	}

	public boolean remove(int a_cityid) {
		new File(f_packagedir(), String.valueOf(a_cityid)).delete();
		return g_downstart.remove(a_cityid) != null;
	}

	public MKOLUpdateElement getUpdateInfo(int a_cityid) {
		Long v_start = g_downstart.get(a_cityid);
		if (v_start == null) {
			return null;
		}
		MKOLSearchRecord v_r = f_getrecord(a_cityid);
		MKOLUpdateElement v_e = new MKOLUpdateElement();
		v_e.cityID = a_cityid;
		v_e.cityName = v_r.cityName;
		long v_done = (System.currentTimeMillis() - v_start) * c_bytespersec / 1000;
		// For example, two seconds after start 8388608 bytes of Beijing's 15938355 are done,
		// giving 52; a province's size is the sum of its cities.
		v_e.ratio = (int) Math.min(100, v_done * 100 / Math.max(1, v_r.size));
		v_e.update = v_e.ratio == 100 && v_start < c_published;
		return v_e;
	}

	//没有下载时返回空表
	public ArrayList<MKOLUpdateElement> getAllUpdateInfo() {
		ArrayList<MKOLUpdateElement> v_list = new ArrayList<MKOLUpdateElement>();
		for (int v_id : g_downstart.keySet()) {
			v_list.add(getUpdateInfo(v_id));
		}
		return v_list;
	}
}
