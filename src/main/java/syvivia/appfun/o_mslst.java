/*
 * Holds a list of mobile objects parsed from '~'- and '#'-delimited server text, sends XML
 * location queries for them, and applies the replies to those objects and to the shared map.
 * Objects are added by p_initmslst and then looked up by ID, IMEI, SIM field or position. Queries
 * go out through o_httpreq with the inner handler as callback, and message 1000 carries the reply
 * back to that handler. The same handler receives message 101, which drives periodic refreshes
 * from g_runnum, g_autoseptime and g_trackstate. g_clearmapmsobj and g_firqrylcs carry state from
 * a query to the handling of its reply.
 */
package syvivia.appfun;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

import obvevel.o_dialog;
import obvevel.o_exstring;
import obvevel.o_httpreq;
import obvevel.o_obvevel;

public class o_mslst {
	public String g_firgroup;
	public String g_groupinfo;	
	/**
	 * Each entry gets a back-reference to this list and to the shared map when it is added in
	 * p_addmsobjtolst.
	 */
	private ArrayList<o_msobj> g_msinfo=new ArrayList<o_msobj>();
	/**
	 * Set by p_qrymsobjlcsinfobychecked and read when the 100003 reply arrives, so it tells the
	 * reply handler whether to wipe labels and refit the view; the handler resets it to false
	 * afterwards.
	 */
	private boolean g_clearmapmsobj = false;
	/**
	 * True until the first 100003 reply is handled, so only that first reply always fits the view
	 * to all checked objects.
	 */
	private boolean g_firqrylcs = true;
	/**
	 * Cursor for f_getmsobjpre and f_getmsobjnext. It starts at 0, so the first call to next
	 * returns index 1, not index 0.
	 */
	private int g_msobjidx = 0;
	public o_msobj g_curctrmsobj = null;
	/**
	 * Set only by p_qrymsobjlcsinfobytrack. While it is true, each 101 message sends another
	 * tracking query.
	 */
	public boolean g_trackstate = false;
	/**
	 * Divisor for g_runnum in the 101 branch, so it must not be zero. With 6, a full
	 * checked-object refresh fires on every sixth 101 message.
	 */
	public int g_autoseptime = 6;
	public int g_runnum = 1;
	
	private o_httpreqhandler g_httpreqhandler = new o_httpreqhandler();
	private Context g_context = null;
	private o_bmap g_bmap = null;
	
	public o_mslst(Context a_context,o_bmap a_bmap)
	{
		
		this.g_bmap = a_bmap;
		this.g_context = a_context;
		// The 101 branch of the handler repeats this same call with the same handler.
		o_obvevel.p_delaycloseapp_101(10, g_httpreqhandler);
	}
	
	public int f_getmsobjnum()
	{

		return this.g_msinfo.size();
	}
	
	/**
	 * Maps an image key of the form msobj_<1..7>_<0..4> to its drawable and falls back to myloc
	 * for any other key; a null key throws on equals.
	 */
	public int f_getmsobjrid(String a_msidimgstr)
	{

		int v_rid = R.drawable.myloc;

		if(a_msidimgstr.equals("msobj_1_0")){v_rid = R.drawable.msobj_1_0;}
		if(a_msidimgstr.equals("msobj_1_1")){v_rid = R.drawable.msobj_1_1;}
		if(a_msidimgstr.equals("msobj_1_2")){v_rid = R.drawable.msobj_1_2;}
		if(a_msidimgstr.equals("msobj_1_3")){v_rid = R.drawable.msobj_1_3;}
		if(a_msidimgstr.equals("msobj_1_4")){v_rid = R.drawable.msobj_1_4;}
		
		if(a_msidimgstr.equals("msobj_2_0")){v_rid = R.drawable.msobj_2_0;}
		if(a_msidimgstr.equals("msobj_2_1")){v_rid = R.drawable.msobj_2_1;}
		if(a_msidimgstr.equals("msobj_2_2")){v_rid = R.drawable.msobj_2_2;}
		if(a_msidimgstr.equals("msobj_2_3")){v_rid = R.drawable.msobj_2_3;}
		if(a_msidimgstr.equals("msobj_2_4")){v_rid = R.drawable.msobj_2_4;}
		
		if(a_msidimgstr.equals("msobj_3_0")){v_rid = R.drawable.msobj_3_0;}
		if(a_msidimgstr.equals("msobj_3_1")){v_rid = R.drawable.msobj_3_1;}
		if(a_msidimgstr.equals("msobj_3_2")){v_rid = R.drawable.msobj_3_2;}
		if(a_msidimgstr.equals("msobj_3_3")){v_rid = R.drawable.msobj_3_3;}
		if(a_msidimgstr.equals("msobj_3_4")){v_rid = R.drawable.msobj_3_4;}
		
		if(a_msidimgstr.equals("msobj_4_0")){v_rid = R.drawable.msobj_4_0;}
		if(a_msidimgstr.equals("msobj_4_1")){v_rid = R.drawable.msobj_4_1;}
		if(a_msidimgstr.equals("msobj_4_2")){v_rid = R.drawable.msobj_4_2;}
		if(a_msidimgstr.equals("msobj_4_3")){v_rid = R.drawable.msobj_4_3;}
		if(a_msidimgstr.equals("msobj_4_4")){v_rid = R.drawable.msobj_4_4;}
		
		if(a_msidimgstr.equals("msobj_5_0")){v_rid = R.drawable.msobj_5_0;}
		if(a_msidimgstr.equals("msobj_5_1")){v_rid = R.drawable.msobj_5_1;}
		if(a_msidimgstr.equals("msobj_5_2")){v_rid = R.drawable.msobj_5_2;}
		if(a_msidimgstr.equals("msobj_5_3")){v_rid = R.drawable.msobj_5_3;}
		if(a_msidimgstr.equals("msobj_5_4")){v_rid = R.drawable.msobj_5_4;}
		
		if(a_msidimgstr.equals("msobj_6_0")){v_rid = R.drawable.msobj_6_0;}
		if(a_msidimgstr.equals("msobj_6_1")){v_rid = R.drawable.msobj_6_1;}
		if(a_msidimgstr.equals("msobj_6_2")){v_rid = R.drawable.msobj_6_2;}
		if(a_msidimgstr.equals("msobj_6_3")){v_rid = R.drawable.msobj_6_3;}
		if(a_msidimgstr.equals("msobj_6_4")){v_rid = R.drawable.msobj_6_4;}
		
		if(a_msidimgstr.equals("msobj_7_0")){v_rid = R.drawable.msobj_7_0;}
		if(a_msidimgstr.equals("msobj_7_1")){v_rid = R.drawable.msobj_7_1;}
		if(a_msidimgstr.equals("msobj_7_2")){v_rid = R.drawable.msobj_7_2;}
		if(a_msidimgstr.equals("msobj_7_3")){v_rid = R.drawable.msobj_7_3;}
		if(a_msidimgstr.equals("msobj_7_4")){v_rid = R.drawable.msobj_7_4;}

		return v_rid;
	}
	
	/**
	 * Reads fields 1 to 8 of a '#'-separated record, so a field that is missing becomes whatever
	 * f_getSepText returns for it. Field 7 is read into g_mstype and then replaced by "5", so
	 * every added object ends up with type "5".
	 */
	public void p_addmsobjtolst(String a_msinfostr)
	{
		o_msobj v_msobj = new o_msobj();
		v_msobj.g_groupid = o_exstring.f_getSepText(a_msinfostr, "#", 1);
		v_msobj.g_groupname = o_exstring.f_getSepText(a_msinfostr, "#", 2);		
		v_msobj.g_msid = o_exstring.f_getSepText(a_msinfostr, "#", 3);
		v_msobj.g_msname = o_exstring.f_getSepText(a_msinfostr, "#", 4);
		v_msobj.g_msimei = o_exstring.f_getSepText(a_msinfostr, "#", 5);
		v_msobj.g_mssimcelled = o_exstring.f_getSepText(a_msinfostr, "#", 6);
		v_msobj.g_mstype = o_exstring.f_getSepText(a_msinfostr, "#", 7);
		v_msobj.g_mstype = "5";
		v_msobj.g_msstate = o_exstring.f_getSepText(a_msinfostr, "#", 8);
		v_msobj.g_bmap = this.g_bmap;
		v_msobj.g_mslst = this;
		this.g_msinfo.add(v_msobj);

	}
	
	/**
	 * Asks for locations of the given IMEI list, which is inserted into the XML without changes.
	 * The request is sent as "100005", so its reply runs the 100005 branch, which moves the map to
	 * the located object.
	 */
	public void p_msobjdolocbymsimeilst(String a_msimeilst)
	{
		StringBuilder v_sb = new StringBuilder("");
		v_sb.append("<?xml version=\"1.0\" encoding=\"gb2312\"?>");
		v_sb.append("<phone>");
		v_sb.append("<client>");
		v_sb.append("<headinfo>");
		v_sb.append("<reqid>gpsphone</reqid>");
		v_sb.append("<reqpsw>gpsphone</reqpsw>");
		v_sb.append("<funcode>100003</funcode>");
		v_sb.append("</headinfo>");
		v_sb.append("</client>");
		v_sb.append("<reqdata>");
		v_sb.append("<clientkey>");
		v_sb.append(o_runinfo.clientkey);
		v_sb.append("</clientkey>");
		v_sb.append("<imei>");
		v_sb.append(o_runinfo.g_phoneimei);
		v_sb.append("</imei>");
		v_sb.append("<imsi>");
		v_sb.append(o_runinfo.imsi);
		v_sb.append("</imsi>");
		v_sb.append("<userid>");
		v_sb.append(o_runinfo.g_userid);
		v_sb.append("</userid>");
		v_sb.append("<username>");
		v_sb.append(o_runinfo.g_username);
		v_sb.append("</username>");
		v_sb.append("<esid>");
		v_sb.append(o_runinfo.g_esid);
		v_sb.append("</esid>");
		v_sb.append("<phonetype>android</phonetype>");
		v_sb.append("<msimeilst>");
		v_sb.append(a_msimeilst);
		v_sb.append("</msimeilst>");
		v_sb.append("</reqdata>");
		v_sb.append("</phone>");	
		
		o_httpreq.p_asynchttpreq("100005", v_sb,g_httpreqhandler);			
		
	}
	
	/**
	 * Steps back with wrap-around. With 3 objects and the cursor at 0, the cursor becomes -1 and
	 * then 2. On an empty list the cursor stays at -1 and null is returned.
	 */
	public o_msobj f_getmsobjpre()
	{
		this.g_msobjidx--;
		if(this.g_msobjidx<0){this.g_msobjidx = this.g_msinfo.size()-1;}

		o_msobj v_msobj=null;

		if(this.g_msobjidx>-1 && this.g_msobjidx<this.g_msinfo.size())
		{
			if(this.g_msobjidx>-1 && this.g_msobjidx<this.g_msinfo.size())
			{
				v_msobj = this.g_msinfo.get(this.g_msobjidx);
			}			
		}
		
		return v_msobj;
	}
	
	/**
	 * Steps forward with wrap-around. With 3 objects and the cursor at 2, the cursor becomes 3,
	 * which is past the end, so it resets to 0. On an empty list the cursor becomes 0, which fails
	 * the bounds check, so null is returned.
	 */
	public o_msobj f_getmsobjnext()
	{		
		this.g_msobjidx++;
		if(this.g_msobjidx>this.g_msinfo.size()-1){this.g_msobjidx=0;}
			
		o_msobj v_msobj=null;
		
		if(this.g_msobjidx>-1 && this.g_msobjidx<this.g_msinfo.size())
		{
			if(this.g_msobjidx>-1 && this.g_msobjidx<this.g_msinfo.size())
			{
				v_msobj = this.g_msinfo.get(this.g_msobjidx);
			}			
		}
		
		
		return v_msobj;
	}
	
	/**
	 * Rebuilds the map overlay by removing every label and then drawing only the checked objects
	 * again.
	 */
	public void p_cleartmpmapobj()
	{
		o_msobj v_dcmsobj;
		//清除所有label
		this.g_bmap.p_removemapalllblfrommap();
		//重新加载checked的msobj
		for(int i=0;i<this.g_msinfo.size();i++)
		{
			v_dcmsobj = this.g_msinfo.get(i);
			if(v_dcmsobj.g_checkstate==true)
			{
				v_dcmsobj.p_showmsobjonmap();
			}
		}
			
	}
	
	/**
	 * Removes only the first object whose ID matches. Breaking out right after the removal avoids
	 * going on with an index that has shifted.
	 */
	public void p_removemsobjfromlst(String a_msid)
	{
		for(int i=0;i<this.g_msinfo.size();i++)
		{
			o_msobj v_msobj = this.g_msinfo.get(i);
			if(v_msobj.g_msid.equals(a_msid))
			{
				this.g_msinfo.remove(v_msobj);
				break;
			}
		}			
	}
	
	/**
	 * Resetting v_msobj after each mismatch makes the method return null when the loop ends
	 * without a match. The same pattern is used in the IMEI and SIM lookups below.
	 */
	public o_msobj f_getmsobjbymsid(String a_msid)
	{
		o_msobj v_msobj=null;

		for(int i=0;i<this.g_msinfo.size();i++)
		{
			v_msobj = this.g_msinfo.get(i);
			if(v_msobj.g_msid.equals(a_msid))
			{
				break;
			}
			v_msobj = null;
		}			
		return v_msobj;					
	}	
	
	public o_msobj f_getmsobjbymsimei(String a_msimei)
	{
		o_msobj v_msobj=null;
		
		for(int i=0;i<this.g_msinfo.size();i++)
		{
			v_msobj = this.g_msinfo.get(i);
			if(v_msobj.g_msimei.equals(a_msimei))
			{
				break;
			}
			v_msobj = null;
		}			
		return v_msobj;					
	}
	
	public o_msobj f_getmsobjbyfiridx()
	{
		
		o_msobj v_msobj=null;
		
		if(this.g_msinfo.size()>0)
		{
			v_msobj = this.g_msinfo.get(0);
		}				
		return v_msobj;					
	}
	
	public o_msobj f_getmsobjbyidx(int a_idx)
	{
		
		o_msobj v_msobj=null;
		
		if(a_idx>-1 && a_idx<this.g_msinfo.size())
		{
			v_msobj = this.g_msinfo.get(a_idx);
		}				
		return v_msobj;					
	}	
	
	public o_msobj f_getmsobjbymssimcelled(String a_mssimcelled)
	{
		o_msobj v_msobj=null;
		
		for(int i=0;i<this.g_msinfo.size();i++)
		{
			v_msobj = this.g_msinfo.get(i);
			if(v_msobj.g_mssimcelled.equals(a_mssimcelled))
			{
				break;
			}
			v_msobj = null;
		}			
		return v_msobj;					
	}	
	
	/**
	 * Fits the map to the bounding box of checked objects that have coordinates. A value of 0 in
	 * v_minx means no point has been seen yet.
	 */
	public void p_showallmsobjonmapview()
	{
		int v_minx=0,v_miny=0,v_maxx=0,v_maxy=0;;
		
		o_msobj v_obj = null;
		for(int i=0;i<this.g_msinfo.size();i++)
		{
			
			v_obj=this.g_msinfo.get(i);
			// Only checked objects with coordinates above 1 count; unchecked objects or objects
			// without a fix do not widen the bounds.
			if(v_obj.g_checkstate && v_obj.g_mscur_gpsdata.g_bdx>1)
			{
				// Example: points (5,10) and then (3,20) give minimum (3,10) and maximum (5,20).
				if(v_minx==0)
				{
					v_minx=v_obj.g_mscur_gpsdata.g_bdx;
					v_miny=v_obj.g_mscur_gpsdata.g_bdy;
					v_maxx=v_obj.g_mscur_gpsdata.g_bdx;
					v_maxy=v_obj.g_mscur_gpsdata.g_bdy;
				}
				else
				{
					if(v_minx>v_obj.g_mscur_gpsdata.g_bdx){v_minx=v_obj.g_mscur_gpsdata.g_bdx;}
					if(v_miny>v_obj.g_mscur_gpsdata.g_bdy){v_miny=v_obj.g_mscur_gpsdata.g_bdy;}
					if(v_maxx<v_obj.g_mscur_gpsdata.g_bdx){v_maxx=v_obj.g_mscur_gpsdata.g_bdx;}
					if(v_maxy<v_obj.g_mscur_gpsdata.g_bdy){v_maxy=v_obj.g_mscur_gpsdata.g_bdy;}
				}				
			}			
		}
		
		// v_minx can only be above 1 when at least one point was counted, so with no counted point
		// the map is left where it is.
		if(v_minx>1)
		{
			this.g_bmap.p_gotofitbound_bdxy(v_minx, v_miny, v_maxx, v_maxy);
		}		

	}	
	
	/**
	 * Clears the current object first, so a failed ID lookup leaves it null. A match is also
	 * marked checked. The map is refreshed whether or not anything matched.
	 */
	public void p_setcurctrmsobjbymsid(String a_msid)
	{
		this.g_curctrmsobj = null;		
		for(int i=0;i<this.g_msinfo.size();i++)
		{
			o_msobj v_tmsobj = this.g_msinfo.get(i);
			if(v_tmsobj.g_msid.equals(a_msid))
			{
				this.g_curctrmsobj = v_tmsobj;
				this.g_curctrmsobj.p_setmsobjcheckstate(true);
				break;
			}
		}
		this.g_bmap.p_reflashmap();
	}
	
	public void p_setcurctrmsobjbyfiridx()
	{
		this.g_curctrmsobj = null;
		
		if(this.g_msinfo.size()>0)
		{
			this.g_curctrmsobj = this.g_msinfo.get(0);
		}			
	}	
	
	/**
	 * Records are '~'-separated and read from index 1. Reading stops at the first empty field or
	 * after 999 records.
	 */
	public void p_initmslst(String a_msinfolststr)
	{
		String v_tmpstr = "";
		int i;
		for( i=1;i<1000;i++)
		{
			v_tmpstr=o_exstring.f_getSepText(a_msinfolststr, "~", i);
			if(v_tmpstr.equals("")){break;}
			this.p_addmsobjtolst(v_tmpstr);
		}
		
		// Lists of up to 50 objects start with every object checked. Larger lists leave the check
		// state to later calls.
		if(this.g_msinfo.size()<51)
		{
			for( i=0;i<this.g_msinfo.size();i++)
			{
				this.g_msinfo.get(i).p_setmsobjcheckstate(true);
			}				
		}
		
	}	
	
	/**
	 * Sends IMEIs of checked objects joined by '#', for example "A#B". If nothing is checked, the
	 * request still goes out with an empty list.
	 */
	public void p_qrymsobjlcsinfobychecked(boolean a_clearmapmsobj)
	{
		this.g_clearmapmsobj = a_clearmapmsobj;
		StringBuilder v_sb = new StringBuilder("");
		v_sb.append("<?xml version=\"1.0\" encoding=\"gb2312\"?>");
		v_sb.append("<phone>");
		v_sb.append("<client>");
		v_sb.append("<headinfo>");
		v_sb.append("<reqid>gpsphone</reqid>");
		v_sb.append("<reqpsw>gpsphone</reqpsw>");
		v_sb.append("<funcode>100003</funcode>");
		v_sb.append("</headinfo>");
		v_sb.append("</client>");
		v_sb.append("<reqdata>");
		v_sb.append("<clientkey>");
		v_sb.append(o_runinfo.clientkey);
		v_sb.append("</clientkey>");
		v_sb.append("<imei>");
		v_sb.append(o_runinfo.g_phoneimei);
		v_sb.append("</imei>");
		v_sb.append("<imsi>");
		v_sb.append(o_runinfo.imsi);
		v_sb.append("</imsi>");
		v_sb.append("<userid>");
		v_sb.append(o_runinfo.g_userid);
		v_sb.append("</userid>");
		v_sb.append("<username>");
		v_sb.append(o_runinfo.g_username);
		v_sb.append("</username>");
		v_sb.append("<esid>");
		v_sb.append(o_runinfo.g_esid);
		v_sb.append("</esid>");
		v_sb.append("<phonetype>android</phonetype>");
		v_sb.append("<msimeilst>");
		for(int i=0;i<this.g_msinfo.size();i++)
		{
			o_msobj v_msobj = this.g_msinfo.get(i);
			if(v_msobj.g_checkstate==true)
			{
				// The separator is skipped for the first checked object.
				if(v_sb.toString().endsWith("<msimeilst>")){v_sb.append(v_msobj.g_msimei);}
				else
				{
					v_sb.append("#");
					v_sb.append(v_msobj.g_msimei);
				}			
			}
		}
		v_sb.append("</msimeilst>");
		v_sb.append("</reqdata>");
		v_sb.append("</phone>");	
		
		o_httpreq.p_asynchttpreq("100003", v_sb,g_httpreqhandler);		
	}
	
	/**
	 * Collects objects that are both checked and tracking. The query is sent only if there is at
	 * least one, and g_trackstate records the outcome, so polling from the 101 branch stops once
	 * no object is tracking.
	 */
	public void p_qrymsobjlcsinfobytrack()
	{
		boolean v_trackflag = false;
		
		StringBuilder v_sb = new StringBuilder("");
		v_sb.append("<?xml version=\"1.0\" encoding=\"gb2312\"?>");
		v_sb.append("<phone>");
		v_sb.append("<client>");
		v_sb.append("<headinfo>");
		v_sb.append("<reqid>gpsphone</reqid>");
		v_sb.append("<reqpsw>gpsphone</reqpsw>");
		v_sb.append("<funcode>100003</funcode>");
		v_sb.append("</headinfo>");
		v_sb.append("</client>");
		v_sb.append("<reqdata>");
		v_sb.append("<clientkey>");
		v_sb.append(o_runinfo.clientkey);
		v_sb.append("</clientkey>");
		v_sb.append("<imei>");
		v_sb.append(o_runinfo.g_phoneimei);
		v_sb.append("</imei>");
		v_sb.append("<imsi>");
		v_sb.append(o_runinfo.imsi);
		v_sb.append("</imsi>");
		v_sb.append("<userid>");
		v_sb.append(o_runinfo.g_userid);
		v_sb.append("</userid>");
		v_sb.append("<username>");
		v_sb.append(o_runinfo.g_username);
		v_sb.append("</username>");
		v_sb.append("<esid>");
		v_sb.append(o_runinfo.g_esid);
		v_sb.append("</esid>");
		v_sb.append("<phonetype>android</phonetype>");
		v_sb.append("<msimeilst>");
		for(int i=0;i<this.g_msinfo.size();i++)
		{
			o_msobj v_msobj = this.g_msinfo.get(i);
			if(v_msobj.g_checkstate==true && v_msobj.g_trackstate==true)
			{
				v_trackflag = true;
				if(v_sb.toString().endsWith("<msimeilst>")){v_sb.append(v_msobj.g_msimei);}
				else
				{
					v_sb.append("#");
					v_sb.append(v_msobj.g_msimei);
				}				
			}
		}
		v_sb.append("</msimeilst>");
		v_sb.append("</reqdata>");
		v_sb.append("</phone>");	
		
		if(v_trackflag)
		{
			o_httpreq.p_asynchttpreq("100003", v_sb,g_httpreqhandler);
		}
		this.g_trackstate = v_trackflag;
	}
	
	/**
	 * Receives the 101 timer messages and the 1000 HTTP replies on the looper of the thread that
	 * created it.
	 */
	private class o_httpreqhandler extends Handler
	{
		public o_httpreqhandler( ) {


		    }
		public o_httpreqhandler(Looper looper) {
			super(looper);
		}

		//private
		private void p_dofunmsg_101(Message msg)
		{
			// Repeats the constructor's call with this handler before anything else, then advances
			// g_runnum. With g_autoseptime at 6, the checked refresh first fires on the fifth
			// message, when g_runnum reaches 6, and then every sixth message after that.
			o_obvevel.p_delaycloseapp_101(10, g_httpreqhandler);
			g_runnum++;
			if(g_runnum % g_autoseptime ==0)
			{
				// Passing false keeps labels on the map and skips the refit for periodic
				// refreshes.
				p_qrymsobjlcsinfobychecked(false);
			}
			if(g_trackstate)
			{
				p_qrymsobjlcsinfobytrack();
			}
		}	
		
		/**
		 * Reads funcode, resflag and resdata from the message bundle. Only a resflag of "1" is
		 * handled; a missing resflag or funcode throws on equals.
		 */
		private void p_dofunmsg_1000(Message msg)
		{

			Bundle v_bundle = msg.getData();

			String v_funcode = v_bundle.getString("funcode");
			String v_resflag = v_bundle.getString("resflag");
			String v_resdata = v_bundle.getString("resdata");
			

			if(v_resflag.equals("1"))
			{
				//100003
				if(v_funcode.equals("100003"))
				{
					//清除所有label
					if(g_clearmapmsobj)
					{
						g_bmap.p_removemapalllblfrommap();
					}					
					
					// msgpsinfo holds '~'-separated records. The first '#' field of each record is
					// an IMEI, and records with an unknown IMEI are skipped.
					String v_msgpsinfo = o_exstring.f_getNodeText(v_resdata, "msgpsinfo");
					o_msobj v_msobj = null;
					
					String v_tmpmsgpsstr = "";
					String v_msimei = "";
					
					for(int i=1;i<1000;i++)
					{
						v_tmpmsgpsstr=o_exstring.f_getSepText(v_msgpsinfo, "~", i);
						if(v_tmpmsgpsstr.equals("")){break;}
						v_msimei = o_exstring.f_getSepText(v_tmpmsgpsstr, "#", 1);
						v_msobj = f_getmsobjbymsimei(v_msimei);
						if(v_msobj != null)
						{
							v_msobj.p_updategpsdata(v_tmpmsgpsstr);
						}
						
					}	
					
					// Only the first reply refits the view on its own. Later replies refit only
					// when their query asked for labels to be cleared.
					if(g_firqrylcs)
					{
						g_firqrylcs = false;
						p_showallmsobjonmapview();
					}
					else
					{
						if(g_clearmapmsobj)
						{
							p_showallmsobjonmapview();
						}						
					}
					
					// Reset so that a later reply without a clearing request does not wipe labels
					// again.
					g_clearmapmsobj = false;
					g_bmap.p_reflashmap();
					o_dialog.p_showmessage_delay(g_context,"位置更新完成", 3);
				}	
				
				if(v_funcode.equals("100005"))
				{
					// Parsed in the same way as in the 100003 branch. v_msobj is left holding the
					// object of the last record, or null if that record's IMEI was not found.
					String v_msgpsinfo = o_exstring.f_getNodeText(v_resdata, "msgpsinfo");
					o_msobj v_msobj = null;
					
					String v_tmpmsgpsstr = "";
					String v_msimei = "";
					
					for(int i=1;i<1000;i++)
					{
						v_tmpmsgpsstr=o_exstring.f_getSepText(v_msgpsinfo, "~", i);
						if(v_tmpmsgpsstr.equals("")){break;}
						v_msimei = o_exstring.f_getSepText(v_tmpmsgpsstr, "#", 1);
						v_msobj = f_getmsobjbymsimei(v_msimei);
						if(v_msobj != null)
						{
							v_msobj.p_updategpsdata(v_tmpmsgpsstr);
						}
						
					}
					
					
					// A current object that is tracking takes priority over the last parsed object
					// as the one the map moves to.
					if(g_curctrmsobj!=null && g_curctrmsobj.g_trackstate)
					{
						v_msobj = g_curctrmsobj;
					}				
					if(v_msobj != null)
					{
						v_msobj.p_gotoinshowmapview();
						o_dialog.p_showmessage_delay(g_context,v_msobj.g_msname+"定位成功", 2);
					}	
				}				
				
			}
		}
		//public		
		
		@Override
		public void handleMessage(Message msg)
        {
			
			// The 101 and 1000 checks are independent, and other message codes do nothing.
			super.handleMessage(msg); 
            if (msg.what == 101)
            {
                p_dofunmsg_101(msg);
            }
                        
            if (msg.what == 1000)
            {
            	p_dofunmsg_1000(msg);
            }
        }  	
		
	}//end o_httpreqhandler	

}
