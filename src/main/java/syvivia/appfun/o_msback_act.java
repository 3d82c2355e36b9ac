/*
 * Replays a vehicle's recorded positions on a Baidu map. Starting playback sorts the "#"-separated
 * records in o_runinfo.histracklst, draws a thinned polyline of them, then schedules a tick chain
 * through o_obvevel.p_delayrunfun_100, handing it g_httpreqhandler, which receives the ticks. Each
 * matching tick counts toward g_backspeed; when it is reached, p_dobackpoi moves the "backcar"
 * marker and hint to the record at g_backcuridx. The buttons and two dialogs drive g_backflag, the
 * speed and the map type, while g_backpassid lets a new start or onDestroy stop an earlier chain.
 */
package syvivia.appfun;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;

import java.util.Arrays;

import obvevel.o_dialog;
import obvevel.o_exstring;
import obvevel.o_intent;
import obvevel.o_obvevel;

public class o_msback_act extends Activity{
	private o_bmap g_bmap = new o_bmap();			//我们的百度地图
	private MapView g_bmapview = null;				//地图控件
	private MapController g_bmapctrl = null; 		//地图控制器
	/**
	 * The more-functions dialog flips this value together with p_setsatellite, and its first
	 * item's label is chosen from it.
	 */
	private int g_bmapflag = 0;						//地图类型:0地图1影像
	
	//原始行驶页面的定义参数
	private String g_paramdata = " ";				//页面传递的参数
	private TextView g_lbl_trackhint = null;        //轨迹提示
	private TextView g_lbl_title = null;        	//标题
	private Button g_btn_backspeed = null;        	//回放速度
	private Button g_btn_backstart = null;        	//开始回放
	private Button g_btn_backcon = null;        	//回放控制
	private Button g_btn_backstop = null;        	//停止回放
	private String g_carid = "";
	private String g_carname = "";
	/**
	 * Number of timer ticks per replayed point: 1 advances on every tick, 5 on every fifth; it is
	 * set through the speed dialog.
	 */
	private int g_backspeed = 3;				//回放速度
	/**
	 * Counts matching ticks since the last point moved and is reset to 0 once it reaches
	 * g_backspeed.
	 */
	private int g_backtimenum = 0;				//回放时间累积
	/**
	 * While the flag is 2, ticks keep arriving and rescheduling, but no point is advanced.
	 */
	private int g_backflag = 0;					//回放标志:0不回放1回放2暂停回放
	/**
	 * Index into o_runinfo.histracklst of the next record to draw; starting playback resets it to
	 * 0.
	 */
	private int g_backcuridx = 0;				//回放序号
	private boolean g_backfirpoi = false;		//是否回放第一个点
	private boolean g_backshowtrack = false;	//是否显示轨迹线
	/**
	 * Last drawn point in degrees; 0 means nothing has been drawn yet, so the first record with
	 * coordinates seeds it.
	 */
	private double g_lastgpsx = 0;				//最后位置坐标x
	private double g_lastgpsy = 0;				//最后位置坐标y
	/**
	 * Each scheduled tick carries this value as text, and the handler only acts on and reschedules
	 * from ticks that match it, so incrementing it ends any running tick chain.
	 */
	private int g_backpassid = 10000;			//回放定时编号:只有当前编号的定时继续
	
	//异步处理
	private o_httpreqhandler g_httpreqhandler = new o_httpreqhandler();
	private o_ondialogclick_btn g_ondialogclick_btn = new o_ondialogclick_btn();	//对话框
	private o_onclick_btn g_onclick_btn = new o_onclick_btn();						//控件触发事件
	
	//重写返回键
	public boolean onKeyDown(int a_keycode, KeyEvent a_event) 
	{ 
		// The back key never reaches super.onKeyDown; the activity finishes with RESULT_CANCELED
		// only when playback is stopped (flag 0).
		boolean v_return = false;
		//点击返回键
		if (a_keycode==KeyEvent.KEYCODE_BACK)
		{
			if (g_backflag==0)
			{
				o_intent.p_finishactivity(this, RESULT_CANCELED, "");
			}
		}
		else
		{
			v_return =  super.onKeyDown(a_keycode, a_event);  
		}
		return v_return; 
	} 
	
	@Override  
    public void onCreate(Bundle savedInstanceState) {   
        super.onCreate(savedInstanceState);   
        
        setContentView(R.layout.o_login_act);   
	}  
	
	
    
    //页面销毁
	protected void onDestroy() {
		//换掉回放定时编号，定时不再继续
		g_backpassid++;
   		   	
		g_bmapview.destroy();
		super.onDestroy();   
	}  
 
	//离开页面
	protected void onPause() {		
		g_bmapview.onPause();
		super.onPause();   
	}
	
	//显示页面
	protected void onResume() {
		g_bmapview.onResume();
		super.onResume();   
	}
	
	//当子页面关闭时返回的数据
	protected void onActivityResult(int a_requestCode,int a_resultCode,Intent a_data)
	{
		//获取传回的返回值
		String v_paramstr = o_intent.f_getresultparamstr(a_data);
		//查询当前位置返回
		if (a_resultCode == 4001)
		{
			// The result string is "#"-separated: field 1 is the time and fields 2 and 3 are x and
			// y in degrees; the time loses its first five characters when it is longer than five.
			String v_gpstime = o_exstring.f_getSepText(v_paramstr, "#", 1);
			if (v_gpstime.length()>5) v_gpstime = v_gpstime.substring(5);
			//车辆信息
			double v_gpsx = Double.valueOf(o_exstring.f_getSepText(v_paramstr, "#", 2));
			double v_gpsy = Double.valueOf(o_exstring.f_getSepText(v_paramstr, "#", 3));
			//转化坐标
			int v_bx = (int) Math.floor(v_gpsx*1000000);
			int v_by = (int) Math.floor(v_gpsy*1000000);
			//增加文字层
			if (v_gpsx>1)
			{
				//位图文字方式，定位某辆车
				g_bmap.p_mapaddlbltomap_bdxy("focuscar", 
						v_gpstime, 
						v_bx, v_by, 
						R.drawable.myloc, 
						"");
				//定位到可见区域
				g_bmap.p_gotogoodxy_bdxy(v_bx, v_by);
			}
		}
	}
	
	//根据图标编号等信息来返回数字图标
	private int f_getcarmapimgflag(double a_gpsspeed, double a_gpsdirect)
	{
		//速度小于3视为停车
		String v_timetype = "1";
		// Speeds under 3 give type "2", otherwise "1". The result is "10", then the type, then the
		// direction type, parsed as one integer: speed 40 with direction type "3" gives 1013. The
		// direction type must be digits or Integer.valueOf throws.
		if (a_gpsspeed<3) v_timetype = "2";
		//方向类型
		String v_gpsdirecttype = o_exstring.f_getdirecttype(a_gpsdirect);
		return Integer.valueOf("10"+v_timetype+v_gpsdirecttype);
					
	}
	
	//显示轨迹线
	private void p_showtrackline()
	{
		//cartrackid+"#"+gpsdatestr+"#"+xx+"#"+yy+"#"
		//		+speedstr+"#"+directstr+"#"+alarmtype
		//		+"#"+mile+"#"+timelong;
		double v_lastgpsx = 0;
		double v_lastgpsy = 0;
		
		//地图点
		int v_len = o_runinfo.histracklst.length;
		// Sized to the full record count so v_listidx cannot run past the end even if every record
		// is kept.
		double[] v_xlist = new double[v_len];
		double[] v_ylist = new double[v_len];
		int v_listidx = -1;
		
		//循环获取
		for (int v_i=0;v_i<o_runinfo.histracklst.length;v_i++)
		{
			//坐标
			double v_gpsx = Double.valueOf(o_exstring.f_getSepText(o_runinfo.histracklst[v_i], "#", 2));
			double v_gpsy = Double.valueOf(o_exstring.f_getSepText(o_runinfo.histracklst[v_i], "#", 3));
			
			// Records with x at or below 2 are skipped; a local last point of 0 marks that none
			// has been kept yet.
			if (v_gpsx>2)
			{			
				//合适才加入
				if (v_lastgpsx==0)
				{
					v_lastgpsx = v_gpsx;
					v_lastgpsy = v_gpsy;
					v_listidx++;
					v_xlist[v_listidx] = v_gpsx;
					v_ylist[v_listidx] = v_gpsy;
				}
				else
				{
					//算出距离,隔20米加入
					if (o_exstring.f_getdistancxy(v_lastgpsx,
								v_lastgpsy, v_gpsx, v_gpsy)>20)
					{
						// Later points are kept only when f_getdistancxy from the last kept point
						// exceeds 20; a skipped point does not move the reference.
						v_lastgpsx = v_gpsx;
						v_lastgpsy = v_gpsy;
						
						v_listidx++;
						v_xlist[v_listidx] = v_gpsx;
						v_ylist[v_listidx] = v_gpsy;
					}
				}
			}
		}
		
		//到地图点
		int v_listlen = v_listidx+1;
		// Only the kept points are converted, so with no usable record the polyline receives two
		// empty arrays.
		int[] v_linexlist = new int[v_listlen];
		int[] v_lineylist = new int[v_listlen];
		
		for (int v_i=0;v_i<v_listlen;v_i++)
		{
			v_linexlist[v_i] = (int)Math.floor((v_xlist[v_i])*1000000);
			v_lineylist[v_i] = (int)Math.floor((v_ylist[v_i])*1000000);
		}
		
		//画线
		g_bmap.p_drawlinepoly_bdxy("cartrack", 
				v_linexlist, 
				v_lineylist);
	}
	
	//开始回放车辆历史信息
	private void p_dobackpoi()
	{
		//cartrackid+"#"+gpsdatestr+"#"+xx+"#"+yy+"#"
		//		+speedstr+"#"+directstr+"#"+alarmtype
		//		+"#"+mile+"#"+timelong;
		double v_gpsx = 0;
		double v_gpsy = 0;
		
		
		int v_bx = 0;
		int v_by = 0;
		
		// Three separate checks guard the same index, so an index at or past the end leaves the
		// marker and hint unchanged.
		if (g_backcuridx<o_runinfo.histracklst.length)
		{
			//坐标
			v_gpsx = Double.valueOf(o_exstring.f_getSepText(o_runinfo.histracklst[g_backcuridx], "#", 2));
			v_gpsy = Double.valueOf(o_exstring.f_getSepText(o_runinfo.histracklst[g_backcuridx], "#", 3));
	
			//转化坐标
			v_bx = (int) Math.floor(v_gpsx*1000000);
			v_by = (int) Math.floor(v_gpsy*1000000);
			if (g_lastgpsx==0)
			{
				g_lastgpsx = v_gpsx;
				g_lastgpsy = v_gpsy;
			}
		}

		//处理行驶公里和时间
		if (g_backcuridx<o_runinfo.histracklst.length)
		{
			String v_allmile = o_exstring.f_getSepText(o_runinfo.histracklst[g_backcuridx], "#", 7);
			String v_alltime = o_exstring.f_getSepText(o_runinfo.histracklst[g_backcuridx], "#", 8);
			// The hint shows field 8, field 7 and a one-based position, e.g. index 0 of 50 records
			// reads "1/50".
			g_lbl_trackhint.setText("("+v_alltime+"h "+v_allmile+"km "
						+String.valueOf(g_backcuridx+1)+"/"+String.valueOf(o_runinfo.histracklst.length)+")");
		}
		
		//取得正常的时间
		if (g_backcuridx<o_runinfo.histracklst.length)
		{
			//gps时间
			String v_gpstime = o_exstring.f_getSepText(o_runinfo.histracklst[g_backcuridx], "#", 1);
			if (v_gpstime.length()>5) v_gpstime = v_gpstime.substring(5);
			
			double v_gpsspeed = Double.valueOf(o_exstring.f_getSepText(o_runinfo.histracklst[g_backcuridx], "#", 4));
			// Field 4 is the speed and field 5 the direction; the direction must parse as an
			// integer and is widened to double for f_getcarmapimgflag.
			int v_gpsdirect = Integer.valueOf(o_exstring.f_getSepText(o_runinfo.histracklst[g_backcuridx], "#", 5));
			
			
			//增加文字层
			if (v_gpsx>1)
			{
				//位图文字方式，定位某辆车
				int v_carimgflag = f_getcarmapimgflag(v_gpsspeed, v_gpsdirect);
				g_bmap.p_mapaddlbltomap_bdxy("backcar", 
						g_carname+"["+v_gpstime+"]", 
						v_bx, v_by, 
						o_bmaplblimg.f_getmaplblimgrid(v_carimgflag),
						"");
				g_bmap.p_reflashmap();
				// Only the first point after a start uses p_gotogoodxy_bdxy; every later point
				// uses p_gotoinshowview_bdxy.
				if(g_backfirpoi)
				{
					g_backfirpoi = false;
					g_bmap.p_gotogoodxy_bdxy(v_bx, v_by);
				}
				else
				{
					g_bmap.p_gotoinshowview_bdxy(v_bx, v_by);
				}
				
				//新位置
				g_lastgpsx = v_gpsx;
				g_lastgpsy = v_gpsy;
			}
		}
	}
	

	//根据图片名取得图像资源的ID
	private int f_getcarimgridbyimgname(String a_imgname)
	{					
		// Falls back to car1011 when no name matches; the comparisons are exact and
		// case-sensitive.
		int v_rid = R.drawable.car1011;
		if (a_imgname.equals("car1011.png")) v_rid = R.drawable.car1011;
		if (a_imgname.equals("car1012.png")) v_rid = R.drawable.car1012;
		if (a_imgname.equals("car1013.png")) v_rid = R.drawable.car1013;
		if (a_imgname.equals("car1014.png")) v_rid = R.drawable.car1014;
		if (a_imgname.equals("car1015.png")) v_rid = R.drawable.car1015;
		if (a_imgname.equals("car1016.png")) v_rid = R.drawable.car1016;
		if (a_imgname.equals("car1017.png")) v_rid = R.drawable.car1017;
		if (a_imgname.equals("car1018.png")) v_rid = R.drawable.car1018;
					
		if (a_imgname.equals("car1021.png")) v_rid = R.drawable.car1021;
		if (a_imgname.equals("car1022.png")) v_rid = R.drawable.car1022;
		if (a_imgname.equals("car1023.png")) v_rid = R.drawable.car1023;
		if (a_imgname.equals("car1024.png")) v_rid = R.drawable.car1024;
		if (a_imgname.equals("car1025.png")) v_rid = R.drawable.car1025;
		if (a_imgname.equals("car1026.png")) v_rid = R.drawable.car1026;
		if (a_imgname.equals("car1027.png")) v_rid = R.drawable.car1027;
		if (a_imgname.equals("car1028.png")) v_rid = R.drawable.car1028;
					
		if (a_imgname.equals("car1031.png")) v_rid = R.drawable.car1031;
		if (a_imgname.equals("car1032.png")) v_rid = R.drawable.car1032;
		if (a_imgname.equals("car1033.png")) v_rid = R.drawable.car1033;
		if (a_imgname.equals("car1034.png")) v_rid = R.drawable.car1034;
		if (a_imgname.equals("car1035.png")) v_rid = R.drawable.car1035;
		if (a_imgname.equals("car1036.png")) v_rid = R.drawable.car1036;
		if (a_imgname.equals("car1037.png")) v_rid = R.drawable.car1037;
		if (a_imgname.equals("car1038.png")) v_rid = R.drawable.car1038;
		return v_rid;
				
	}
	
	//异步工作按钮触发事件
	private class o_onclick_btn implements View.OnClickListener
	{
		@Override
		public void onClick(View a_v) {
			int v_id = 0;
			v_id = a_v.getId();
			switch(v_id)
			{
			case R.id.i_btn_bdtrackhisbackspeed:	//回放速度
				o_dialog.p_showsecitem(o_msback_act.this, 		//显示选择对话框
						"backspeed",
						"选择回放速度", 
						"快#较快#中#较慢#慢",	
						g_ondialogclick_btn);
				break;
			case R.id.i_btn_bdtrackhisbackcon:	//回放暂停
				//点击回放按钮
				if (g_btn_backcon.getText().equals("暂停"))
				{
					g_backflag = 2;
					g_btn_backstart.setVisibility(View.GONE);
					g_btn_backcon.setVisibility(View.VISIBLE);
					g_btn_backcon.setText("继续");
					g_btn_backstop.setVisibility(View.VISIBLE);
				}
				else
				{
					g_backflag = 1;
					g_btn_backstart.setVisibility(View.GONE);
					g_btn_backcon.setVisibility(View.VISIBLE);
					g_btn_backcon.setText("暂停");
					g_btn_backstop.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.i_btn_bdtrackhisbackstop:	//回放结束
				g_backflag = 0;
				g_btn_backstart.setVisibility(View.VISIBLE);
				g_btn_backcon.setVisibility(View.GONE);
				g_btn_backstop.setVisibility(View.GONE);
				break;
			case R.id.i_btn_bdtrackhisbackstart:	//开始回放
				//历史信息
				if (o_runinfo.histracklst!=null)
				{
					g_btn_backstart.setVisibility(View.GONE);
					g_btn_backcon.setVisibility(View.VISIBLE);
					g_btn_backcon.setText("暂停");
					g_btn_backstop.setVisibility(View.VISIBLE);
					
					//排序
					Arrays.sort(o_runinfo.histracklst);
					g_backcuridx = 0;
					g_backflag = 1;
					g_bmap.p_removemapalllblfrommap();
					g_bmap.p_reflashmap();
					g_backshowtrack = false;
					g_backfirpoi = true;
					
					//显示行驶轨迹
					p_showtrackline();
					
					//将要素层调到最上层
					g_bmap.p_uplbllayertotop();
					g_bmap.p_reflashmap();
					
					//开始定时，换一个编号，以前的定时随之停止
					g_backpassid++;
					o_obvevel.p_delayrunfun_100("100001", String.valueOf(g_backpassid), 1, g_httpreqhandler);
				}
				break;
			case R.id.i_btn_bdtrackhismorefun:		//更多功能选择
				//显示
				String v_maptypedesc = "切换到地图";
				if (g_bmapflag==0)
				{
					v_maptypedesc = "切换到影像";
				}
				o_dialog.p_showsecitem(o_msback_act.this, 		//显示选择对话框
						"morefun",
						"请选择", 
						v_maptypedesc+"#车辆位置列表#返回",	 
						g_ondialogclick_btn);
				break;
			}
		}
	}
	
	//对话框触发事件
	private class o_ondialogclick_btn implements DialogInterface.OnClickListener
	{	
		//点击
		@Override
		public void onClick(DialogInterface a_dialog, int a_id) {
			//关闭对话框
			a_dialog.dismiss();
			// The type string tells which dialog was answered, compared against the tags
			// "backspeed" and "morefun" given to p_showsecitem.
			String v_sectype = o_dialog.f_getdialogtype();
			//回放速度
			if (v_sectype.equals("backspeed"))
			{
				// a_id is the zero-based item position, so "快" (0) gives speed 1 and "慢" (4) gives
				// speed 5.
				g_backspeed = a_id + 1;
				if (g_backspeed==1)
				{
					g_btn_backspeed.setText("速度-快");
				}
				
				if (g_backspeed==2)
				{
					g_btn_backspeed.setText("速度-较快");
				}
				
				if (g_backspeed==3)
				{
					g_btn_backspeed.setText("速度-中");
				}
				
				if (g_backspeed==4)
				{
					g_btn_backspeed.setText("速度-较慢");
				}
				
				if (g_backspeed==5)
				{
					g_btn_backspeed.setText("速度-慢");
				}
			}
			
			//更多选择
			if (v_sectype.equals("morefun"))
			{
				//切换                                   
				if (a_id==0)
				{
					// Only item 0 is acted on here; it toggles g_bmapflag and the satellite layer
					// together so the next dialog label stays consistent.
					if (g_bmapflag==0)
					{
						g_bmapflag = 1;
						g_bmap.p_setsatellite(true);
					}
					else
					{
						g_bmapflag = 0;
						g_bmap.p_setsatellite(false);
					}			
				}

			}
		}
	}

	//handle为异步处理过程
	private class o_httpreqhandler extends Handler
	{
		//构造函数父类实现
		public o_httpreqhandler(){
			super();
		}
		public o_httpreqhandler(Looper a_looper){
			super(a_looper);
		}

		//处理消息
		public void handleMessage(Message a_msg)
		{
			super.handleMessage(a_msg);
			//消息定义
			if (a_msg.what==100)
			{
				// Ticks must carry FUNCODE "100001" and a resdata equal to the current pass id;
				// any other message is dropped without rescheduling.
				String v_funcode = a_msg.getData().getString("FUNCODE");
				//回放定时，只处理当前编号的
				if (v_funcode.equals("100001")
						&& a_msg.getData().getString("resdata").equals(String.valueOf(g_backpassid)))
				{
					if (g_backflag==1)
					{
						//对轨迹进行回放
						g_backtimenum++;
						
						//时间到走一个点
						if (g_backtimenum>=g_backspeed)
						{
							// With the default speed 3, every third matching tick draws a point
							// and resets the count.
							g_backtimenum = 0;
							//有坐标，做当前序号处理
							if (o_runinfo.histracklst.length>0
									&&g_backcuridx<o_runinfo.histracklst.length)
							{
								//***处理******
								p_dobackpoi();
								
								//增加序号
								g_backcuridx++;
								
								//结束
								if (g_backcuridx>o_runinfo.histracklst.length-1)
								{
									// Once the index passes the last record, playback returns to
									// the stopped state and the buttons reset as for the stop
									// button.
									g_backflag = 0; //放过后停止
									
									g_backflag = 0;
									g_btn_backstart.setVisibility(View.VISIBLE);
									g_btn_backcon.setVisibility(View.GONE);
									g_btn_backstop.setVisibility(View.GONE);
									
									o_dialog.p_showmessage(	o_msback_act.this, 
											"回放完成");
								}
							}
						}
					}
					
					//继续定时
					o_obvevel.p_delayrunfun_100("100001", String.valueOf(g_backpassid), 0.3, g_httpreqhandler);
				}			
			}
		}
	}
}
