// 服务端替身（stand-in）：公司的后台服务在此无法获得，这里是一个进程内的 HTTP 服务，只监听本机回环地址。
// 用户、分组、终端、轨迹记录和地名从旁边的 o_appserver.txt 读入，修改只保存在内存中；
// POST 按 <funcode> 处理 100001/100002/100003/100004/100006/100010/100011（请求 GBK，应答 GB2312），
// GET 返回旁边 files/ 目录下的文件（升级信息 apk<appcode>/apk<appcode>.xml 与升级包）。
// 轨迹记录的时间按“基准时刻（默认为服务启动时刻）前多少分钟”给出。
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class o_appserver {
	public static final int c_port = 8090;
	static final File c_dir = new File("stubs/server/appserver");
	private static final SimpleDateFormat c_timefmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	//数据：以 id 为键
	final LinkedHashMap<String, String[]> g_users = new LinkedHashMap<String, String[]>();//id->[id,psw,name,idex,type,esid,groups]
	final LinkedHashMap<String, String[]> g_groups = new LinkedHashMap<String, String[]>();//id->[id,name,parent]
	final List<String[]> g_mslst = new ArrayList<String[]>();//[group,id,name,imei,sim,type,state]
	final List<Object[]> g_records = new ArrayList<Object[]>();//[imei,Date,String[] 数据字段]，按时间升序
	final List<String[]> g_places = new ArrayList<String[]>();//[name,x,y]
	final LinkedHashMap<String, String> g_clientkeys = new LinkedHashMap<String, String>();
	private HttpServer g_server;

	//读入数据并在 127.0.0.1:8090 启动；轨迹记录的时间以现在为准
	public static o_appserver f_start() throws IOException {
		return f_start(System.currentTimeMillis());
	}

	//轨迹记录的时间以 a_basetime 为准
	public static o_appserver f_start(long a_basetime) throws IOException {
		o_appserver v_ser = new o_appserver();
		v_ser.p_load(new File(c_dir, "o_appserver.txt"), a_basetime);
		v_ser.g_server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), c_port), 0);
		v_ser.g_server.createContext("/", v_ser::p_handle);
		v_ser.g_server.start();
		return v_ser;
	}

	public void p_stop() {
		g_server.stop(0);
	}

	public static void main(String[] a_args) throws IOException {
		f_start();
		System.out.println("服务端替身已启动: http://localhost:" + c_port + "/");
	}

	void p_load(File a_file, long a_now) throws IOException {
		for (String v_line : Files.readAllLines(a_file.toPath(), StandardCharsets.UTF_8)) {
			String[] v_f = v_line.split("\\|");
			if (v_line.startsWith("#") || v_f.length < 2) {
				continue;
			}
			String[] v_rest = java.util.Arrays.copyOfRange(v_f, 1, v_f.length);
			if (v_f[0].equals("user")) {
				g_users.put(v_f[1], v_rest);
			} else if (v_f[0].equals("group")) {
				g_groups.put(v_f[1], v_rest);
			} else if (v_f[0].equals("ms")) {
				g_mslst.add(v_rest);
			} else if (v_f[0].equals("place")) {
				g_places.add(v_rest);
			} else if (v_f[0].equals("rec")) {
				g_records.add(new Object[] { v_f[1], new Date(a_now - Long.parseLong(v_f[2]) * 60000L), v_rest });
			}
		}
		g_records.sort((a, b) -> ((Date) a[1]).compareTo((Date) b[1]));
	}

	private void p_handle(HttpExchange a_ex) throws IOException {
		byte[] v_out;
		String v_type = "text/xml; charset=GB2312";
		if (a_ex.getRequestMethod().equals("POST")) {
			String v_req = new String(a_ex.getRequestBody().readAllBytes(), Charset.forName("GBK"));
			v_out = f_answer(v_req).getBytes(Charset.forName("GB2312"));
		} else {
			File v_root = new File(c_dir, "files").getCanonicalFile();
			File v_file = new File(v_root, a_ex.getRequestURI().getPath()).getCanonicalFile();
			if (!v_file.toPath().startsWith(v_root.toPath()) || !v_file.isFile()) {
				a_ex.sendResponseHeaders(404, -1);
				a_ex.close();
				return;
			}
			v_out = Files.readAllBytes(v_file.toPath());
			v_type = "application/octet-stream";
		}
		a_ex.getResponseHeaders().set("Content-Type", v_type);
		a_ex.sendResponseHeaders(200, v_out.length);
		try (OutputStream v_os = a_ex.getResponseBody()) {
			v_os.write(v_out);
		}
	}

	//请求中第一个同名节点的文本
	static String f_node(String a_xml, String a_name) {
		Matcher v_m = Pattern.compile("<" + a_name + ">(.*?)</" + a_name + ">", Pattern.DOTALL).matcher(a_xml);
		return v_m.find() ? v_m.group(1) : "";
	}

	private static String f_reply(String a_resdata) {
		return "<?xml version=\"1.0\" encoding=\"gb2312\"?><phone><resflag>1</resflag><resdata>" + a_resdata + "</resdata></phone>";
	}

	private static String f_error(String a_errinfo) {
		return "<?xml version=\"1.0\" encoding=\"gb2312\"?><phone><resflag>0</resflag><errinfo>" + a_errinfo + "</errinfo></phone>";
	}

	public synchronized String f_answer(String a_req) {
		String v_funcode = f_node(a_req, "funcode");
		String v_data = f_node(a_req, "reqdata");
		String[] v_user = g_users.get(f_node(v_data, "userid"));
		if (v_funcode.equals("100001")) {
			if (v_user == null || !v_user[1].equals(f_node(v_data, "userpsw"))) {
				return f_reply("<checkflag>0</checkflag><errinfo>用户名或密码错误</errinfo>");
			}
			String v_key = UUID.randomUUID().toString().replace("-", "");
			g_clientkeys.put(f_node(v_data, "userid"), v_key);
			return f_reply("<checkflag>1</checkflag><userid>" + f_node(v_data, "userid") + "</userid><username>" + v_user[2]
					+ "</username><useridex>" + v_user[3] + "</useridex><clientkey>" + v_key + "</clientkey><usertypecode>"
					+ v_user[4] + "</usertypecode><esid>" + v_user[5] + "</esid>");
		}
		if (v_user == null) {
			return f_error("用户不存在");
		}
		String v_userid = f_node(v_data, "userid");
		if (v_funcode.equals("100002")) {
			if (!f_node(v_data, "clientkey").equals(g_clientkeys.get(v_userid))) {
				return f_error("登录已失效，请重新登录");
			}
			List<String> v_groupids = new ArrayList<String>();
			for (String v_id : v_user[6].split(",")) {
				p_addgroup(v_id, v_groupids);
			}
			StringBuilder v_groupinfo = new StringBuilder();
			for (String v_id : v_groupids) {
				v_groupinfo.append(v_groupinfo.length() > 0 ? "~" : "").append(v_id).append("_").append(g_groups.get(v_id)[1]);
				for (String v_child : f_children(v_id)) {
					v_groupinfo.append("#").append(v_child).append("_").append(g_groups.get(v_child)[1]);
				}
			}
			StringBuilder v_msinfo = new StringBuilder();
			for (String[] v_ms : g_mslst) {
				if (v_groupids.contains(v_ms[0])) {
					v_msinfo.append(v_msinfo.length() > 0 ? "~" : "").append(v_ms[0]).append("#").append(g_groups.get(v_ms[0])[1]);
					for (int v_i = 1; v_i < v_ms.length; v_i++) {
						v_msinfo.append("#").append(v_ms[v_i]);
					}
				}
			}
			String v_fir = v_groupids.get(0);
			return f_reply("<firgroup>" + v_fir + "_" + g_groups.get(v_fir)[1] + "</firgroup><groupinfo>" + v_groupinfo
					+ "</groupinfo><msinfo>" + v_msinfo + "</msinfo>");
		}
		if (v_funcode.equals("100003")) {
			Date v_now = new Date();
			StringBuilder v_gps = new StringBuilder();
			for (String v_imei : f_node(v_data, "msimeilst").split("#")) {
				Object[] v_last = null;
				for (Object[] v_rec : g_records) {
					if (v_rec[0].equals(v_imei) && !((Date) v_rec[1]).after(v_now)) {
						v_last = v_rec;
					}
				}
				if (!v_imei.isEmpty() && v_last != null) {
					v_gps.append(v_gps.length() > 0 ? "~" : "").append(f_recstr(v_last));
				}
			}
			return f_reply("<msgpsinfo>" + v_gps + "</msgpsinfo>");
		}
		if (v_funcode.equals("100004")) {
			String v_imei = f_node(v_data, "msimei");
			StringBuilder v_track = new StringBuilder();
			for (Object[] v_rec : g_records) {
				String v_time = c_timefmt.format((Date) v_rec[1]);
				if (v_rec[0].equals(v_imei) && v_time.compareTo(f_node(v_data, "starttime")) >= 0
						&& v_time.compareTo(f_node(v_data, "endtime")) <= 0) {
					v_track.append(v_track.length() > 0 ? "~" : "").append(f_recstr(v_rec));
				}
			}
			return f_reply("<mstrackinfo>" + v_track + "</mstrackinfo>");
		}
		if (v_funcode.equals("100006")) {
			double v_x = Double.parseDouble(f_node(v_data, "gpsx")), v_y = Double.parseDouble(f_node(v_data, "gpsy"));
			String[] v_near = null;
			double v_neardist = 0;
			for (String[] v_place : g_places) {
				double v_dist = f_distance(v_x, v_y, Double.parseDouble(v_place[1]), Double.parseDouble(v_place[2]));
				if (v_near == null || v_dist < v_neardist) {
					v_near = v_place;
					v_neardist = v_dist;
				}
			}
			return f_reply("<xyid>" + f_node(v_data, "xyid") + "</xyid><xydesc>" + v_near[0] + "附近" + Math.round(v_neardist) + "米</xydesc>");
		}
		if (v_funcode.equals("100010")) {
			if (!v_user[1].equals(f_node(v_data, "userpsw"))) {
				return f_error("原密码错误");
			}
			v_user[1] = f_node(v_data, "newuserpsw");
			return f_reply("<userpsw>" + v_user[1] + "</userpsw>");
		}
		if (v_funcode.equals("100011")) {
			v_user[3] = f_node(v_data, "useridex");
			return f_reply("<useridex>" + v_user[3] + "</useridex>");
		}
		return f_error("不支持的功能码" + v_funcode);
	}

	private List<String> f_children(String a_groupid) {
		List<String> v_children = new ArrayList<String>();
		for (String v_id : g_groups.keySet()) {
			if (g_groups.get(v_id)[2].equals(a_groupid)) {
				v_children.add(v_id);
			}
		}
		return v_children;
	}

	//分组及其全部下级分组
	private void p_addgroup(String a_groupid, List<String> a_list) {
		if (g_groups.containsKey(a_groupid) && !a_list.contains(a_groupid)) {
			a_list.add(a_groupid);
			for (String v_child : f_children(a_groupid)) {
				p_addgroup(v_child, a_list);
			}
		}
	}

	//17个字段：imei#rstime#gpstime#gpsflag#gpsx#gpsy#mapx#mapy#gex#gey#speed#direct#height#mile#acc#gpsstate#runstate
	//地图坐标取 GPS 坐标加固定的近似偏移
	private static String f_recstr(Object[] a_rec) {
		String[] v_f = (String[]) a_rec[2];
		double v_x = Double.parseDouble(v_f[2]), v_y = Double.parseDouble(v_f[3]);
		String v_time = c_timefmt.format((Date) a_rec[1]);
		return String.join("#", v_f[0], v_time, v_time, "1", v_f[2], v_f[3], String.format(java.util.Locale.ROOT, "%.6f", v_x + 0.0065),
				String.format(java.util.Locale.ROOT, "%.6f", v_y + 0.0060), String.format(java.util.Locale.ROOT, "%.6f", v_x + 0.0061), String.format(java.util.Locale.ROOT, "%.6f", v_y + 0.0014),
				v_f[4], v_f[5], v_f[6], v_f[7], v_f[8], v_f[9], v_f[10]);
	}

	//两点间球面距离（米）
	static double f_distance(double a_x1, double a_y1, double a_x2, double a_y2) {
		double v_a = Math.toRadians(a_y2 - a_y1), v_b = Math.toRadians(a_x2 - a_x1);
		double v_s = Math.pow(Math.sin(v_a / 2), 2) + Math.cos(Math.toRadians(a_y1)) * Math.cos(Math.toRadians(a_y2)) * Math.pow(Math.sin(v_b / 2), 2);
		return 2 * 6378137 * Math.asin(Math.sqrt(v_s));
	}
}
