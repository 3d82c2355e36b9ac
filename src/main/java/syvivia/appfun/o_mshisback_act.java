/*
 * Replays one device's recorded track on a Baidu map, with a query dialog, a point list, a
 * progress bar and a speed bar. onCreate builds the map, list and bars, opens the date and time
 * query dialog and starts the o_dobacktrackpoi thread. The query button sends an async request;
 * o_httpreqhandler splits the reply into g_histracklst on "~" and draws the filtered track line.
 * The thread ticks every 100 ms and advances g_playbackidx while g_playbackflag is 1, posting
 * marker updates to the UI thread; the index is also moved by the progress bar and reset by the
 * handler. A tapped list row places a focus marker, and tapping that marker asks the server for a
 * location description, which the handler shows with the point's details.
 */
package syvivia.appfun;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MapView;

import java.util.Arrays;

import obvevel.o_dialog;
import obvevel.o_exstring;
import obvevel.o_intent;
import obvevel.o_listview_ex;
import obvevel.o_obvevel;

public class o_mshisback_act extends Activity {
	/**
	 * Map wrapper bound to g_bmapview in onCreate; every line, marker, view move and refresh goes
	 * through it.
	 */
	private o_bmap g_bmap=null;
	private BMapManager g_bmapman=null;
	private MapView g_bmapview=null;//地图视图
	
	private ListView g_listview=null;//轨迹列表
	/**
	 * Adapter whose rows are filled by p_showtracklst; each row's "itemparam" holds the point's
	 * index in g_histracklst, which o_onitemclick reads back.
	 */
	private o_listview_ex g_listview_ex;
	
	/**
	 * Split on "-" into year, month and day fields by onCreateDialog, and rebuilt zero-padded by
	 * the date listener, so it also serves as the date part of the query.
	 */
	private String g_qrydatestr="";//查询的日期
	/**
	 * Stored as two-digit "HH:mm"; the request appends ":00" to the start time and ":59" to the
	 * end time.
	 */
	private String g_qrytimesstr="";//查询开始时间
	private String g_qrytimeestr="";//查询结束时间
	/**
	 * Loop condition of the playback thread; cleared by the exit button and by onDestroy.
	 */
	private boolean g_apprunflag=true;//程序执行标志
	//回放标志:0-未开始,1-回放中，2-暂停
	private int g_playbackflag=0;
	/**
	 * Set to speed bar progress plus one, so it ranges over 1..51; the initial 10 moves one point
	 * per second, and progress 4 gives 5, one point every 500 ms.
	 */
	private int g_playbackspeed=1;//回放速度，回放时间间隔为该值*100毫秒
	/**
	 * Changed by the playback thread, by the skip loop on the UI thread, by a drag on the progress
	 * bar and by a new query result.
	 */
	private int g_playbackidx=0;//回放数组的下标
	/**
	 * Set to 1 by onStartTrackingTouch on either bar, because both bars share one listener; while
	 * it is 1 the automatic progress update is suspended and a progress bar drag repositions
	 * playback.
	 */
	private int g_playbarctr=0;//进度条是否由用户手动控制
	
	
	private boolean g_showtracklst=false;//是否显示轨迹列表
	private boolean g_showbackhint=false;//是否显示回放信息
	private SeekBar g_backprocessbar=null;//回放进度条
	private SeekBar g_backspeedbar=null;//回放速度条
	private TextView g_backhintinfo=null;
	/**
	 * One "#"-separated record per point, null until a query returns data; fields 7 and 8 are the
	 * map x and y used for drawing.
	 */
	private static String[] g_histracklst;//历史轨迹数据数组
	
	
	private o_onclick_btn g_onclick_btn=new o_onclick_btn();
	public o_ondialogclick_btn g_ondialogclick_btn=new o_ondialogclick_btn();
	private o_httpreqhandler g_httpreqhandler=new o_httpreqhandler();
	private o_seekbarchanagelistener g_seekbarchanagelistener=new o_seekbarchanagelistener();
	
	/**
	 * Started at the end of onCreate, after the bars and hint view it touches exist.
	 */
	private o_dobacktrackpoi g_dobacktrackpoi=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.o_mshisback_act);
		// The map manager is initialised before the map view is looked up.
		g_bmapman=new BMapManager(getApplication());
		g_bmapman.init(null);
		setContentView(R.layout.o_mshisback_act);
		g_bmapview=(MapView)findViewById(R.id.i_backbmap_view);//得到地图视图
		g_bmapview.setBuiltInZoomControls(false);
		g_bmapview.setOnTouchListener(new o_mkmapviewtouchlistener());//设置触屏事件
		g_bmap=new o_bmap();
		g_bmap.p_initbmap(g_bmapview,this);

		g_bmap.p_setonmaplblclicklistener(new o_onmaplblclicklistener());

		//为客户端的各个按钮绑定单击事件处理函数
		o_obvevel.p_bindeventtobtnclickbylayout(this,R.id.i_layout_msbackctr,g_onclick_btn);
		o_obvevel.p_bindeventtobtnclickbylayout(this,R.id.i_layout_msbackbowbtn,g_onclick_btn);
		o_obvevel.p_bindeventtobtnclickbylayout(this,R.id.i_layout_msbackshowhint,g_onclick_btn);
		o_obvevel.p_bindeventtoimgbtnclick(this,R.id.i_btn_msbackzoomout,g_onclick_btn);

		g_backhintinfo=(TextView)findViewById(R.id.i_txt_backhint);
		g_listview=(ListView) findViewById(R.id.i_lv_backtraclst);
		g_listview_ex=new o_listview_ex(this);
		g_listview.setAdapter(g_listview_ex);
		g_listview.setItemsCanFocus(false);
		g_listview.getBackground().setAlpha(200);
		g_listview.setOnItemClickListener(new o_onitemclick());

		g_playbackidx=0;
		g_listview_ex.notifyDataSetChanged();
		
		//初始化查询条件 时间，时间为今天的零点----23:59:59
		g_qrydatestr=o_exstring.f_getdatestr();
		g_qrytimesstr="00:00";
		g_qrytimeestr="23:59";
		//初始化显示查询界面
		p_showcustdialogsecdatetime();
		
		g_apprunflag=true;
		
		g_backprocessbar=(SeekBar)findViewById(R.id.i_seekbar_backtrack);
		// Progress is the percentage of g_histracklst already played.
		g_backprocessbar.setMax(100);//进度值在0-100之间
		g_backprocessbar.setProgress(0);
		g_backprocessbar.setOnSeekBarChangeListener(g_seekbarchanagelistener);
		g_backspeedbar=(SeekBar)findViewById(R.id.i_seekbar_backspeed);
		g_backspeedbar.setMax(50);//进度值在0-50之间
		// The listener is attached only afterwards, so this setProgress does not reach it and
		// g_playbackspeed is set by hand; through the listener, progress 10 would give 11.
		g_backspeedbar.setProgress(10);
		g_playbackspeed=10;
		g_backspeedbar.setOnSeekBarChangeListener(g_seekbarchanagelistener);

		g_dobacktrackpoi=new o_dobacktrackpoi();
		g_dobacktrackpoi.start();
		
		// The title names the device currently selected in o_runinfo.
		o_obvevel.p_setviewshowtext(this,R.id.i_txt_msbacktitle,
				o_runinfo.g_mslst.g_curctrmsobj.g_msname+" 轨迹回放");
	}
	//离开界面（含返回键）时结束回放线程
	@Override
	protected void onDestroy() {
		g_apprunflag=false;
		super.onDestroy();
	}
	//创建日期和时间选择对话框
	@Override
	protected Dialog onCreateDialog(int id) {
		// Ids 1, 2 and 3 are the date, start time and end time pickers, each seeded by parsing the
		// current query string; an unknown id returns null.
		Dialog v_dlg=null;
		switch(id){
			case 1:
				int v_year=Integer.valueOf(o_exstring.f_getSepText(g_qrydatestr, "-", 1));
				int v_month=Integer.valueOf(o_exstring.f_getSepText(g_qrydatestr, "-", 2));
				int v_day=Integer.valueOf(o_exstring.f_getSepText(g_qrydatestr, "-", 3));
				//DatePickerDialog的月份从0开始
				v_dlg=new DatePickerDialog(this,g_datesetlistener,v_year,v_month-1,v_day);
			break;
			case 2:
				// For "08:05" this gives hour 8 and minute 5.
				int v_hour=Integer.valueOf(o_exstring.f_getSepText(g_qrytimesstr, ":", 1));
				int v_minute=Integer.valueOf(o_exstring.f_getSepText(g_qrytimesstr, ":", 2));
				v_dlg=new TimePickerDialog(this,g_timesetlistener_start,v_hour,v_minute,true);				
			break;
			case 3:
				v_hour=Integer.valueOf(o_exstring.f_getSepText(g_qrytimeestr, ":", 1));
				v_minute=Integer.valueOf(o_exstring.f_getSepText(g_qrytimeestr, ":", 2));
				v_dlg=new TimePickerDialog(this,g_timesetlistener_end,v_hour,v_minute,true);				
			break;
		}
		return v_dlg;
	}
	private DatePickerDialog.OnDateSetListener g_datesetlistener=new DatePickerDialog.OnDateSetListener(){
		@Override
		public void onDateSet(DatePicker a_view, int a_year, int a_month, int a_day) {
			// Month and day below 10 get a leading zero, so the string keeps a fixed width for
			// parsing and sorting; month index 2 becomes "-03".
			g_qrydatestr=String.valueOf(a_year);
			int v_monthnum=a_month+1;
			if(v_monthnum<10){
				g_qrydatestr=g_qrydatestr+"-0"+String.valueOf(v_monthnum);
			}else{
				g_qrydatestr=g_qrydatestr+"-"+String.valueOf(v_monthnum);
			}
			if(a_day<10){
				g_qrydatestr=g_qrydatestr+"-0"+String.valueOf(a_day);
			}else{
				g_qrydatestr=g_qrydatestr+"-"+String.valueOf(a_day);
			}
			o_dialog.p_setcustdialogviewtext(R.id.i_txt_msbackqrydate, g_qrydatestr);
		}	
	};
	private TimePickerDialog.OnTimeSetListener g_timesetlistener_start=new TimePickerDialog.OnTimeSetListener(){
		public void onTimeSet(TimePicker a_view, int a_hour, int a_minute) {
			// Hour 8 and minute 5 become "08:05", the form onCreateDialog parses and the request
			// uses.
			g_qrytimesstr="";
			if(a_hour<10){
				g_qrytimesstr="0"+String.valueOf(a_hour);
			}else{
				g_qrytimesstr=String.valueOf(a_hour);
			}
			if(a_minute<10){
				g_qrytimesstr=g_qrytimesstr+":0"+String.valueOf(a_minute);
			}else{
				g_qrytimesstr=g_qrytimesstr+":"+String.valueOf(a_minute);
			}
			o_dialog.p_setcustdialogviewtext(R.id.i_txt_msbackstime, g_qrytimesstr);			
		}	
	};
	private TimePickerDialog.OnTimeSetListener g_timesetlistener_end=new TimePickerDialog.OnTimeSetListener(){
		public void onTimeSet(TimePicker a_view, int a_hour, int a_minute) {
			// Same padding as the start time, written to the end time field.
			g_qrytimeestr="";
			if(a_hour<10){
				g_qrytimeestr="0"+String.valueOf(a_hour);
			}else{
				g_qrytimeestr=String.valueOf(a_hour);
			}
			if(a_minute<10){
				g_qrytimeestr=g_qrytimeestr+":0"+String.valueOf(a_minute);
			}else{
				g_qrytimeestr=g_qrytimeestr+":"+String.valueOf(a_minute);
			}
			o_dialog.p_setcustdialogviewtext(R.id.i_txt_msbacketime, g_qrytimeestr);			
		}	
	};
	
	/**
	 * Picks the device icon by speed: above 3 the "_1" variant of the current device type,
	 * otherwise "_2" (speed 3.0 gives "_2"), resolved to a resource id by g_mslst.
	 */
	private int f_getmsobjimgrid(double a_gpsspeed){
		String v_msobjimg;
		if (a_gpsspeed>3){
			v_msobjimg="msobj_"+o_runinfo.g_mslst.g_curctrmsobj.g_mstype+"_1";
		}else{
			v_msobjimg="msobj_"+o_runinfo.g_mslst.g_curctrmsobj.g_mstype+"_2";
		}
		return o_runinfo.g_mslst.f_getmsobjrid(v_msobjimg);
	}
	//显示查询条件界面
	private void p_showcustdialogsecdatetime(){
		// Binds every clickable view of the query dialog to g_onclick_btn and fills it with the
		// current strings, so reopening shows the last chosen values.
		o_dialog.p_showcustdialogact(this,R.layout.cust_msbackdate_act);
		o_dialog.p_setcustdialogviewclick(R.id.i_txt_msbackqrydate,g_onclick_btn);
		o_dialog.p_setcustdialogviewclick(R.id.i_txt_msbackstime,g_onclick_btn);
		o_dialog.p_setcustdialogviewclick(R.id.i_txt_msbacketime,g_onclick_btn);
		o_dialog.p_setcustdialogviewclick(R.id.i_btn_msbackdoqry,g_onclick_btn);
		o_dialog.p_setcustdialogviewclick(R.id.i_btn_msbackdoclose,g_onclick_btn);
		o_dialog.p_setcustdialogviewclick(R.id.i_btn_msbacktoday, g_onclick_btn);
		o_dialog.p_setcustdialogviewclick(R.id.i_btn_msbackyes, g_onclick_btn);
		o_dialog.p_setcustdialogviewclick(R.id.i_btn_msbackfor, g_onclick_btn);
		
		o_dialog.p_setcustdialogviewtext(R.id.i_txt_msbackqrydate, g_qrydatestr);	
		o_dialog.p_setcustdialogviewtext(R.id.i_txt_msbackstime, g_qrytimesstr);	
		o_dialog.p_setcustdialogviewtext(R.id.i_txt_msbacketime, g_qrytimeestr);	
	}
	private void p_showtracklst(){
		// Builds rows sorted by report time: each key is field 2 plus "#" plus the original index,
		// the keys are sorted as strings, then split back apart.
		g_listview_ex.g_listdata.clear();//初始化列表内容
		if(g_histracklst!=null){
			int v_len=g_histracklst.length;
			String[] v_showlst=new String[v_len];
			for(int v_i=0;v_i<v_len;v_i++){
				// For record 3 the key is its report time followed by "#3", so the original
				// position survives sorting.
				v_showlst[v_i]=o_exstring.f_getSepText(g_histracklst[v_i], "#", 2)+"#"+String.valueOf(v_i);
			}
			//将历史轨迹数据按照时间排序
			Arrays.sort(v_showlst);  
			for(int v_i=0;v_i<v_len;v_i++){
				String v_tmpstr=o_exstring.f_getSepText(v_showlst[v_i], "#", 1);
				// The row text is the part of the time after its first space, and the row
				// parameter is the original index.
				g_listview_ex.p_addlistitem(10," "+o_exstring.f_getSepText(v_tmpstr, " ", 2)+" "
						,o_exstring.f_getSepText(v_showlst[v_i], "#", 2)
						,0);
			}
		}
		g_listview_ex.notifyDataSetChanged();
	}
	private void p_showtrackline(){
		// Keeps only usable, spread-out points: an x within (-1, 1) is skipped, and a point is
		// kept only if it lies more than 20 from the last kept one. Called only after
		// g_histracklst is set.
		double v_lastshowx=0,v_lastshowy=0;
		int v_len=g_histracklst.length;
		double[] v_xlist=new double[v_len];
		double[] v_ylist=new double[v_len];
		int v_listidx=-1;
		for(int v_i=0;v_i<v_len;v_i++){
			double v_showx=Double.valueOf(o_exstring.f_getSepText(g_histracklst[v_i], "#", 7));
			double v_showy=Double.valueOf(o_exstring.f_getSepText(g_histracklst[v_i], "#", 8));
			if((v_showx>1||v_showx<-1)){
				// v_lastshowx starts at 0 and is only ever given valid values, so this branch is
				// taken just for the first valid point.
				if((v_lastshowx>-1)&&(v_lastshowx<1)){
					//上一个轨迹点不正确，直接使用这个点作为初始起点
					v_lastshowx=v_showx;
					v_lastshowy=v_showy;
					v_listidx++;
					v_xlist[v_listidx]=v_showx;
					v_ylist[v_listidx]=v_showy;
				}else{
					double v_dist=o_exstring.f_getdistancxy(v_lastshowx, v_lastshowy, v_showx, v_showy);
					if(v_dist>20){//距离过近的点直接过滤
						v_lastshowx=v_showx;
						v_lastshowy=v_showy;
						v_listidx++;
						v_xlist[v_listidx]=v_showx;
						v_ylist[v_listidx]=v_showy;
					}
				}
			}
		}
		// v_listidx is the last filled slot, so the count is one more; with no valid points
		// nothing is drawn and the map is only refreshed.
		int v_listlen=v_listidx+1;
		if(v_listlen>0){
			int[] v_linexlist=new int[v_listlen];
			int[] v_lineylist=new int[v_listlen];
			for(int v_i=0;v_i<v_listlen;v_i++){
				// Degrees are scaled to integers; x 116.123456 becomes 116123456.
				v_linexlist[v_i]=(int)(Math.floor(v_xlist[v_i]*1e6));
				v_lineylist[v_i]=(int)(Math.floor(v_ylist[v_i]*1e6));
			}
			int v_minbx=0;
			int v_minby=0;
			int v_maxbx=0;
			int v_maxby=0;
			// Finds the bounding box of the kept points, seeded from the first one.
			for(int v_i=0;v_i<v_listlen;v_i++){
				if(v_i==0){
					v_minbx=v_linexlist[0];
					v_minby=v_lineylist[0];
					v_maxbx=v_linexlist[0];
					v_maxby=v_lineylist[0];
				}else{
					if(v_linexlist[v_i]<v_minbx){
						v_minbx=v_linexlist[v_i];
					}
					if(v_linexlist[v_i]>v_maxbx){
						v_maxbx=v_linexlist[v_i];
					}

					if(v_lineylist[v_i]<v_minby){
						v_minby=v_lineylist[v_i];
					}
					if(v_lineylist[v_i]>v_maxby){
						v_maxby=v_lineylist[v_i];
					}
				}

				v_linexlist[v_i]=(int)(Math.floor(v_xlist[v_i]*1e6));
				v_lineylist[v_i]=(int)(Math.floor(v_ylist[v_i]*1e6));
			}
			// The label layer is raised so the start, end and device markers stay above the line.
			g_bmap.p_drawlinepoly_bdxy("mstrack", v_linexlist, v_lineylist);
			g_bmap.p_uplbllayertotop();
			
			g_bmap.p_mapaddlbltomap_bdxy("startpoi", "", v_linexlist[0], v_lineylist[0], 
					R.drawable.startpoi, "");
			g_bmap.p_mapaddlbltomap_bdxy("endpoi", "", v_linexlist[v_listlen-1], 
					v_lineylist[v_listlen-1],R.drawable.endpoi, "");
			// Zooms and pans so the whole bounding box is visible.
			g_bmap.p_gotofitbound_bdxy(v_minbx, v_minby, v_maxbx, v_maxby);
		}
		g_bmap.p_reflashmap();
	}
	//历史轨迹回放处理线程
	private class o_dobacktrackpoi extends Thread{
		/**
		 * Position of the last shown playback point; 0 means none yet, which turns off the
		 * near-point skipping, and the thread resets it when playback ends.
		 */
		private double g_showmsobjlastx=0;
		private double g_showmsobjlasty=0;
		private void p_showplaybackpoi(){
			// The body runs on the UI thread while g_playbackidx is also advanced by the playback
			// thread, so both hold this screen's lock while they use the index; the array is
			// replaced only on the UI thread, and the index is kept below its length.
			runOnUiThread(new Runnable(){
				public void run() { synchronized(o_mshisback_act.this) {//跳过与上一个显示点距离过近的回放轨迹点
					String v_trackinfo=g_histracklst[g_playbackidx];
					double v_showx=Double.valueOf(o_exstring.f_getSepText(v_trackinfo, "#", 7));
					double v_showy=Double.valueOf(o_exstring.f_getSepText(v_trackinfo, "#", 8));
					
					// Starting above the threshold of 20 means the first point after a reset is
					// shown without skipping.
					double v_dist=30;
					if(g_showmsobjlastx>1){
						v_dist=o_exstring.f_getdistancxy(v_showx, v_showy, 
								g_showmsobjlastx, g_showmsobjlasty);
					}
					// Moves past points within 20 of the last shown one, stopping at the last
					// record; if the next three points lie within 20, the index advances by three
					// in one tick.
					while((v_dist<20)&&(g_playbackidx<(g_histracklst.length-1))
							&&(g_showmsobjlastx>1)){
						g_playbackidx++;
						v_trackinfo=g_histracklst[g_playbackidx];
						v_showx=Double.valueOf(o_exstring.f_getSepText(v_trackinfo, "#", 7));
						v_showy=Double.valueOf(o_exstring.f_getSepText(v_trackinfo, "#", 8));
						v_dist=o_exstring.f_getdistancxy(v_showx, v_showy, 
								g_showmsobjlastx, g_showmsobjlasty);
					}
					if(g_playbackidx>=g_histracklst.length){
						g_playbackidx=g_histracklst.length-1;
					}
					g_showmsobjlastx=v_showx;
					g_showmsobjlasty=v_showy;
					
					// Same scaling by 1e6 as the track line.
					int v_showbx=(int)(Math.floor(v_showx*1e6));
					int v_showby=(int)(Math.floor(v_showy*1e6));
					// Field 11 is the speed, which picks the moving or slow icon.
					double v_gpsspeed=Double.valueOf(o_exstring.f_getSepText(v_trackinfo, "#", 11));
					g_bmap.p_mapaddlbltomap_bdxy("msobj","", v_showbx, v_showby, 
							f_getmsobjimgrid(v_gpsspeed),"");
					
					// Moves the view so the marker stays on screen.
					g_bmap.p_gotoinshowview_bdxy(v_showbx, v_showby);
					
					g_bmap.p_reflashmap();
					
					if(g_playbarctr==0){//有手动控制时不对进度条进行更新
						// Index 45 of 200 points gives 22; the value is capped at 99, so the bar
						// reaches 100 only through a user drag.
						int v_idx=(int) Math.floor((double)g_playbackidx/g_histracklst.length*100.0);
						if(v_idx>=100){
							v_idx=99;
						}
						g_backprocessbar.setProgress(v_idx);
					}
					if(g_showbackhint){
						String v_rstime=o_exstring.f_getSepText(v_trackinfo, "#", 2);
						// Longer report times are shown from character 11 on, after the date part.
						if(v_rstime.length()>11){
							v_rstime=v_rstime.substring(11);
						}
						String v_showstr=v_rstime+"  "+o_exstring.f_getSepText(v_trackinfo, "#", 11)+"Km/H"
								+"  里程"+o_exstring.f_getSepText(v_trackinfo, "#", 14)+"Km";
						g_backhintinfo.setText(v_showstr);
					}
				}}
			});
		}

		/**
		 * Android dialogs must be created on the UI thread, so the message is posted there.
		 */
		private void p_showmsginthd(String a_msg){
			final String v_showmsg=a_msg;
			runOnUiThread(new Runnable(){
				public void run() {
					o_dialog.p_showmessage(o_mshisback_act.this, v_showmsg);
				}
			});
		}

		public void run(){ 
			// Waits 5 seconds before the playback loop starts.
			super.run();
			try{
				sleep(5000);   
			}catch (InterruptedException e) {
			}
			int v_runtime=0;
			int v_sleeptime=100;
			// The thread only ends when g_apprunflag is cleared, which the exit button and
			// onDestroy do.
			while(g_apprunflag){//一直循环处理
				// The tick counter also grows while paused, so the first step after resuming can
				// come sooner than a full interval; at speed 10 steps fall on ticks 10, 20, 30.
				v_runtime++;
				if(g_playbackflag==1){
					if((v_runtime%g_playbackspeed)==0){
						// The increment and bound check run under the activity lock, the same lock
						// the posted runnable takes later on the UI thread.
						if(g_histracklst!=null){ synchronized(o_mshisback_act.this){
							g_playbackidx++;
							// The index is advanced before display, so the runnable shows the next
							// record.
							if(g_playbackidx<g_histracklst.length){//还有下一个点要显示
								//调用线程更新历史轨迹回放
								p_showplaybackpoi();
							}else{//回放结束
								//停止更新历史轨迹回放
								g_playbackidx=0;
								g_playbackflag=0;
								g_showmsobjlastx=0;
								g_showmsobjlasty=0;
								p_showmsginthd("回放结束");
							}
						}}
					}
				}
				try{
					sleep(v_sleeptime);   
				}catch (InterruptedException e) {
				}
			}
		}
	}
	//以下部分为用来处理接受到的数据信息的消息队列
	private class o_httpreqhandler extends Handler{
		public o_httpreqhandler(){
			super();		
		}
		public o_httpreqhandler(Looper a_looper){
			super(a_looper);			
		}
		/**
		 * Created in a field initializer on the UI thread, so replies are handled there. The
		 * progress dialog is closed first; resflag "1" means success, and funcode tells which
		 * request answered.
		 */
		public void handleMessage(Message msg){ 
			super.handleMessage(msg);
			o_dialog.p_closeproessdialog();
			Bundle v_bundle=msg.getData();//获得Bundle对象
			String v_funcode=v_bundle.getString("funcode");
			String v_resflag=v_bundle.getString("resflag");
			String v_resdata=v_bundle.getString("resdata");
			if(v_resflag.equals("1")){
				if(v_funcode.equals("100004")){//历史轨迹数据
					// An empty node is reported as no data for the period, and the previous track
					// is kept.
					String v_mstrackinfo=o_exstring.f_getNodeText(v_resdata, "mstrackinfo");
					if(v_mstrackinfo.equals("")){
						o_dialog.p_showmessage(o_mshisback_act.this, "该时段没有轨迹数据");						
					}else{
						// Records are split on "~"; the count is shown, the list rows are cleared
						// and the track line is redrawn from the new data.
						g_histracklst=v_mstrackinfo.split("~");
						o_obvevel.p_setviewshowtext(o_mshisback_act.this, R.id.i_txt_tracknum, "["+String.valueOf(g_histracklst.length)+"]");
						g_listview_ex.g_listdata.clear();
						p_showtrackline();
						// Playback restarts from the start of the new data; g_playbackflag is left
						// unchanged.
						g_playbackidx=0;
						g_backprocessbar.setProgress(0);
					}
				}
				if(v_funcode.equals("100006")){//轨迹点的位置描述
					// The xyid echoes the "1000_" plus index sent by the marker click, so the part
					// after "_" selects the record.
					String v_xyid=o_exstring.f_getNodeText(v_resdata, "xyid");
					if(v_xyid.indexOf("1000_")>-1){
						o_dialog.p_closecustdialogact();
						String v_trackidx=o_exstring.f_getSepText(v_xyid, "_", 2);
						int v_histracklistidx=Integer.valueOf(v_trackidx);
						// Only the upper bound is checked before the record is read.
						if(v_histracklistidx<g_histracklst.length){
							String v_accdesc="关";
							if(o_exstring.f_getSepText(
									g_histracklst[v_histracklistidx], 
									"#", 15).equals("1")){
								v_accdesc="开";//acc状态
							}
							String v_direct=o_exstring.f_getSepText(
									g_histracklst[v_histracklistidx], "#", 12);
							String v_directdesc="";
							if(!v_direct.equals("")){
								// Field 12, the direction, is turned into text only when present.
								v_directdesc=o_exstring.f_getdirectdesc(Integer.valueOf(v_direct));
							}
							String v_showstr="上报时间:"+o_exstring.f_getSepText(
									g_histracklst[v_histracklistidx], "#", 2)+"\n"
									+"位置时间:"+o_exstring.f_getSepText(
											g_histracklst[v_histracklistidx], 
											"#", 3)+"\n"
									+"经度:"+o_exstring.f_getSepText(
											g_histracklst[v_histracklistidx], "#", 5)+"\n"
									+"纬度:"+o_exstring.f_getSepText(
											g_histracklst[v_histracklistidx], "#", 6)+"\n"+
											"速度:"+o_exstring.f_getSepText(
													g_histracklst[v_histracklistidx], 
													"#", 11)+"KM    方向:"+v_directdesc+"\n"+
											"里程:"+o_exstring.f_getSepText(
													g_histracklst[v_histracklistidx], 
													"#", 14)+"KM    ACC:"+v_accdesc+"\n"+
											"位置描述:"+o_exstring.f_getNodeText(v_resdata, "xydesc");
												
							
							o_dialog.p_showmessage(o_mshisback_act.this, v_showstr);
						}
					}
				}
			}else{//请求失败，提示错误原因
				String v_errinfo=o_exstring.f_getNodeText(v_resdata, "errinfo");
				// A failure without an errinfo node falls back to a connection message.
				if(v_errinfo.equals("")){
					v_errinfo="网络无法连接";
				}
				o_dialog.p_showmessage(o_mshisback_act.this, v_errinfo);
			}
		}
	}
	//地图视图触屏事件监听类
	private class o_mkmapviewtouchlistener implements View.OnTouchListener {
		/**
		 * Any touch on the map hides the track list; returning false leaves the event to the map
		 * for panning and zooming.
		 */
		public boolean onTouch(View a_v, MotionEvent a_event) {
			o_obvevel.p_setviewvisible(o_mshisback_act.this, R.id.i_layout_backtraclst, false);
			return false;
		}	
	}
	//按钮点击事件监听类
	private class o_onclick_btn implements View.OnClickListener{
		public void onClick(View a_v){
			int v_id=a_v.getId();
			switch(v_id){
				case R.id.i_btn_msbacktoday://查询条件之今天
					// The today button also pops up the chosen date.
					g_qrydatestr=o_exstring.f_getdatestr();
					o_dialog.p_setcustdialogviewtext(R.id.i_txt_msbackqrydate, g_qrydatestr);
					o_dialog.p_showmessage(o_mshisback_act.this, g_qrydatestr);
					
				break;
				case R.id.i_btn_msbackyes://查询条件之前一天
					// The two buttons below set the date through an offset argument to
					// f_getdatestr and write it back to the dialog.
					g_qrydatestr=o_exstring.f_getdatestr(-1);
					o_dialog.p_setcustdialogviewtext(R.id.i_txt_msbackqrydate, g_qrydatestr);
				break;
				case R.id.i_btn_msbackfor://查询条件之前天
					g_qrydatestr=o_exstring.f_getdatestr(-2);
					o_dialog.p_setcustdialogviewtext(R.id.i_txt_msbackqrydate, g_qrydatestr);
				break;
				case R.id.i_txt_msbackqrydate://选择查询日期
					//日期可能已被今天、昨天、前天按钮改过，日期框按当前查询日期重建
					o_mshisback_act.this.removeDialog(1);
					o_mshisback_act.this.showDialog(1);
					break;
				case R.id.i_txt_msbackstime://选择开始时间
					// The time dialogs are not removed, so after the first creation they reopen as
					// left.
					o_mshisback_act.this.showDialog(2);
				break;
				case R.id.i_txt_msbacketime://选择结束时间
					o_mshisback_act.this.showDialog(3);
				break;
				case R.id.i_btn_msbackdoqry://确定查询条件
					// The query dialog closes and a progress dialog, tied to this handler, waits
					// for the reply.
					o_dialog.p_closecustdialogact();
					o_dialog.p_showproessdialog(o_mshisback_act.this, 
							"msbackpoi", 30,
							"100004",g_httpreqhandler);
					//向服务器发送历史轨迹查询请求
					String v_reqdata="<msimei>"+o_runinfo.g_mslst.g_curctrmsobj.g_msimei
							+"</msimei><starttime>"+g_qrydatestr+" "+g_qrytimesstr+":00</starttime>"
							+"<endtime>"+g_qrydatestr+" "+g_qrytimeestr+":59</endtime>";
					o_apppubfun.p_asynchttpreq("100004", v_reqdata, g_httpreqhandler);
				break;
				case R.id.i_btn_msbackdoclose://查询条件关闭
					o_dialog.p_closecustdialogact();
					break;
				case R.id.i_btn_msbackstart://回放开始
					// Start works only once data exists; it switches between playing and paused
					// and resets g_playbarctr so the bar follows playback again.
					if((g_histracklst!=null)&&(g_histracklst.length>0)){
						if(g_playbackflag!=1){
							g_playbackflag=1;
							g_playbarctr=0;
							o_obvevel.p_setviewimgsrc(o_mshisback_act.this, R.id.i_btn_msbackstart, R.drawable.playstop);
						}else{
							g_playbackflag=2;
							o_obvevel.p_setviewimgsrc(o_mshisback_act.this, R.id.i_btn_msbackstart, R.drawable.playstart);
						}
					}
				break;
				case R.id.i_btn_msbacklst://显示轨迹列表
					// The list is built only when it has no rows, so it is rebuilt once after each
					// new result.
					if(g_listview.getCount()==0){
						p_showtracklst();
					}
					g_showtracklst=!g_showtracklst;
					o_obvevel.p_setviewvisible(o_mshisback_act.this, R.id.i_layout_backtraclst, g_showtracklst);
				break;
				case R.id.i_btn_msbackzoomout://显示回放信息
					// The two zoom buttons swap the hint panel with its show button;
					// g_showbackhint makes the playback runnable fill in the hint text.
					g_showbackhint=true;
					o_obvevel.p_setviewvisible(o_mshisback_act.this, R.id.i_btn_msbackzoomout,false);
					o_obvevel.p_setviewvisible(o_mshisback_act.this, R.id.i_layout_msbackshowhint,true);
					
					break;
				case R.id.i_btn_msbackzoomin://隐藏回放信息
					g_showbackhint=false;
					o_obvevel.p_setviewvisible(o_mshisback_act.this, R.id.i_btn_msbackzoomout, true);
					o_obvevel.p_setviewvisible(o_mshisback_act.this, R.id.i_layout_msbackshowhint,false);
					break;
				case R.id.i_btn_msbackqry://弹出查询界面
					p_showcustdialogsecdatetime();
					break;
				case R.id.i_btn_msbackexit:
					// The thread is stopped before the screen finishes.
					g_apprunflag=false;
					//退出当前界面
					o_intent.p_finishactivity(o_mshisback_act.this);
				break;
				default:
				break;
			}
		}
	}
	private class o_ondialogclick_btn implements DialogInterface.OnClickListener{
		@Override
		public void onClick(DialogInterface a_dialog, int a_id) {//点击事件
			// The dialog is dismissed before its type is read.
			a_dialog.dismiss();//关闭菜单
			//先关闭对话框，然后执行后面的程序
			String v_sectype=o_dialog.f_getdialogtype();//对话框类别
			if(v_sectype.equals("msbackqry")){//历史轨迹查询
			}
		}		
	}
	//列表的单击事件监听类
	private class o_onitemclick implements AdapterView.OnItemClickListener{
		public void onItemClick(AdapterView<?> a_parent,
				View a_view, int a_position, long a_id){
			// The row's "itemparam" is the original record index set by p_showtracklst.
			if(a_parent.getId()==R.id.i_lv_backtraclst){
				//在地图上标注选中的轨迹点
				String v_trackidxstr=(String) g_listview_ex.g_listdata.get(a_position).get("itemparam");//获取列表项携带的参数
				if(!v_trackidxstr.equals("")){
					int v_trackidx=Integer.valueOf(v_trackidxstr);
					if((v_trackidx>-1)&&(v_trackidx<g_histracklst.length)){
						double v_showx=Double.valueOf(o_exstring.f_getSepText(
								g_histracklst[v_trackidx], "#", 7));
						double v_showy=Double.valueOf(o_exstring.f_getSepText(
								g_histracklst[v_trackidx], "#", 8));
						int v_showbx=(int)(Math.floor(v_showx*1e6));
						int v_showby=(int)(Math.floor(v_showy*1e6));
						String v_rstime=o_exstring.f_getSepText(g_histracklst[v_trackidx], 
								"#", 2);
						if(v_rstime.length()>10){
							v_rstime=v_rstime.substring(11);
						}
						// The focus marker carries the index as its parameter, which
						// o_onmaplblclicklistener reads when it is tapped.
						g_bmap.p_mapaddlbltomap_bdxy("msobjfocus", v_rstime,
								v_showbx, v_showby,  R.drawable.curpoi,String.valueOf(v_trackidx));
						g_bmap.p_gotogoodxy_bdxy(v_showbx, v_showby);
						g_bmap.p_reflashmap();
					}
				}					
			}
		}				
	}
	private class o_onmaplblclicklistener implements onmaplblclicklistener{
		@Override
		public void p_maplblonClick(String a_maplblid,String a_maplblname,
				int a_bdx,int a_bdy,String a_maplblparam){
			// Reacts only to the focus marker set from the list, and only when it carries an
			// index.
			if((a_maplblid.indexOf("msobjfocus")>-1)&&(!a_maplblparam.equals(""))){
				int v_histracklistidx=Integer.valueOf(a_maplblparam);
				if(v_histracklistidx<g_histracklst.length){
					String v_accdesc="关";
					if(o_exstring.f_getSepText(
							g_histracklst[v_histracklistidx], 
							"#", 15).equals("1")){
						v_accdesc="开";//acc状态
					}
					String v_direct=o_exstring.f_getSepText(
							g_histracklst[v_histracklistidx], "#", 12);
					String v_directdesc="";
					if(!v_direct.equals("")){
						v_directdesc=o_exstring.f_getdirectdesc(Integer.valueOf(v_direct));
					}
					String v_showstr="上报时间:"+o_exstring.f_getSepText(
							g_histracklst[v_histracklistidx], "#", 2)+"\n"
							+"位置时间:"+o_exstring.f_getSepText(
									g_histracklst[v_histracklistidx], 
									"#", 3)+"\n"
							+"经度:"+o_exstring.f_getSepText(
									g_histracklst[v_histracklistidx], "#", 5)+"\n"
							+"纬度:"+o_exstring.f_getSepText(
									g_histracklst[v_histracklistidx], "#", 6)+"\n"
							+"时速:"+o_exstring.f_getSepText(
									g_histracklst[v_histracklistidx], 
									"#", 11)+"KM     方向:"+v_directdesc+"\n"
							+"里程:"+o_exstring.f_getSepText(
									g_histracklst[v_histracklistidx], 
									"#", 14)+"KM     ACC:"+v_accdesc+"\n"
							+"位置描述:"+"正在获取"+"\n";
					// Asks for a location description; the xyid "1000_" plus index is echoed back
					// so the handler can find the record, and fields 5 and 6, labelled longitude
					// and latitude, are sent.
					o_apppubfun.p_asynchttpreq("100006", 
						"<xyid>1000_"+a_maplblparam+"</xyid>"+
						"<gpsx>"+o_exstring.f_getSepText(
								g_histracklst[v_histracklistidx], "#", 5)+"</gpsx>"+
						"<gpsy>"+o_exstring.f_getSepText(
								g_histracklst[v_histracklistidx], "#", 6)+"</gpsy>",
								g_httpreqhandler);
				}
			}
		}
	}
	private class o_seekbarchanagelistener implements SeekBar.OnSeekBarChangeListener{
		@Override
		public void onProgressChanged(SeekBar a_seekbar, int a_progress,
				boolean a_fromuser) {
			int v_rid=a_seekbar.getId();
			switch(v_rid){
				case R.id.i_seekbar_backtrack:
					//尚未查询到轨迹数据时不处理
					if(g_playbarctr==1&&g_histracklst!=null){
						int v_idx=(int) Math.floor(g_histracklst.length*a_progress/100.00);
						// Progress 100 would give the length itself, so it is held to the last
						// record.
						if(v_idx>=g_histracklst.length){
							v_idx=g_histracklst.length-1;
						}
						g_playbackidx=v_idx;
					}
					break;
				case R.id.i_seekbar_backspeed:
					// Adding one keeps the speed at least 1, so the thread's modulo never divides
					// by zero.
					g_playbackspeed=a_progress+1;
					break;
			}
		}
		@Override
		public void onStartTrackingTouch(SeekBar a_seekbar) {
			// Set for either bar, since both use this listener.
			g_playbarctr=1;
		}
		@Override
		public void onStopTrackingTouch(SeekBar a_seekbar) {
			g_playbarctr=0;
		}
	}
}
