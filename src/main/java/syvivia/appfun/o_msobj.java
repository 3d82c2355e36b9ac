/*
 * Holds one tracked object's identity and its two most recent GPS fixes, and mirrors them onto the
 * map held in g_bmap. Each call to p_updategpsdata shifts the current fix into g_mslast_gpsdata
 * and parses the new one. Then, depending on g_checkstate and g_trackstate, it redraws the
 * object's label and adds one track segment joining the previous point to the current one. Marker
 * images come from g_mslst by a name built from g_mstype and the fix's age and speed. Both g_bmap
 * and g_mslst are dereferenced without checks, so they must be set before any drawing happens.
 */
package syvivia.appfun;

import obvevel.o_exstring;

public class o_msobj {
	/**
	 * Only ever increases; its value is appended to each segment id so every drawn segment gets
	 * its own name.
	 */
	private int g_tracklinenum = 0;   //画线的计数器
	public o_bmap g_bmap = null;      //地图对象指针
	public o_mslst g_mslst = null;    //对象列表指针
	public String g_groupid = "";     //组号
	public String g_groupname = "";   //组名称 
	public String g_msid = "";        //对象ID
	public String g_msname = "";      //对象名称
	public String g_msimei = "";      //对象IMEI号
	public String g_mssimcelled = ""; //对象SIM卡手机号
	public String g_mstype = "1";     //对象类型
	public String g_msstate = "";     //对象是否在线
	public boolean g_checkstate = false;    //对象是否被前端显示？
	public boolean g_trackstate = false;    //对象在地图上是否画行走轨迹线
	public o_gpsdata g_mscur_gpsdata = new o_gpsdata();    //当前的GPS数据
	public o_gpsdata g_mslast_gpsdata = new o_gpsdata();   //上次的GPS数据
	
	/*
	 * 实时更新对象的GPS数据
	 * a_gpsstr 格式："gpstime,gpsx,gpsy,gpsspeed,gpsang";
	 */
	public void p_updategpsdata(String a_gpsstr){
		// The segment drawn below joins the last fix to the current one, so the current fix must
		// be copied aside before the new string overwrites it.
		g_mslast_gpsdata.p_clonegpsdate(g_mscur_gpsdata);
		g_mscur_gpsdata.p_updategpsdata(a_gpsstr);
		if (g_checkstate){p_showmsobjonmap();}             //如果要显示在地图上（更新最新的GPS坐标在地图上显示对象覆盖物）
		if (g_trackstate){p_drawlasttrackline();}         //如果要画对象轨迹（把最新一个轨迹点画在地图上）
	}

	/*
	 * 在地图上显示上次的轨迹线
	 */
	public void p_drawlasttrackline(){
		// Both ends need x above 1, so the first fix after a start, or one without coordinates,
		// draws nothing. With g_msid "7", segment ids run track_7_1, track_7_2 and so on.
		if ((g_mscur_gpsdata.g_bdx>1) && (g_mslast_gpsdata.g_bdx>1)){
			g_tracklinenum = g_tracklinenum + 1;
			g_bmap.p_drawline_bdxy("track_"+this.g_msid+"_"+String.valueOf(g_tracklinenum), g_mscur_gpsdata.g_bdx, g_mscur_gpsdata.g_bdy, g_mslast_gpsdata.g_bdx, g_mslast_gpsdata.g_bdy);
		}
	}
	
	/*
	 * 设置对象是否被地图跟踪控制
	 */
	public void p_setmsobjcheckstate(boolean a_checkfstate){
		g_checkstate = a_checkfstate; 
		if (g_checkstate){
			p_showmsobjonmap(); 
		}
		else{
			p_showmsobjonmap(); 
		}
	}
	
	/*
	 * 在地图上显示对象的位置标注
	 */
	public void p_showmsobjonmap(){
		// Only an x outside -1..1 counts as a placed fix. The label id is always "ms_"+g_msid, so
		// each update reuses the same label name.
		if ((g_mscur_gpsdata.g_bdx>1) || (g_mscur_gpsdata.g_bdx<-1)){
			String v_msobjimgname = "msobj_"+this.g_mstype;
			if (o_exstring.f_compareTocurdatetime(this.g_mscur_gpsdata.g_rstime, -100*6)){                        //如果超过10分钟没收到GPS，则认为是离线
				// With g_mstype "1", speed 5 gives msobj_1_1 and speed 2 gives msobj_1_2. A stale
				// fix gives msobj_1_3 whatever its speed.
				if (this.g_mscur_gpsdata.g_gpsspeed>3){
					v_msobjimgname = "msobj_"+this.g_mstype+"_1";  //移动状态
				}
				else{
					v_msobjimgname = "msobj_"+this.g_mstype+"_2";  //静止状态
				}
			}
			else{
				v_msobjimgname = "msobj_"+this.g_mstype+"_3";      //离线状态
			}
			int v_rid = this.g_mslst.f_getmsobjrid(v_msobjimgname);
			this.g_bmap.p_mapaddlbltomap_bdxy("ms_"+this.g_msid, this.g_msname, this.g_mscur_gpsdata.g_bdx, this.g_mscur_gpsdata.g_bdy, v_rid, "");
		}
	}
	
	/*
	 * 在地图上移动到指定位置
	 */
	public void p_gotogoodxy(){
		if ((g_mscur_gpsdata.g_bdx>1) || (g_mscur_gpsdata.g_bdx<-1)){
			g_bmap.p_gotogoodxy_bdxy(this.g_mscur_gpsdata.g_bdx, this.g_mscur_gpsdata.g_bdy);
		}
	}
	
	/*
	 * 在地图上移动到指定位置
	 */
	public void p_gotoinshowmapview(){
		if ((g_mscur_gpsdata.g_bdx>1) || (g_mscur_gpsdata.g_bdx<-1)){
			g_bmap.p_gotoinshowview_bdxy(this.g_mscur_gpsdata.g_bdx, this.g_mscur_gpsdata.g_bdy);
		}
	}
	
	/*
	 * 取消对象的显示状态
	 */
	public void p_delmsobjfrommap(){
		this.g_checkstate = false;
	}

}
