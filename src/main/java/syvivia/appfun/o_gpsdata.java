/*
 * Holds one GPS fix as public fields. The fields are filled either by copying another instance or
 * by parsing a '#'-separated text record, where positions 2 to 17 are read through
 * o_exstring.f_getSepText. Numeric positions go through Double.valueOf. A numeric position that
 * cannot be parsed throws partway through the update, so the fields assigned before it already
 * hold the new record.
 */
package syvivia.appfun;

import obvevel.o_exstring;

public class o_gpsdata{
	// 接收时间
	public String g_rstime="";
	// GPS时间
	public String g_gpstime="";
	// GPS定位状态标记
	public String g_gpsflag="";
	// GPS坐标X
	public double g_gpsx=0;
	// GPS坐标Y
	public double g_gpsy=0;
	// 本地化映射偏移X
	public int g_bdx=0;
	// 本地化映射偏移Y
	public int g_bdy=0;	
	// Google地图换算X
	public double g_gex=0;
	// Google地图换算Y
	public double g_gey=0;
	// 当前速度
	public double g_gpsspeed=0;
	// 当前方向
	public double g_gpsdirect=0;
	// 当前高度
	public String g_gpsheight="";
	// 当前里程
	public String g_gpsmile="";
	// ACC状态
	public String g_gpsacc="";
	// ACC状态描述
	public String g_gpsaccdesc="";
	// GPS状态
	public String g_gpsstate="";
	// 运行状态
	public String g_runstate="";
	// 地图坐标描述
	public String g_xydesc="";
	// 复制gps数据
	public void p_clonegpsdate(o_gpsdata a_gpsdata){
		// Every field is copied except g_xydesc, which keeps this instance's own value.
		g_rstime=a_gpsdata.g_rstime;
		g_gpstime=a_gpsdata.g_gpstime;
		g_gpsflag=a_gpsdata.g_gpsflag;
		g_gpsx=a_gpsdata.g_gpsx;
		g_gpsy=a_gpsdata.g_gpsy;
		g_bdx=a_gpsdata.g_bdx;
		g_bdy=a_gpsdata.g_bdy;
		g_gex=a_gpsdata.g_gex;
		g_gey=a_gpsdata.g_gey;
		g_gpsspeed=a_gpsdata.g_gpsspeed;
		g_gpsdirect=a_gpsdata.g_gpsdirect;
		g_gpsheight=a_gpsdata.g_gpsheight;
		g_gpsmile=a_gpsdata.g_gpsmile;
		g_gpsacc=a_gpsdata.g_gpsacc;
		g_gpsaccdesc=a_gpsdata.g_gpsaccdesc;
		g_gpsstate=a_gpsdata.g_gpsstate;
		g_runstate=a_gpsdata.g_runstate;		
	}
	// 更新gps数据
	public void p_updategpsdata(String a_gpsstr){
		g_rstime=o_exstring.f_getSepText(a_gpsstr, "#", 2);
		g_gpstime=o_exstring.f_getSepText(a_gpsstr, "#", 3);
		g_gpsflag=o_exstring.f_getSepText(a_gpsstr, "#", 4);
		// 原始gps坐标
		g_gpsx=Double.valueOf(o_exstring.f_getSepText(a_gpsstr, "#", 5));
		g_gpsy=Double.valueOf(o_exstring.f_getSepText(a_gpsstr, "#", 6));
		// 本地化坐标
		g_bdx=(int)Math.floor(1000000*Double.valueOf(o_exstring.f_getSepText(a_gpsstr, "#", 7)));
		g_bdy=(int)Math.floor(1000000*Double.valueOf(o_exstring.f_getSepText(a_gpsstr, "#", 8)));
		// GE地图坐标
		g_gex=Double.valueOf(o_exstring.f_getSepText(a_gpsstr, "#", 9));
		g_gey=Double.valueOf(o_exstring.f_getSepText(a_gpsstr, "#", 10));
		// 速度/方向/高度/里程
		g_gpsspeed=Double.valueOf(o_exstring.f_getSepText(a_gpsstr, "#", 11));
		g_gpsdirect=Double.valueOf(o_exstring.f_getSepText(a_gpsstr, "#", 12));		
		g_gpsheight=o_exstring.f_getSepText(a_gpsstr, "#", 13);
		g_gpsmile=o_exstring.f_getSepText(a_gpsstr, "#", 14);
		// ACC/GPS状态		
		g_gpsacc=o_exstring.f_getSepText(a_gpsstr, "#", 15);
		// Only the exact text "1" gives 开. Anything else, including an empty field, gives 关.
		if(g_gpsacc.equals("1")){
			g_gpsaccdesc="开";
		}else{
			g_gpsaccdesc="关";
		}
		g_gpsstate=o_exstring.f_getSepText(a_gpsstr, "#", 16);
		// 运行状态
		g_runstate=o_exstring.f_getSepText(a_gpsstr, "#", 17);
		// 坐标描述
		g_xydesc="";		
	}	
}
