/*
 * Process-wide runtime state lives here as public static fields: app and server addresses, device
 * and user identity, the shared config and terminal-list objects, run flags, the device's last
 * location and a track history. Any class can read or overwrite them, so values set at login stay
 * visible until replaced.
 */
package syvivia.appfun;

import com.baidu.mapapi.map.MKOfflineMap;

import obvevel.o_config;

//程序运行时的公共信息（全部为静态变量）
public class o_runinfo {
	//应用信息
	public static String g_appcode = "";//应用编码
	public static String g_appvercode = "";//版本编码
	public static String g_appverdate = "";//版本日期
	public static String g_appserurl = "";//后台服务地址（POST）
	public static String g_appupdateurl = "";//升级与服务的根地址
	public static String g_appseruserid = "";
	public static String g_appseruserpsw = "";
	//手机信息
	public static String g_phoneimei = "";
	public static String imsi = "";
	//登录用户信息
	public static String clientkey = "";
	public static String g_userid = "";
	public static String g_username = "";
	public static String g_userpsw = "";
	public static String g_useridex = "";//用户别名
	public static String g_usertypecode = "";
	public static String g_esid = "";
	//公共对象
	public static o_config g_config = null;
	public static o_mslst g_mslst = null;
	public static MKOfflineMap bmapOffline = null;
	//运行标识
	public static boolean g_apprunflag = true;//false表示程序已退出
	public static int appcloseflag = 0;
	//本机定位信息：0默认值/1定位类型/4经度E6/5纬度E6/6精度/7速度/8方向/9卫星数/10保留
	public static int[] g_phonelcs = new int[11];
	//历史轨迹记录
	public static String[] histracklst = null;

	//根据appcode得到后台服务地址
	public static void p_getappserurlbyappcode(String a_appcode) {
		// The app code is appended directly to the update root with no separator, e.g. a root
		// ending in "/" plus "abc" gives root/abc. Call this after g_appupdateurl is set, or the
		// result is the bare code.
		g_appserurl = g_appupdateurl + a_appcode;
	}
}
