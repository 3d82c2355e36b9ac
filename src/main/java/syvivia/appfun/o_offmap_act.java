/*
 * Screen for managing offline map packages through o_runinfo.bmapOffline. One list shows
 * downloadable entries, where entries of type 1 open their child cities; the other shows packages
 * already stored, with their state. Each row's itemparam holds "flag_cityid_cityname", which the
 * tap handlers split with f_getSepText at positions 1 to 3. Dialog answers arrive in
 * o_ondialogclick_btn, which starts or removes packages and queues a "100002" message to rebuild
 * the stored list. A self-renewing "100001" message refreshes download progress in place, but only
 * while the stored-package tab is active (g_runflag 3).
 */
package syvivia.appfun;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MKOLSearchRecord;
import com.baidu.mapapi.map.MKOLUpdateElement;

import java.util.ArrayList;

import obvevel.o_dialog;
import obvevel.o_exstring;
import obvevel.o_intent;
import obvevel.o_listview_ex;
import obvevel.o_obvevel;

public class o_offmap_act extends Activity{
	private int g_runflag = 1;  //1=刚进入加载程序；2=正在加载<全部>离线列表；3=加载<本地>离线列表
	private ListView g_mapcitylstview = null;
	private o_listview_ex g_mapcitylstview_ex = null;
	private ListView g_locmapcitylstview = null;
	private o_listview_ex g_locmapcitylstview_ex = null;
	private TextView g_lbl_citychildback = null;
	
	/**
	 * Set when a downloadable row is tapped and read when the download dialog is confirmed.
	 */
	private String g_downloadcityid = "";
	/**
	 * City id of the last tapped stored row, used by the stored-package menu actions.
	 */
	private String g_seccityid = "";
	private ArrayList<MKOLSearchRecord> g_offmaplist = null;              //可以下载的全部城市与省份
	private ArrayList<MKOLUpdateElement> g_locoffmapList = null;          //已经下载的全部城市与省份
	private o_onclick_btn g_onclick_btn = new o_onclick_btn();            //菜单按钮电击事件
	private o_ondialogclick_btn g_ondialogclick_btn = new o_ondialogclick_btn();//弹出菜单按钮电击事件
	private o_apphandler g_httphandler = new o_apphandler();              //延时消息处理句柄

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.o_offmap_act);
		
		g_mapcitylstview = (ListView)findViewById(R.id.i_lv_mapoffcity);
        g_mapcitylstview_ex = new o_listview_ex(this);
        g_mapcitylstview.setAdapter( g_mapcitylstview_ex );
		g_mapcitylstview.setItemsCanFocus(false);
		g_mapcitylstview.setOnItemClickListener( new o_onitemclick() );
		
		g_locmapcitylstview = (ListView)findViewById(R.id.i_lv_locmapoffcity);
		g_locmapcitylstview_ex = new o_listview_ex(this);
		g_locmapcitylstview.setAdapter( g_locmapcitylstview_ex );
		g_locmapcitylstview.setItemsCanFocus(false);
		g_locmapcitylstview.setOnItemClickListener( new o_onitemclick() );

		g_lbl_citychildback = (TextView)findViewById(R.id.i_lbl_citychildback);
		
		g_offmaplist = o_runinfo.bmapOffline.getOfflineCityList();
		p_showoffmapcitylist( -1 );
		p_showlocmapcitylist();

		o_obvevel.p_bindeventtobtnclick(this, R.id.i_btn_offmapback, g_onclick_btn);
		o_obvevel.p_bindeventtolblclick(this, R.id.i_lbl_locoffmap, g_onclick_btn);
		o_obvevel.p_bindeventtolblclick(this, R.id.i_lbl_offcity, g_onclick_btn);
		o_obvevel.p_bindeventtolblclick(this, R.id.i_lbl_citychildback, g_onclick_btn);
		
		g_runflag = 1;
		// Starts the refresh loop: each handled "100001" message schedules the next one, so
		// polling continues until onDestroy sets g_runflag to 0.
		o_obvevel.p_delayrunfun_100("100001", "", 2, g_httphandler );
	}
	
	protected void onDestroy(){
		g_runflag = 0;
		super.onDestroy();
	}
	
	private void p_showlocmapcitylist(){
		// Rebuilds the stored list from scratch; if the library returns null, the old rows stay.
		g_locoffmapList = o_runinfo.bmapOffline.getAllUpdateInfo();
		if (g_locoffmapList != null){
			g_locmapcitylstview_ex.g_listdata.clear();
			for(MKOLUpdateElement v_r:g_locoffmapList){
   				String v_flag = "1";
   				String v_update = "";
   				if (v_r.update){v_update="更新";v_flag = "2";}
   				// Checked after the update flag, so an unfinished package shows its progress and
   				// flag 0 even when an update is pending. For example, ratio 45 gives text ending
   				// in 45% and itemparam "0_<id>_<name>".
   				if (v_r.ratio<100){v_update = "下载... 完成"+String.valueOf(v_r.ratio)+"%";v_flag="0";}
   				g_locmapcitylstview_ex.p_addlistitem( 1, v_r.cityName+"     "+v_update, v_flag+"_"+String.valueOf(v_r.cityID)+"_"+v_r.cityName   , 0 );
   			}
			g_locmapcitylstview_ex.notifyDataSetChanged();
		}
	}
	
	private void p_showoffmapcitylist(int a_cityid){
		if (g_offmaplist != null){
			// -1 means the top level. Any other id lists that entry's childCities and shows the
			// back label, or leaves the list untouched if the id is not found or has no children.
			if (a_cityid == -1){
				g_mapcitylstview_ex.g_listdata.clear();
				for(MKOLSearchRecord v_r:g_offmaplist){
					int v_flag = 0;
	   				// Converts bytes to megabytes with one decimal: 3,000,000 bytes is 2.861 MB,
	   				// times 10 rounds to 29, giving "2.9M".
	   				String v_size = String.valueOf(Math.floor(Math.round( v_r.size/1024.0/1024.0*10.0 ))/10.0)+"M";
					// Type 1 rows get flag 1 and no size, which makes a tap expand them instead of
					// offering a download.
					if (v_r.cityType==1){v_flag = 1;v_size="";}
	   				g_mapcitylstview_ex.p_addlistitem( 1, v_r.cityName+"     "+v_size, String.valueOf( v_flag ) + "_" +String.valueOf(v_r.cityID)+"_"+v_r.cityName   , v_flag );
	   			}
				g_mapcitylstview_ex.notifyDataSetChanged();
				g_lbl_citychildback.setVisibility(View.GONE);
			}
			else{
				ArrayList<MKOLSearchRecord> v_offmaplist_child = null;
				for(MKOLSearchRecord v_r:g_offmaplist){
					 if (v_r.cityID == a_cityid){v_offmaplist_child = v_r.childCities;break;}
				}
				if (v_offmaplist_child != null){
					g_mapcitylstview_ex.g_listdata.clear();
					for(MKOLSearchRecord v_r:v_offmaplist_child){
						int v_flag = 0;
		   				String v_size = String.valueOf(Math.floor(Math.round( v_r.size/1024.0/1024.0*10.0 ))/10.0)+"M";
						if (v_r.cityType==1){v_flag = 1;v_size="";}
		   				g_mapcitylstview_ex.p_addlistitem( 1, v_r.cityName+"     "+v_size, String.valueOf( v_flag ) + "_" +String.valueOf(v_r.cityID)+"_"+v_r.cityName   , v_flag );
		   			}
					g_mapcitylstview_ex.notifyDataSetChanged();
					g_lbl_citychildback.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	
	private class o_apphandler extends Handler {
		public o_apphandler() { }
		public o_apphandler (Looper a_looper) { super (a_looper); }
		public void handleMessage(Message a_msg) {
			super.handleMessage(a_msg);
			// Runs for every message, so any delayed callback also closes a pending progress
			// dialog.
			o_dialog.p_hideproessdialog();
            if (a_msg.what==100){
            	// Once appcloseflag is nonzero, the message is dropped without rescheduling, which
            	// also ends the polling.
            	if (o_runinfo.appcloseflag == 0){
	            	String v_funcode = a_msg.getData().getString("FUNCODE");
	            	if (v_funcode.equals("100001") ){
	            		// Progress is only refreshed while the stored tab is shown; in other
	            		// states the timer just keeps running.
	            		if (g_runflag == 3){
	            			g_locoffmapList = o_runinfo.bmapOffline.getAllUpdateInfo();
	            			if (g_locoffmapList != null){
	            				for(MKOLUpdateElement v_r:g_locoffmapList){
	            	   				String v_flag = "1";
	            	   				String v_update = "";
	            	   				if (v_r.update){v_update="更新";v_flag = "2";}
	            	   				if (v_r.ratio<100){v_update = "下载... 完成"+String.valueOf(v_r.ratio)+"%";v_flag="0";}
	            	   				String v_itemtext = v_r.cityName+"     "+v_update;
	            	   				String v_itemparam = v_flag+"_"+String.valueOf(v_r.cityID)+"_"+v_r.cityName ;
	            	   				// Updates the matching row in place by comparing field 2 of
	            	   				// its itemparam with the city id. A package not yet listed is
	            	   				// not added here, only by a full rebuild through
	            	   				// p_showlocmapcitylist.
	            	   				for(int v_i=0;v_i<g_locmapcitylstview_ex.getCount();v_i++){
	            	   					String v_cityid = o_exstring.f_getSepText((String)g_locmapcitylstview_ex.g_listdata.get(v_i).get("itemparam"), "_", 2);
	            	   					if (v_cityid.equals(String.valueOf(v_r.cityID))){
	            	   						g_locmapcitylstview_ex.g_listdata.get(v_i).put("itemtext", v_itemtext);
	            	   						g_locmapcitylstview_ex.g_listdata.get(v_i).put("itemparam", v_itemparam);
	            	   						break;
	            	   					}
	            	   				}
	            	   				
	            	   			}
	            				g_locmapcitylstview_ex.notifyDataSetChanged();
	            			}
	            		}
	            		if (g_runflag != 0){
	            			o_obvevel.p_delayrunfun_100("100001", "", 2, g_httphandler );
	            		}
            		}
	            	// Queued after a removal so the stored list is rebuilt from the library a
	            	// moment later.
	            	if (v_funcode.equals("100002")){
	            		p_showlocmapcitylist();
	            	}
            	}
            }
		}
	}
		
	private class o_onclick_btn implements View.OnClickListener{
		public void onClick(View a_v) {
			int v_id = a_v.getId();
			switch(v_id){
			case R.id.i_lbl_offcity:
				o_obvevel.p_setviewbgcolor(o_offmap_act.this, R.id.i_lbl_offcity, 0, 0, 255);
				o_obvevel.p_setviewbgcolor(o_offmap_act.this, R.id.i_lbl_locoffmap, 98, 98, 98);
				o_obvevel.p_setviewvisible(o_offmap_act.this, R.id.i_layout_mapoffcity, true);
				g_locmapcitylstview.setVisibility(View.GONE);
				// Leaving the stored tab makes the handler skip the progress refresh.
				g_runflag = 2;
				break;
			case R.id.i_lbl_locoffmap:
				g_runflag = 3;
				o_obvevel.p_setviewbgcolor(o_offmap_act.this, R.id.i_lbl_offcity, 98, 98, 98);
				o_obvevel.p_setviewbgcolor(o_offmap_act.this, R.id.i_lbl_locoffmap, 0, 0, 255);
				g_locmapcitylstview.setVisibility(View.VISIBLE);
				o_obvevel.p_setviewvisible(o_offmap_act.this, R.id.i_layout_mapoffcity, false);
				// Rebuilt on every switch to this tab so it reflects downloads started from the
				// other tab.
				p_showlocmapcitylist();
				break;
			case R.id.i_lbl_citychildback:
				p_showoffmapcitylist( -1 );
				break;
			case R.id.i_btn_offmapback:
				o_intent.p_finishactivity(o_offmap_act.this, 102, "");
				break;
			}
		}
	}
	
	private class o_ondialogclick_btn implements DialogInterface.OnClickListener{
		 public void onClick(final DialogInterface a_dialog, final int a_id) {
			 a_dialog.dismiss();
			 // Returns the tag the dialog was opened with, which selects one of the actions below.
			 String v_sectyp = o_dialog.f_getdialogtype();
			 if (v_sectyp.equals("checkdownload")){
				 // An empty stored id starts nothing.
				 if ( (a_id == DialogInterface.BUTTON_POSITIVE) && (!g_downloadcityid.equals("")) ){
					 o_runinfo.bmapOffline.start(Integer.valueOf(g_downloadcityid));
					 p_showlocmapcitylist();
				 }
			 }
			 if (v_sectyp.equals("loccitymenu_a")){
				 // For the menu dialogs, a_id is the position of the chosen entry in the
				 // "#"-separated menu text built in o_onitemclick.
				 if ( (a_id == 0) ){
					 o_runinfo.bmapOffline.remove(Integer.valueOf(g_seccityid));
					 o_obvevel.p_delayrunfun_100("100002", "", 3, g_httphandler );
				 }
			 }
			 if (v_sectyp.equals("loccitymenu_b")){
				 // Entry 0 of loccitymenu_b is the update: the package is removed and its download
				 // started again.
				 if ( (a_id == 0) ){
					 o_runinfo.bmapOffline.remove(Integer.valueOf(g_seccityid));
					 o_runinfo.bmapOffline.start(Integer.valueOf(g_seccityid));
					 o_obvevel.p_delayrunfun_100("100002", "", 3, g_httphandler );
				 }
				 // Entry 1 of loccitymenu_b is the delete.
				 if ( (a_id == 1) ){
					 o_runinfo.bmapOffline.remove(Integer.valueOf(g_seccityid));
					 o_obvevel.p_delayrunfun_100("100002", "", 3, g_httphandler );
				 }
			 }
		 }
	}
	
	private class o_onitemclick implements AdapterView.OnItemClickListener {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (parent.getId() == R.id.i_lv_mapoffcity){
				String v_itemparamstr = (String)g_mapcitylstview_ex.g_listdata.get(position).get("itemparam");
				String v_flagstr = o_exstring.f_getSepText( v_itemparamstr, "_", 1);
				String v_cityid = o_exstring.f_getSepText( v_itemparamstr, "_", 2);
				String v_cityname = o_exstring.f_getSepText( v_itemparamstr, "_", 3);
				// Flag 1 rows are groups, so the tap drills into their child list instead of
				// asking to download.
				if (v_flagstr.equals("1")){
					p_showoffmapcitylist( Integer.valueOf(v_cityid) );
				}
				else{
					boolean v_download = true;
					// A city already in the stored list, whatever its progress, gets a notice
					// instead of a second download.
					if (g_locoffmapList != null){
						int v_cityid_int = Integer.valueOf(v_cityid);
						for(MKOLUpdateElement v_r:g_locoffmapList){
            	   			if (v_r.cityID == v_cityid_int){v_download = false;}
						}
					}
					// Stored before the dialog opens because the confirm handler reads it later.
					g_downloadcityid = v_cityid;
					if (v_download){
						o_dialog.p_showmessage_check(o_offmap_act.this, "checkdownload", "是否下载["+v_cityname+"]离线地图包", g_ondialogclick_btn );
					}
					else{
						o_dialog.p_showmessage(o_offmap_act.this, v_cityname+"离线地图包"+"已经下载列表");
					}
				}
			}
			if (parent.getId() == R.id.i_lv_locmapoffcity){
				String v_itemparamstr = (String)g_locmapcitylstview_ex.g_listdata.get(position).get("itemparam");
				String v_flagstr = o_exstring.f_getSepText( v_itemparamstr, "_", 1);
				String v_cityid = o_exstring.f_getSepText( v_itemparamstr, "_", 2);
				String v_cityname = o_exstring.f_getSepText( v_itemparamstr, "_", 3);
				g_seccityid = v_cityid;
				String v_menustr = "";
				// Rows with flag 0, still downloading, match neither test and open no menu.
				if (v_flagstr.equals("1")){
					v_menustr = "删除离线包";
					o_dialog.p_showsecitem(o_offmap_act.this, "loccitymenu_a", v_cityname, v_menustr, g_ondialogclick_btn);
				}
				if (v_flagstr.equals("2")){
					v_menustr = "更新离线包#删除离线包";
					o_dialog.p_showsecitem(o_offmap_act.this, "loccitymenu_b", v_cityname, v_menustr, g_ondialogclick_btn);
				}
			}

		}
	}

}
