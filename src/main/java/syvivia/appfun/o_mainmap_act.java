/*
 * Runs the main map screen of the app. onCreate reads identity and server settings into o_runinfo,
 * brings up the Baidu map and its offline-map object, builds the shared terminal list, and starts
 * either the login screen or the guide screen for a result. A result of 1 from that screen sends
 * request 100002. o_httpreqhandler dispatches every HTTP reply by function code and fills the
 * terminal list, the current terminal and the hint panel. The button, map-touch and map-label
 * listeners drive the bottom bars and terminal selection. The phone's own position comes from the
 * Baidu LocationClient through o_BdLocationListener, which writes it into o_runinfo.g_phonelcs.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MKOfflineMap;
import com.baidu.mapapi.map.MKOfflineMapListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;

import obvevel.o_config;
import obvevel.o_dialog;
import obvevel.o_exstring;
import obvevel.o_httpreq;
import obvevel.o_intent;
import obvevel.o_msinfo;
import obvevel.o_obvevel;

//程序主界面的类（把地图放进来）
public class o_mainmap_act extends Activity {
		
	//主公共对象变量区
	private o_phonewifi g_phonewifi;//手机Wifi操作对象
	/**
	 * Wrapper around the MapView, bound to it in onCreate. The location listener, the label
	 * listener and the map-type button all draw or switch the map through it.
	 */
	private o_bmap g_bmap = null;
	//主要控件对象
	private BMapManager g_bmapman = null;//百度地图管理对象
	private MapView g_bmapview = null;//地图具体的view
	private MKOfflineMap g_bmapOffline = null;//离线地图对象
	private MapController g_bmapctrl = null;//地图控制对象
	/**
	 * Created only at the end of onCreate. p_dostoploc in onDestroy and p_dogpsloc both depend on
	 * it being non-null by then.
	 */
	public LocationClient g_locationclient = null;//百度定位对象
	//百度定位动作监听类
	public BDLocationListener g_bdlocationlistener = new o_BdLocationListener();
	//httphandler对象
	private o_httpreqhandler g_httpreqhandler = new o_httpreqhandler();
	/**
	 * One instance serves every bottom-bar button and every custom-dialog button, and onClick
	 * tells them apart by view id, so new buttons only need a new case there.
	 */
	private o_onclick_btn g_onclick_btn = new o_onclick_btn();
	/**
	 * Shared by every confirmation dialog this screen opens. It tells them apart by
	 * o_dialog.f_getdialogtype rather than by instance.
	 */
	private o_ondialogclick_btn g_ondialogclick_btn = new o_ondialogclick_btn();
	//主要变量
	private TextView g_logtextview = null;
	private String g_loccityname = "";//定位的城市名称（Wifi定位基站定位返回）
	private int g_showlog = 0;//是否显示日志
	
	private int g_loccityflag = 0;//当前住址标识
	private boolean g_firloc = true;
	private int g_androidsleep = 0;//是否暂停标识
	private int g_myloclcstime = 1;//本机定位间隔时间；1标识单次定位
	
	/**
	 * Tracks whether the i_layout_mapbtn panel is shown. Only the map-control button toggles it,
	 * and map touches reset it to false.
	 */
	private boolean g_showmapctrbtn = false;
	
	//创建事件响应函数
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The order of steps below matters. The window feature is requested before setContentView,
		// the map manager exists before the layout with the MapView is inflated, and o_runinfo's
		// configuration and terminal list exist before the login or guide screen can return a
		// result.
		super.onCreate(savedInstanceState);

		//去掉界面标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		//取得手机串号
		o_msinfo v_msinfo=new o_msinfo(this);
		o_runinfo.g_phoneimei=v_msinfo.f_getimei();
		//appcode先从xml中获取
		o_runinfo.g_appcode=getString(R.string.appcode);
		// The app code set above is the argument of the service URL lookup that follows. The URL
		// passed to o_httpreq.p_inithttpreq further down is read from o_runinfo after that lookup,
		// so the lookup must run before the HTTP setup.
		o_runinfo.g_appupdateurl=getString(R.string.appupdateurl);
		//根据appcode得到服务url
		o_runinfo.p_getappserurlbyappcode(o_runinfo.g_appcode);
		//appvercode先从xml中获取
		o_runinfo.g_appvercode=getString(R.string.appvercode);
		o_runinfo.g_appverdate=getString(R.string.appverdate);
		//创建百度地图管理对象
		g_bmapman=new BMapManager(this.getApplication());
		// Initialised before setContentView, so the manager is ready when the MapView in the
		// layout is inflated. onPause and onResume stop and start it, and onDestroy releases it.
		g_bmapman.init(null);
		
		//加载界面布局
		setContentView(R.layout.o_mainmap_act);
		//初始化地图
		g_bmapview=(MapView) findViewById(R.id.i_mainbmap_view);
		g_bmapview.setBuiltInZoomControls(false);
		// Installed before o_bmap wraps the view. Each touch on the map then collapses the bottom
		// bars and the terminal hint.
		g_bmapview.setOnTouchListener(new o_mkmapviewtouchlistener());
		g_bmap=new o_bmap();
		// Binds the wrapper to this view and activity. The label-click listener on the next line
		// is registered on that same wrapper.
		g_bmap.p_initbmap(g_bmapview, this);//百度地图赋值到o_bmap中
		g_bmap.p_setonmaplblclicklistener(new o_onmaplblclicklistener());
		g_bmapctrl = g_bmapview.getController();
		//对百度地图离线地图对象进行初始化
		g_bmapOffline = new MKOfflineMap();
		// The callback acts only on event type 0 and passes its state to getUpdateInfo. Every
		// other event type falls to default and is ignored.
		g_bmapOffline.init(g_bmapctrl,new MKOfflineMapListener() {			
			@Override
			public void onGetOfflineMapState(int a_type, int a_state) {
				switch(a_type) {
		            case 0:
		            //下载离线地图时
		            	g_bmapOffline.getUpdateInfo(a_state);
		            	break;
		            default:
		            	break;
				}
			}
		});
		// The scan runs before the object is published in o_runinfo, so other screens reading
		// o_runinfo.bmapOffline get an object that has already been scanned.
		g_bmapOffline.scan();
		o_runinfo.bmapOffline = g_bmapOffline;
		
		//程序在运行（以前的主界面销毁时置为已退出）
		o_runinfo.g_apprunflag = true;
		//创建监控对象管理器
		o_runinfo.g_mslst=new o_mslst(this, g_bmap);
		
		//初始化相关变量
		o_runinfo.g_config = new o_config(this);
				
		//初始化httpreq对象
		o_httpreq.p_inithttpreq(o_runinfo.g_appserurl,
				o_runinfo.g_appseruserid,o_runinfo.g_appseruserpsw);	
		
		//初始化显示界面
		p_initshowview();
		// Type 0 hides every bar, so the screen starts with only the map and the bottom buttons.
		p_showappfunbar(0);

		//首次运行进入引导界面，否则进入登录界面
		if (o_runinfo.g_config.f_getstring("appfirstrun", "0").equals("1")) {
			// A stored appfirstrun value of "1" goes straight to login. Any other value, including
			// the default "0" when the key is missing, opens the guide. Both are started for a
			// result, so onActivityResult decides what happens next.
			o_intent.p_showactivityforresult(this,o_login_act.class,"");
		}else {
			o_intent.p_showactivityforresult(this,o_guide_act.class,"");
		}

		//对baidu定位类进行赋值和初始化
		g_locationclient=new LocationClient(this.getApplicationContext());
		// Only the listener is registered here, with no options set. No position is requested
		// until p_dogpsloc sets options and starts the client.
		g_locationclient.registerLocationListener(g_bdlocationlistener);
		
	}	
	
	//销毁事件响应函数
	@Override
	protected void onDestroy() {
		//通知runinfo程序已退出
		o_runinfo.g_apprunflag = false; 
		//停止定位，不再回调已销毁的界面
		p_dostoploc();
		//销毁百度地图
		g_bmapview.destroy();
		//后台地图管理使用。
		if (g_bmapman != null) {
			// Setting the field to null after destroy matches the null checks in onPause and
			// onResume, so they skip the manager once it has been released.
			g_bmapman.destroy();
			g_bmapman = null;
		}
		//退出
		super.onDestroy();
	}
	
	//暂停事件响应函数
	@Override
	protected void onPause() {
		// The map view is paused before the manager is stopped. onResume does the reverse: it
		// resumes the view first and then starts the manager.
		g_androidsleep = 1;
		g_bmapview.onPause();
		if (g_bmapman != null) {
			g_bmapman.stop();
		}
		super.onPause();
	}
	
	//开始事件响应函数
	@Override
	protected void onResume() {
		g_bmapview.onResume();
		g_androidsleep = 0;
		if (g_bmapman != null) {
			g_bmapman.start();
		}
		super.onResume();
	}
	
	//按返回键时提示是否退出系统
	@Override
	public boolean onKeyDown(int a_keycode,KeyEvent a_event) {
		// A back press only opens the exit confirmation and is not passed to super, so it never
		// closes the screen by itself. Any other key gets the default handling and its result.
		boolean v_result = false;
		if (a_keycode == KeyEvent.KEYCODE_BACK ) {
			//退出
			o_dialog.p_showmessage_check(this, "appclosecheck", "是否退出系统？", g_ondialogclick_btn);
		}else {
			v_result = super.onKeyDown(a_keycode, a_event);
		}
		return v_result;
	}
	
	//初始化显示界面
	private void p_initshowview() {
		//绑定主界面各功能区按钮的点击事件
		o_obvevel.p_bindeventtobtnclickbylayout(this,R.id.i_layout_mainappfun,g_onclick_btn);
		// Every layout bound here shares the same click listener. A button added to any of these
		// layouts reaches o_onclick_btn.onClick without further wiring.
		o_obvevel.p_bindeventtobtnclickbylayout(this,R.id.i_layout_mainmsfun,g_onclick_btn);
		o_obvevel.p_bindeventtobtnclickbylayout(this,R.id.i_layout_mainmapfun,g_onclick_btn);
		o_obvevel.p_bindeventtobtnclickbylayout(this,R.id.i_layout_mainappexfun,g_onclick_btn);
		o_obvevel.p_bindeventtobtnclickbylayout(this,R.id.i_layout_mainmapmshint,g_onclick_btn);
		o_obvevel.p_bindeventtobtnclickbylayout(this,R.id.i_layout_mapbtn,g_onclick_btn);
		o_obvevel.p_setviewalpha(this, R.id.i_layout_mainmapmshint, 200);
		o_obvevel.p_bindeventtobtnclickbylayout(this,R.id.i_layout_mainsetfun,g_onclick_btn);		
	}
	
	//activity回调函数
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each check looks only at resultCode and ignores requestCode, so any child started for a
		// result triggers these branches. A result of 0, for example leaving login, closes the
		// main screen.
		if (resultCode == 0) {
			this.finish();
		}
		// After a successful login, reply 100002 sent with the user's id, name and type code loads
		// the terminal list in o_httpreqhandler.
		if (resultCode == 1) {//success
			//通过http请求对象初始化显示对象			
			String v_reqdata="<userid>"+o_runinfo.g_userid+"</userid><username>"
					+o_runinfo.g_username+"</username><usertypecode>"
					+o_runinfo.g_usertypecode+"</usertypecode>";
			o_apppubfun.p_asynchttpreq("100002",v_reqdata,g_httpreqhandler);
			
		}
		// Code 2001 comes back when the query screen closes. Locations are then requested again
		// for the terminals that are checked.
		if (resultCode == 2001) {//关闭查询界面回调显示处理
			o_runinfo.g_mslst.p_qrymsobjlcsinfobychecked(true);
		}
	}
	
	//私有函数
	//显示消息，用于显示界面中的消息
	private void p_showlog(String a_logstr) {
		g_logtextview.append(o_exstring.f_getcurtimestr()+":"+a_logstr+"\n");
	}
	
	//请求baidu定位（异步事件）
	private void p_doreqloc() {
		g_locationclient.start();
		g_locationclient.requestLocation();
	}
	
	private void p_doreqofflineloc() {
		g_locationclient.start();
		g_locationclient.requestOfflineLocation();
	}	
	
	//根据定位时间间隔参数，对定时器进行初始化；这是lbs定位的设置方式
	private void p_initbdloc(int a_septime) {
		//对baidu定位对象的参数进行设置
		LocationClientOption v_bdlocationclientoption= new LocationClientOption();
		v_bdlocationclientoption.setOpenGps(true);
		v_bdlocationclientoption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
		v_bdlocationclientoption.setCoorType("bd09ll");//设置返回值的坐标类型。
		v_bdlocationclientoption.setScanSpan(a_septime);//设置发起定位请求的间隔时间
		v_bdlocationclientoption.setIsNeedAddress(false);//设置定位结果不包含地址信息。
		v_bdlocationclientoption.setNeedDeviceDirect(false);//设置定位结果不包含手机机头方向
		g_locationclient.setLocOption(v_bdlocationclientoption);		
	}
	
	//停止baidu定位
	private void p_dostoploc() {
		// Called after the first valid fix and in onDestroy. The fix path also checks
		// g_apprunflag, so a late callback after destroy does nothing.
		g_locationclient.stop();
	}
	
	/**
	 * Stops the client before changing options so the new settings apply on restart. With a span
	 * of 10000 ms the client keeps asking every ten seconds until onReceiveLocation gets a code
	 * below 10 and calls p_dostoploc, so it ends after the first good fix.
	 */
	private void p_dogpsloc() {//触发GPS精确定位，得到定位结果后即停止定位
		g_locationclient.stop();//先停止当前的定位，然后再初始化。
		LocationClientOption v_bdlocationclientoption= new LocationClientOption();
		v_bdlocationclientoption.setOpenGps(true);
		v_bdlocationclientoption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
		v_bdlocationclientoption.setCoorType("bd09ll");//设置返回值的坐标类型。
		v_bdlocationclientoption.setScanSpan(10000);//设置发起定位请求的间隔时间为10000ms
		v_bdlocationclientoption.setIsNeedAddress(false);//设置定位结果不包含地址信息。
		v_bdlocationclientoption.setNeedDeviceDirect(false);//设置定位结果不包含手机机头方向
		g_locationclient.setLocOption(v_bdlocationclientoption);
		g_locationclient.start();//启动定位
	}
	
	private void p_donetloc() {
		g_locationclient.stop();//先停止当前的定位，然后再初始化。
		LocationClientOption v_bdlocationclientoption= new LocationClientOption();
		v_bdlocationclientoption.setOpenGps(true);
		v_bdlocationclientoption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
		v_bdlocationclientoption.setCoorType("bd09ll");//设置返回值的坐标类型。
		v_bdlocationclientoption.setScanSpan(0);//间隔为0，只定位一次
		v_bdlocationclientoption.setIsNeedAddress(false);//设置定位结果不包含地址信息。
		v_bdlocationclientoption.setNeedDeviceDirect(false);//设置定位结果不包含手机机头方向
		
		g_locationclient.setLocOption(v_bdlocationclientoption);
		g_locationclient.start();//启动定位
	}
	
	//显示app的功能条
	//a_type=0,全部隐藏/1,终端功能条/2,更多功能条
	private void p_showappfunbar(int a_type) {
		// Starts by hiding all five bar views so only the branch chosen below shows anything. Any
		// a_type other than 1 or 2, such as 0, leaves them all hidden.
		o_obvevel.p_setviewvisible(this,R.id.i_lbl_funsepline_a,false);
		o_obvevel.p_setviewvisible(this,R.id.i_lbl_funsepline_b,false);
		o_obvevel.p_setviewvisible(this,R.id.i_layout_funhintbar,false);
		o_obvevel.p_setviewvisible(this,R.id.i_layout_mainmsfun,false);
		o_obvevel.p_setviewvisible(this,R.id.i_layout_mainsetfun,false);
		// The terminal bar: the hint bar with only its current-terminal hint shown, the terminal
		// function layout, and both separator lines.
		if (a_type == 1) {
			o_obvevel.p_setviewvisible(this,R.id.i_layout_funhintbar,true);
			o_obvevel.p_setviewvisible(this,R.id.i_lbl_funsepline_a,true);
			o_obvevel.p_setviewvisibleeex(this,R.id.i_btn_curms_hint,true);
			o_obvevel.p_setviewvisibleeex(this,R.id.i_btn_mslst_hint,false);
			o_obvevel.p_setviewvisibleeex(this,R.id.i_btn_more_hint,false);
			o_obvevel.p_setviewvisibleeex(this,R.id.i_btn_appexit_hint,false);
			o_obvevel.p_setviewvisible(this,R.id.i_layout_mainmsfun,true);
			o_obvevel.p_setviewvisible(this,R.id.i_lbl_funsepline_b,true);
		}
		// The "more" bar: the same frame, but with only the more hint shown and the settings
		// layout in place of the terminal functions.
		if (a_type == 2) {
			o_obvevel.p_setviewvisible(this,R.id.i_layout_funhintbar,true);
			o_obvevel.p_setviewvisible(this,R.id.i_lbl_funsepline_a,true);
			o_obvevel.p_setviewvisibleeex(this,R.id.i_btn_curms_hint,false);
			o_obvevel.p_setviewvisibleeex(this,R.id.i_btn_mslst_hint,false);
			o_obvevel.p_setviewvisibleeex(this,R.id.i_btn_more_hint,true);
			o_obvevel.p_setviewvisibleeex(this,R.id.i_btn_appexit_hint,false);
			o_obvevel.p_setviewvisible(this,R.id.i_layout_mainsetfun,true);
			o_obvevel.p_setviewvisible(this,R.id.i_lbl_funsepline_b,true);
		}
	}
	
	//百度定位lc对象
	public class o_BdLocationListener implements BDLocationListener {
		/**
		 * Turns an internal code from f_getloctypecode into display text. Codes with no entry,
		 * such as 0 or 5, return an empty string.
		 */
		public String f_getloctypecodedesc(int a_loctypecode) {
			String v_loctypedesc = "";
			if(a_loctypecode == 1) {v_loctypedesc = "GPS";}
			if(a_loctypecode == 2) {v_loctypedesc = "Wifi";}
			if(a_loctypecode == 3) {v_loctypedesc = "Cell";}
			if(a_loctypecode == 4) {v_loctypedesc = "离线定位";}
			if(a_loctypecode == 10) {v_loctypedesc = "未定义错误";}
			if(a_loctypecode == 11) {v_loctypedesc = "TypeCriteriaException";}
			if(a_loctypecode == 12) {v_loctypedesc = "网络连接失败";}
			if(a_loctypecode == 13) {v_loctypedesc = "未知错误";}
			if(a_loctypecode == 14) {v_loctypedesc = "离线定位失败";}
			if(a_loctypecode == 15) {v_loctypedesc = "基站离线定位失败";}
			if(a_loctypecode == 16) {v_loctypedesc = "后台定位失败，没有对应的位置信息";}
			return v_loctypedesc;
		}
		//找到对应的正常返回的类型
		public int f_getloctypecode(BDLocation a_location) {
			// Starts from 10, so any SDK type not listed below, for example 162, counts as an
			// undefined error. Internal codes 1 to 4 mean success and 10 and up mean failure, and
			// onReceiveLocation relies on that split.
			int v_loctypecode = 10;//定义为错误标识
			int v_loctype = a_location.getLocType();
			if (v_loctype == 61) { v_loctypecode = 1;}//gps定位结果
			if (v_loctype == 161) {
				v_loctypecode = 3;//网络定位结果
				// A network result is reported as Cell unless the SDK's network type is exactly
				// "wf", which makes it Wifi.
				if (a_location.getNetworkLocationType().equals("wf")) {
					v_loctypecode = 2;
				}
			}
			// SDK types 66 and 65 both become internal code 4, so offline results and cached
			// results are treated alike.
			if (v_loctype == 66) { v_loctypecode = 4;}//离线定位结果。通过requestOfflineLocaiton  
			if (v_loctype == 65) { v_loctypecode = 4;}//定位缓存的结果
			
			if (v_loctype == 62) { v_loctypecode = 11;}//无法获取有效定位依据，定位失败。
			if (v_loctype == 63) { v_loctypecode = 12;}//网络异常，没有成功向服务器发起请求。请确认手机已联网
			if (v_loctype == 0) { v_loctypecode = 13;}//获取当前位置失败。
			if (v_loctype == 67) { v_loctypecode = 14;}//离线定位失败。
			if (v_loctype == 68) { v_loctypecode = 15;}//网络连接失败时，查找本地离线定位时对应的返回结果
			if (v_loctype == 167) { v_loctypecode = 16;}//服务端网络定位失败。
			return v_loctypecode;
		}
		//接收定位点事件处理
		@Override
		public void onReceiveLocation(BDLocation a_location) {
			//如果应用程序已经退出，则不运行就直接返回
			if (!o_runinfo.g_apprunflag) {
				return;
			}			
			// Results with internal code 10 or above end here without changing anything, so
			// g_phonelcs keeps the last good fix.
			int v_loctypecode = f_getloctypecode(a_location);
			//记住最新正确的定位点;定位后停止相应的定位处理
			if (v_loctypecode < 10) {
				//记住定位的类型，正常状态下才去更新定位信息
				o_runinfo.g_phonelcs[0] = 0;//保存为默认值
				// Slots 0, 1 and 4 to 10 are overwritten on every good fix. Slots 2 and 3 are not
				// written here.
				o_runinfo.g_phonelcs[1] = v_loctypecode;
				//定位成功，根据a_location得到各数据项
				o_runinfo.g_phonelcs[4]  = (int)Math.floor(a_location.getLongitude() * 1E6);
				o_runinfo.g_phonelcs[5]  = (int)Math.floor(a_location.getLatitude() * 1E6);
				o_runinfo.g_phonelcs[6] = (int)Math.floor(a_location.getRadius());//getAccuracy
				o_runinfo.g_phonelcs[7] = (int)Math.floor(a_location.getSpeed());
				o_runinfo.g_phonelcs[8] = (int)Math.floor(a_location.getDerect());
				o_runinfo.g_phonelcs[9] = (int)Math.floor(a_location.getSatelliteNumber());
				// Slot 10 is always reset to 0 on a good fix.
				o_runinfo.g_phonelcs[10] = 0;
				//得到定位结果后，就停止定位
				p_dostoploc();
				//本机定位与弹出的气泡定位类似，所以用同一个lblclick事件进行处理。
				g_bmap.p_mapaddlbltomap_bdxy("myloc", "本机",o_runinfo.g_phonelcs[4],
						o_runinfo.g_phonelcs[5],R.drawable.myloc, "");
				// The "myloc" label is drawn first, then the map is centred on the same scaled
				// point and refreshed so both changes show together.
				g_bmap.p_gotogoodxy_bdxy(o_runinfo.g_phonelcs[4],o_runinfo.g_phonelcs[5]);
				g_bmap.p_reflashmap();
			}
		}
		//接收兴趣点事件处理，参看百度的接口文档
		@Override
		public void onReceivePoi(BDLocation poiLocation) {}
	}
	
	//http请求返回的处理类
	private class o_httpreqhandler extends Handler {
		//构造函数
		public o_httpreqhandler() {}
		/**
		 * The no-argument constructor used by the field initialiser ties the handler to the looper
		 * of the thread building the activity. Replies from background requests are therefore
		 * handled on the UI thread, where views and dialogs can be touched.
		 */
		public o_httpreqhandler(Looper a_looper) {
			super(a_looper);
		}
		//子线程处理完成消息机制
		@Override 
		public void handleMessage(Message msg) {
			// The progress dialog opened for an async request is closed first, whether the reply
			// succeeded or failed.
			super.handleMessage(msg);
			//关闭进度条（原异步请求的弹出窗口）
			o_dialog.p_closeproessdialog();
			//根据功能码分别处理
			Bundle v_bundle = msg.getData();
			String v_funcode = v_bundle.getString("funcode");
			String v_resflag = v_bundle.getString("resflag");//1;成功/0;失败
			String v_resdata = v_bundle.getString("resdata");
			// Only the exact string "1" counts as success. Any other resflag, including an empty
			// one, takes the error branch below.
			if (v_resflag.equals("1")) {
				// The group fields are set before p_initmslst reads msinfo. The saved selection is
				// then restored, falling back to the first terminal.
				if (v_funcode.equals("100002")) {//拿取用户登录相关配置信息
					//设置起始分组，分组信息
					o_runinfo.g_mslst.g_firgroup=o_exstring.f_getNodeText(v_resdata, "firgroup");
					o_runinfo.g_mslst.g_groupinfo=o_exstring.f_getNodeText(v_resdata, "groupinfo");
					//进行通常的处理
					o_runinfo.g_mslst.p_initmslst(o_exstring.f_getNodeText(v_resdata, "msinfo"));
					// Restores the terminal chosen in an earlier session from config. An empty or
					// unknown id leaves g_curctrmsobj null, which the next step handles.
					String v_curctrmsid = o_runinfo.g_config.f_getstring("lastcurctrmsid", "");
					o_runinfo.g_mslst.p_setcurctrmsobjbymsid(v_curctrmsid);
					//看看本次是否已经有存档终端了，如果没有就默认选择第一个
					if (o_runinfo.g_mslst.g_curctrmsobj == null){
						// Falls back to the first terminal when the saved id matched nothing.
						o_runinfo.g_mslst.p_setcurctrmsobjbyfiridx();
					}
					// The chosen id is written back to config, so the next start restores the same
					// terminal. This also happens when it was picked by the fallback.
					if (o_runinfo.g_mslst.g_curctrmsobj != null){
						o_runinfo.g_config.p_setstring("lastcurctrmsid", o_runinfo.g_mslst.g_curctrmsobj.g_msid);
						o_obvevel.p_setviewshowtext(o_mainmap_act.this,R.id.i_btn_maincurms,o_runinfo.g_mslst.g_curctrmsobj.g_msname);
					}else{
						// Shown when the list came back with no terminal to select.
						o_obvevel.p_setviewshowtext(o_mainmap_act.this,R.id.i_btn_maincurms,"无授权终端");
					}
					// Location lookup starts only after the list and current terminal are set, so
					// results can be matched to loaded terminals.
					o_runinfo.g_mslst.p_qrymsobjlcsinfobychecked(true);
				}
				if (v_funcode.equals("100006")) {//查询车辆地址信息回传的处理
					String v_xyid = o_exstring.f_getNodeText(v_resdata, "xyid");
					// Replies carry the xyid sent on a label tap as "1000_" plus the terminal id.
					// The part after the underscore is read as the id. Other xyids are ignored.
					if (v_xyid.indexOf("1000_") > -1) {
						String v_msid = o_exstring.f_getSepText(v_xyid, "_", 2);
						o_msobj v_msobj = o_runinfo.g_mslst.f_getmsobjbymsid(v_msid);
						if (v_msobj != null) {
							v_msobj.g_mscur_gpsdata.g_xydesc = o_exstring.f_getNodeText(v_resdata, "xydesc");
							String v_rstime = v_msobj.g_mscur_gpsdata.g_rstime;
							// Receive times longer than 10 characters lose their first five
							// characters. For example, a 19-character time shows as 14 characters,
							// while a value of 10 or fewer is shown whole.
							if (v_rstime.length() > 10) {
								v_rstime = v_rstime.substring(5);//去掉年
							}
							//更新名称：时间/时速/里程/地址信息
							String v_shwowstr = "名称:"+v_msobj.g_msname+" "+v_rstime+"\n";
							v_shwowstr += "时速:"+String.valueOf(v_msobj.g_mscur_gpsdata.g_gpsspeed)+"km  ";
							v_shwowstr += "里程"+(v_msobj.g_mscur_gpsdata.g_gpsmile)+"  ";
							v_shwowstr += "ACC："+v_msobj.g_mscur_gpsdata.g_gpsaccdesc+"\n";
							v_shwowstr += "位置:"+v_msobj.g_mscur_gpsdata.g_xydesc+"\n";
							o_obvevel.p_setviewshowtext(o_mainmap_act.this, R.id.i_txt_mainmshint, v_shwowstr);
							o_obvevel.p_setviewvisible(o_mainmap_act.this, R.id.i_layout_mainmapmshint, true);
						}
					}
				}
				if (v_funcode.equals("100010")) {//修改密码返回处理
					//处理正常,记住新密码
					o_dialog.p_showmessage(o_mainmap_act.this, "设置成功");
					// The stored password is taken from the server's reply, not from the text the
					// user typed.
					o_runinfo.g_userpsw = o_exstring.f_getNodeText(v_resdata, "userpsw");
					o_dialog.p_closecustdialogact();
				}
				if (v_funcode.equals("100011")) {//修改用户别名返回处理
					//处理正常
					o_dialog.p_showmessage(o_mainmap_act.this, "设置成功");
					o_runinfo.g_useridex = o_exstring.f_getNodeText(v_resdata, "useridex");
					o_dialog.p_closecustdialogact();
				}
			}else {
				String v_errinfo = o_exstring.f_getNodeText(v_resdata, "errinfo");
				// When the reply's errinfo text is empty, a generic network message is shown
				// instead of a blank one.
				if (v_errinfo.equals("")) {
					v_errinfo = "网络无法连接";
				}
				o_dialog.p_showmessage(o_mainmap_act.this, v_errinfo);
			}
		}
	}
	
	private class o_mkmapviewtouchlistener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View a_view, MotionEvent a_event) {
			// Runs before the map's own handling of the touch, and returning false leaves the
			// touch unconsumed so panning and zooming still work.
			o_mainmap_act.this.p_showappfunbar(0);
			g_showmapctrbtn = false;
			o_obvevel.p_setviewvisible(o_mainmap_act.this, R.id.i_layout_mainmapmshint,false);
			return false;
		}
	}
	
	//按钮点击事件
	private class o_onclick_btn implements View.OnClickListener {
		@Override
		public void onClick(View a_v) {
			int v_id = a_v.getId();
			// A Java switch needs constant case labels, so each R.id used here must be a
			// compile-time constant.
			switch(v_id) {
				case R.id.i_btn_modiuseridok:
					// Reads from the custom dialog opened by the i_btn_modiuserid case. The
					// trimmed alias must not be empty before request 100011 is sent.
					String v_useridex = o_dialog.f_getcustdialogviewtext(R.id.i_edt_modiuseridex);
					v_useridex = v_useridex.trim();
					if (!v_useridex.equals("")) {
						String v_reqdata = "<userid>"+o_runinfo.g_userid+
								"</userid><useridex>"+v_useridex+"</useridex>";
						o_apppubfun.p_asynchttpreq("100011",v_reqdata, g_httpreqhandler);
					}else {
						o_dialog.p_showmessage(o_mainmap_act.this, "别名不能为空");
					}
					break;
				case R.id.i_btn_modiuseridclose:
					o_dialog.p_closecustdialogact();
					break;
				case R.id.i_btn_modiuserpswok:
					String v_userpswold = o_dialog.f_getcustdialogviewtext(R.id.i_edt_modiuserpswold);
					String v_userpswnew = o_dialog.f_getcustdialogviewtext(R.id.i_edt_modiuserpswnew);
					String v_userpswcheck = o_dialog.f_getcustdialogviewtext(R.id.i_edt_modiuserpswnewcheck);
					v_userpswold = v_userpswold.trim();
					v_userpswnew = v_userpswnew.trim();
					v_userpswcheck = v_userpswcheck.trim();
					String v_hintstr = "";
					// The new password must be non-empty and match its confirmation. The old
					// password is not checked here and goes to the server with the request.
					if (v_userpswnew.equals("")) {
						v_hintstr = "新密码不能为空";
					}else {
						if (!v_userpswnew.equals(v_userpswcheck)) {
							v_hintstr = "新密码两次输入不一致";
						}
					}
					if (v_hintstr.equals("")) {//符合条件提交后台执行密码修改
						String v_reqdata = "<userid>"+o_runinfo.g_userid+
								"</userid><userpsw>"+v_userpswold+
								"</userpsw><newuserpsw>"+v_userpswnew+"</newuserpsw>";
						o_apppubfun.p_asynchttpreq("100010",v_reqdata, g_httpreqhandler);
					}else {
						o_dialog.p_showmessage(o_mainmap_act.this, v_hintstr);
					}
					break;
				case R.id.i_btn_modiuserpswclose:
					o_dialog.p_closecustdialogact();
					break;
				case R.id.i_btn_pubmsgclose:
					o_dialog.p_closecustdialogact();
					break;
				case R.id.i_btn_mapclear:
					o_runinfo.g_mslst.p_cleartmpmapobj();
					break;
				case R.id.i_btn_maptype://影像与普通地图的转换
					// Map type 0 switches to satellite, and any other value switches back, so each
					// press toggles the map type.
					if (g_bmap.g_maptype == 0) {
						g_bmap.p_setsatellite(true);
					}else {
						g_bmap.p_setsatellite(false);
					}					
					break;
				//底部bar的内容
				case R.id.i_btn_maincurms://当前车辆
					// Pressing it with no current terminal does nothing, and the bar stays as it
					// was.
					if (o_runinfo.g_mslst.g_curctrmsobj != null) {
						p_showappfunbar(1);
						//定位到当前终端
						o_runinfo.g_mslst.g_curctrmsobj.p_gotogoodxy();
					}
					break;
				case R.id.i_btn_mainmslst://查询
					p_showappfunbar(0);
					o_intent.p_showactivityforresult(o_mainmap_act.this,o_aimqry_act.class,"");
					break;
				case R.id.i_btn_mainmore://更多
					p_showappfunbar(2);
					break;
				case R.id.i_btn_mainappexit://关闭
					o_dialog.p_showmessage_check(o_mainmap_act.this, "appclosecheck", "是否退出系统？", g_ondialogclick_btn);
					break;
				//内部bar的内容
				case R.id.i_btn_msloc://定位
					if (o_runinfo.g_mslst.g_curctrmsobj != null) {//立即进行定位处理
						p_showappfunbar(0);
						// The current terminal's IMEI is passed as the whole list, so only that
						// terminal is asked to report its position.
						o_runinfo.g_mslst.p_msobjdolocbymsimeilst(o_runinfo.g_mslst.g_curctrmsobj.g_msimei);
						o_dialog.p_showmessage_delay(o_mainmap_act.this, "定位指令已发送", 2);
					}
					break;
				case R.id.i_btn_mstrack://追踪开关
					if (o_runinfo.g_mslst.g_curctrmsobj != null) {
						// Turning tracking off clears only this terminal's flag. Turning it on
						// also sets the list-wide g_trackstate, and nothing here ever clears that
						// flag.
						if (o_runinfo.g_mslst.g_curctrmsobj.g_trackstate) {//取消终端自动追踪的标识
							o_runinfo.g_mslst.g_curctrmsobj.g_trackstate = false;
							//显示浮动消息提示框
							o_dialog.p_showmessage_delay(o_mainmap_act.this, o_runinfo.g_mslst.g_curctrmsobj.g_msname+"停止追踪", 2);
						}else {//加上终端自动追踪的标识
							o_runinfo.g_mslst.g_curctrmsobj.g_trackstate = true;
							o_runinfo.g_mslst.g_trackstate = true;//暂与定时器的启动绑定在一起
							//显示浮动消息提示框
							o_dialog.p_showmessage_delay(o_mainmap_act.this, o_runinfo.g_mslst.g_curctrmsobj.g_msname+"启动追踪", 2);
						}	
					}
					// The bar is hidden even when there is no current terminal and nothing was
					// toggled.
					p_showappfunbar(0);
					break;				
				case R.id.i_btn_msback://轨迹回放
					o_intent.p_showactivity(o_mainmap_act.this, o_mshisback_act.class);
					break;			
				case R.id.i_btn_msdesc://终端信息
					p_showappfunbar(0);
					if (o_runinfo.g_mslst.g_curctrmsobj != null) {
						String v_showstr = "  名称："+o_runinfo.g_mslst.g_curctrmsobj.g_msname;
						v_showstr += "\n   终端号："+o_runinfo.g_mslst.g_curctrmsobj.g_msimei;
						v_showstr += "\n   手机号："+o_runinfo.g_mslst.g_curctrmsobj.g_mssimcelled;
						o_dialog.p_showmessage(o_mainmap_act.this, v_showstr);
					}
					break;			
				case R.id.i_btn_modiuserid:
					// The click handlers and texts are set after p_showcustdialogact, since those
					// ids belong to the layout it has just shown.
					o_dialog.p_showcustdialogact(o_mainmap_act.this, R.layout.cust_modiuserid_act);
					o_dialog.p_setcustdialogviewclick(R.id.i_btn_modiuseridok, g_onclick_btn);
					o_dialog.p_setcustdialogviewclick(R.id.i_btn_modiuseridclose, g_onclick_btn);
					o_dialog.p_setcustdialogviewtext(R.id.i_txt_modiuserid, o_runinfo.g_userid);
					o_dialog.p_setcustdialogviewtext(R.id.i_txt_modiusername, o_runinfo.g_username);
					o_dialog.p_setcustdialogviewtext(R.id.i_edt_modiuseridex, o_runinfo.g_useridex);	
					break;
				case R.id.i_btn_modiuserpsw:
					o_dialog.p_showcustdialogact(o_mainmap_act.this, R.layout.cust_modiuserpsw_act);
					o_dialog.p_setcustdialogviewclick(R.id.i_btn_modiuserpswok, g_onclick_btn);
					o_dialog.p_setcustdialogviewclick(R.id.i_btn_modiuserpswclose, g_onclick_btn);
					break;
				case R.id.i_btn_offmap://离线地图
					o_intent.p_showactivityforresult(o_mainmap_act.this,o_offmap_act.class,"");
					break;
				case R.id.i_btn_abouesoft:
					o_dialog.p_showcustdialogact(o_mainmap_act.this, R.layout.cust_showmsg_act);
					String v_showstr = "    软件版本："+o_runinfo.g_appvercode+"\n";
					v_showstr += "    版本日期："+o_runinfo.g_appverdate+"\n";
					v_showstr += "    手机串号："+o_runinfo.g_phoneimei+"\n";
					o_dialog.p_setcustdialogviewtext(R.id.i_txt_showpubmsg, v_showstr);
					o_dialog.p_setcustdialogviewclick(R.id.i_btn_pubmsgclose, g_onclick_btn);
					break;
				//地图相关
				case R.id.i_btn_myloc://本机定位按钮触发
					p_dogpsloc();
					// A stored longitude above 1 means an earlier fix exists, so that point is
					// shown at once while the new fix started by p_dogpsloc is pending. Before any
					// fix the slot test fails, and only the location listener will draw the label.
					if (o_runinfo.g_phonelcs[4] > 1) {
						g_bmap.p_mapaddlbltomap_bdxy("myloc", "本机",o_runinfo.g_phonelcs[4],
								o_runinfo.g_phonelcs[5],R.drawable.myloc, "");
						g_bmap.p_gotogoodxy_bdxy(o_runinfo.g_phonelcs[4],o_runinfo.g_phonelcs[5]);
						g_bmap.p_reflashmap();
					}
					break;
				case R.id.i_btn_mapshowall://显示全部
					o_runinfo.g_mslst.p_showallmsobjonmapview();					
					break;
				case R.id.i_btn_mspre://上一个
					// A null result leaves the selection unchanged. Otherwise the new id is both
					// selected and saved to config, as the reply to request 100002 does.
					o_msobj v_msobj = o_runinfo.g_mslst.f_getmsobjpre();
					if (v_msobj != null) {
						//设置当前车辆对象
						o_runinfo.g_mslst.p_setcurctrmsobjbymsid(v_msobj.g_msid);
						o_runinfo.g_config.p_setstring("lastcurctrmsid", v_msobj.g_msid);
						o_obvevel.p_setviewshowtext(o_mainmap_act.this,R.id.i_btn_maincurms,o_runinfo.g_mslst.g_curctrmsobj.g_msname);						
						o_runinfo.g_mslst.g_curctrmsobj.p_gotogoodxy();
					}
					break;
				case R.id.i_btn_msnext://下一个
					o_msobj v_msobj1 = o_runinfo.g_mslst.f_getmsobjnext();
					if (v_msobj1 != null) {
						//设置当前车辆对象
						o_runinfo.g_mslst.p_setcurctrmsobjbymsid(v_msobj1.g_msid);
						o_runinfo.g_config.p_setstring("lastcurctrmsid", v_msobj1.g_msid);
						o_obvevel.p_setviewshowtext(o_mainmap_act.this,R.id.i_btn_maincurms,o_runinfo.g_mslst.g_curctrmsobj.g_msname);
						o_runinfo.g_mslst.g_curctrmsobj.p_gotogoodxy();
					}
					break;
				case R.id.i_btn_mapctr:
					// Flips the flag and applies the new value to the map-control panel, so each
					// press toggles that panel.
					if (g_showmapctrbtn) {
						g_showmapctrbtn = false;
						o_obvevel.p_setviewvisible(o_mainmap_act.this, R.id.i_layout_mapbtn,g_showmapctrbtn);
					}else {
						g_showmapctrbtn = true;
						o_obvevel.p_setviewvisible(o_mainmap_act.this, R.id.i_layout_mapbtn,g_showmapctrbtn);
					}
					break;
				case R.id.i_btn_mainmshintclose:
					o_obvevel.p_setviewvisible(o_mainmap_act.this, R.id.i_layout_mainmapmshint,false);
					break;
				default:
					break;
			}
		}
	}
		
	//点击按钮后执行操作
	private class o_ondialogclick_btn implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface a_dialog, int a_id) {
			a_dialog.dismiss();
			// Only dialogs of type "appclosecheck" are acted on here. Every dialog is dismissed
			// first, whatever its type.
			if (o_dialog.f_getdialogtype().equals("appclosecheck")) {
				// Dismissing the dialog or pressing the other button keeps the app running.
				if (a_id == DialogInterface.BUTTON_POSITIVE) {//退出系统
					// Closes this screen with result 0.
					o_intent.p_finishactivity(o_mainmap_act.this, 0, "");
				}
			}
		}
	}

	//接收地图标签点击事件
	private class o_onmaplblclicklistener implements onmaplblclicklistener {
		@Override
		public void p_maplblonClick(String a_maplblid, String a_maplblname,
				int a_bdx, int a_bdy, String a_maplblparam) {
			//如果标识是车标，则设为当前终端并显示其信息
			if (a_maplblid.indexOf("ms_") > -1) {
				// For a label id such as "ms_25" the id used is "25". It is selected and saved to
				// config the same way as with the previous and next buttons.
				String v_msid = o_exstring.f_getSepText(a_maplblid, "_", 2);
				o_runinfo.g_mslst.p_setcurctrmsobjbymsid(v_msid);
				o_runinfo.g_config.p_setstring("lastcurctrmsid", v_msid);
				//更新主显示名称和主显示时间
				o_msobj v_msobj = o_runinfo.g_mslst.g_curctrmsobj;
				o_obvevel.p_setviewshowtext(o_mainmap_act.this, R.id.i_btn_maincurms, v_msobj.g_msname);
				String v_shwowstr = "名称："+v_msobj.g_msname+"  ";
				v_shwowstr += v_msobj.g_mscur_gpsdata.g_rstime+"\n";
				v_shwowstr += "时速："+String.valueOf(v_msobj.g_mscur_gpsdata.g_gpsspeed)+"km  ";
				v_shwowstr += "里程"+(v_msobj.g_mscur_gpsdata.g_gpsmile)+"  ";
				v_shwowstr += "ACC："+v_msobj.g_mscur_gpsdata.g_gpsaccdesc+"\n";
				//没有地址信息时向后台查询
				if(v_msobj.g_mscur_gpsdata.g_xydesc.equals("")) {
					// The xyid is "1000_" plus the terminal id, so the reply to request 100006 can
					// find this terminal and fill in its address. The request is sent only while
					// the stored address is empty, and a later tap reuses the saved address.
					String v_reqdata="<xyid>1000_"+v_msobj.g_msid
							+"</xyid><gpsx>"+String.valueOf(v_msobj.g_mscur_gpsdata.g_gpsx)
							+"</gpsx><gpsy>"+String.valueOf(v_msobj.g_mscur_gpsdata.g_gpsy)+
							"</gpsy>";
					o_apppubfun.p_asynchttpreq("100006",v_reqdata, g_httpreqhandler);
				}
				// The panel opens at once with the current address, which is empty while a lookup
				// is pending. Reply 100006 rebuilds the text once the address arrives.
				v_shwowstr += "位置："+v_msobj.g_mscur_gpsdata.g_xydesc+"\n";
				o_obvevel.p_setviewshowtext(o_mainmap_act.this, R.id.i_txt_mainmshint, v_shwowstr);
				o_obvevel.p_setviewvisible(o_mainmap_act.this, R.id.i_layout_mainmapmshint, true);
			}
		}
	}
}
