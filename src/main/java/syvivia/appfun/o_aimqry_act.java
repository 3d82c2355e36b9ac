/*
 * Lets the user browse a tree of groups and items, search items by text, and mark items as
 * checked. All of this works on the shared list o_runinfo.g_mslst. The main list shows either one
 * group's child groups and items (p_showgroupinfo) or search matches (p_showqrymslst). The second
 * list shows only checked items (p_showmslstchecked). Every check change writes
 * o_msobj.g_checkstate and the row's itemflag together, so rebuilding any list from g_mslst shows
 * the same state. A stack of group strings records the drill-down path so the up button can go
 * back one level.
 */
package syvivia.appfun;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import java.util.Stack;

import obvevel.o_dialog;
import obvevel.o_exstring;
import obvevel.o_intent;
import obvevel.o_listview_ex;
import obvevel.o_obvevel;

public class o_aimqry_act extends Activity {
	/**
	 * Adapter for the main list. Rows carry itemtype (0 is a group, 1 is an item), itemtext,
	 * itemparam (a group string or an item id) and itemflag (1 when checked).
	 */
	private o_listview_ex g_listview_ex ;
	private o_listview_ex  g_lstmschecked_ex;
	/**
	 * True while the main list tab is shown, false while the checked list tab is shown; the two
	 * tab buttons only act when they change this value.
	 */
	private boolean g_showdochecklst = true ;
	/**
	 * Select-all toggle state; it flips on each press of the check-all button.
	 */
	private boolean g_msallcheck = false;
	
	private EditText g_qrymskeyedt = null  ;
	/**
	 * Intent parameter; long-press menus open only when it is "0".
	 */
	private String g_paramdata = "" ;
	private String g_sidtype = "" ;
	private String g_sidinfo = "" ;
	private String g_qryid = "" ;
	private String g_carxydesc = "" ;
	private o_onclick_btn 				g_onclick_btn 	 = new o_onclick_btn();
	private o_ondialogclick_btn 		g_ondialogclick_btn 	 = new o_ondialogclick_btn();
	
	private o_apphandler g_httphandler  = new o_apphandler();
	private ListView  g_listview = null  ;
	private ListView  g_lstmschecked = null  ;
	private boolean g_secallflag  = false ;
    /**
     * Group strings from the top group down to the group on screen; the top entry is always the
     * group being displayed.
     */
    Stack<String> g_showgroup = new Stack<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.o_aimqry_act);
		
		
		
		// One listener handles every button in these five layouts and tells them apart by view id
		// in o_onclick_btn.
		o_obvevel.p_bindeventtobtnclickbylayout(o_aimqry_act.this,  R.id.i_layout_qrymspage, g_onclick_btn);
		
		o_obvevel.p_bindeventtobtnclickbylayout(o_aimqry_act.this, R.id.i_layout_bowbtn, g_onclick_btn);
		
		
		o_obvevel.p_bindeventtobtnclickbylayout(o_aimqry_act.this, R.id.i_layout_groupctr, g_onclick_btn);
		o_obvevel.p_bindeventtobtnclickbylayout(o_aimqry_act.this, R.id.i_layout_qrymsctr, g_onclick_btn);
		o_obvevel.p_bindeventtobtnclickbylayout(o_aimqry_act.this, R.id.i_layout_checkedhint, g_onclick_btn);
		
		
		g_qrymskeyedt = (EditText)findViewById(R.id.i_edt_qrykey) ;
		g_qrymskeyedt.addTextChangedListener(new o_textwathcer());
		
		g_listview = (ListView)findViewById(R.id.i_lv_msmslst);
		g_listview_ex = new o_listview_ex(this) ;
		g_listview.setAdapter(g_listview_ex);
		g_listview.setItemsCanFocus(false);
		// Both lists share one click listener class and one long-click listener class, which check
		// which list fired by parent id or adapter.
		g_listview.setOnItemClickListener(new o_onitemclick());
		g_listview.setOnItemLongClickListener(new o_onitemlongclick()) ;
		
		
		g_lstmschecked = (ListView)findViewById(R.id.i_lv_mslstchecked);
		g_lstmschecked_ex = new o_listview_ex(this) ;
		g_lstmschecked.setAdapter(g_lstmschecked_ex);
		g_lstmschecked.setItemsCanFocus(false);
		
		g_lstmschecked.setOnItemClickListener(new o_onitemclick());
		g_lstmschecked.setOnItemLongClickListener(new o_onitemlongclick()) ;
		
	    g_paramdata = o_intent.f_getintentparam(this);
	    
	    for ( int v_j = 0 ; v_j < o_runinfo.g_mslst.f_getmsobjnum() ; v_j ++)
	    {
	    	o_msobj  v_msobj = o_runinfo.g_mslst.f_getmsobjbyidx(v_j) ;
	    	
	    }
		// The first screen is the top group, which also starts the group trail.
		p_showgroupinfo(o_runinfo.g_mslst.g_firgroup);
		
	}
	
	
	
    protected void onActivityResult (int a_requestCode, int a_resultCode, Intent a_data)
    {
    
    	// A child page that finishes with result code 1 makes this page finish with code 1 as
    	// well, passing the child's result string up unchanged.
    	if (a_resultCode == 1) 
    	{
    		o_intent.p_finishactivity(this,1,o_intent.f_getresultparamstr(a_data)) ;
    		
    	}
    		
    }
    
    
	public boolean onKeyDown(int a_keycode, KeyEvent a_event)
	{
        // Back is not passed on to Activity's default handling, so the page is left through the OK
        // or cancel buttons or a child result.
        if ( a_keycode == KeyEvent.KEYCODE_BACK )
        { 
			return false ;
        }
        else
    		return super.onKeyDown(a_keycode,a_event);
	}
	
	
   
   private boolean f_issecall()
   {
	   return true ;
   }
   
   private void p_dosecallms(boolean a_checkflag)
   {
	   
   }
   
    /**
     * Rebuilds the checked list from scratch by scanning every object in g_mslst for g_checkstate,
     * then shows the row count in the label. It reads the objects, not the main list rows, so
     * checks made under any group or search are included.
     */
    private void p_showmslstchecked()
    {
    				
		g_lstmschecked_ex.g_listdata.clear();
		g_lstmschecked_ex.notifyDataSetChanged();
		
    	
	    for ( int v_j = 0 ; v_j < o_runinfo.g_mslst.f_getmsobjnum() ; v_j ++)
	    {
	    	o_msobj  v_msobj = o_runinfo.g_mslst.f_getmsobjbyidx(v_j) ;
	    	
			if ( v_msobj.g_checkstate == true)
			{
				g_lstmschecked_ex.p_addlistitem( 1,v_msobj.g_msname,v_msobj.g_msid,1);
			}	
	    
	    }	
	    
    	g_lstmschecked_ex.notifyDataSetChanged();
    	// The count comes from the adapter after the rebuild; for example, 3 checked objects give
    	// "[3]".
    	o_obvevel.p_setviewshowtext(o_aimqry_act.this,R.id.i_lbs_qrymschecknum,"     选中数量["+String.valueOf(g_lstmschecked_ex.getCount())+"]");
	
    }
    
    
	/**
	 * Fills the main list with items that match the key and no group rows, and hides the group
	 * header while results are shown. A name match works at any key length. g_mssimcelled and
	 * g_msimei are searched only when the key is at least 3 characters. For example, "13" matches
	 * names only, while "138" also checks the other two fields. Each matching object is added
	 * once, whichever test hits first.
	 */
	private void p_showqrymslst( String a_keystr)
	{
		
		g_listview_ex.g_listdata.clear();
		g_listview_ex.notifyDataSetChanged();
		o_obvevel.p_setviewvisible(o_aimqry_act.this, R.id.i_layout_groupctr,false);
		
	    for ( int v_j = 0 ; v_j < o_runinfo.g_mslst.f_getmsobjnum() ; v_j ++)
	    {
	    	o_msobj  v_msobj = o_runinfo.g_mslst.f_getmsobjbyidx(v_j) ;
	    	
	    	boolean  v_addflag = false ;
	    	
			if ( v_msobj.g_msname.indexOf(a_keystr) > -1)
			{
				v_addflag = true ;
			}
			else
             if ( ( a_keystr.length() > 2 )   &&   ( v_msobj.g_mssimcelled.indexOf(a_keystr) > -1)  )
			{
				v_addflag = true ;
			}
			else
		        if ( ( a_keystr.length() > 2 )   &&   ( v_msobj.g_msimei.indexOf(a_keystr) > -1)  )
				{
					v_addflag = true ;
				}

	    	
			if ( v_addflag)
			{
				// Carries the object's current check state into the new row so checks survive a
				// new search.
				int v_itemflag = 0 ;
				
				if ( v_msobj.g_checkstate  )
			    	v_itemflag = 1 ;
				  
				g_listview_ex.p_addlistitem( 1,v_msobj.g_msname,v_msobj.g_msid,v_itemflag);
			}
				
	    	
	    }
		g_listview_ex.notifyDataSetChanged();
		
	}
    

    /**
     * Shows one group: its title, then a row for each of its child groups, then its items.
     * a_groupstr is read with "_" as a separator: field 1 is the group id and field 2 is the
     * title. For example, "12_Fleet" gives id "12" and title "Fleet".
     */
    private void p_showgroupinfo( String a_groupstr)
    {

   		o_obvevel.p_setviewvisible(o_aimqry_act.this, R.id.i_layout_groupctr,true);

   		// Pushed before the list is rebuilt, so groupup can pop the current group and then the one
   		// below it. The top group starts the trail afresh.
   		if ( a_groupstr.equals(o_runinfo.g_mslst.g_firgroup) )
   			g_showgroup.clear() ;
   		g_showgroup.push(  a_groupstr) ;
    	String v_firgroupid = o_exstring.f_getSepText(a_groupstr, "_", 1) ;
    	
    	g_listview_ex.g_listdata.clear();
    	g_listview_ex.notifyDataSetChanged();
    	
    	o_obvevel.p_setviewshowtext(o_aimqry_act.this, R.id.i_grouptext,o_exstring.f_getSepText(a_groupstr, "_", 2) );
    	
    	// g_groupinfo holds records separated by "~", read from field 1 onward. The scan stops at
    	// the first empty field or after 99 fields.
    	for ( int v_i = 1 ; v_i < 100 ; v_i ++)
    	{
    		String v_tmpstr = o_exstring.f_getSepText(o_runinfo.g_mslst.g_groupinfo, "~", v_i) ;
    		
    		if ( v_tmpstr.equals(""))
    			break ;
    		
    		
    		// A record belongs to this group when its "_" field 1 equals the group id. Its "#"
    		// fields from 2 onward are the child groups. For example, "12_Fleet#13_North#14_South"
    		// adds rows "North" and "South", whose itemparam is "13_North" and "14_South", ready
    		// to be passed back into this method.
    		if ( v_firgroupid.equals( o_exstring.f_getSepText(v_tmpstr, "_", 1 )) == true )
    		{
    			for ( int v_idx = 2 ; v_idx < 100 ; v_idx ++)
    			{
    				String v_tmpgroupstr = o_exstring.f_getSepText(v_tmpstr, "#", v_idx) ;
    				
    				if ( v_tmpgroupstr.equals(""))
    		    			break ;
    				
    				g_listview_ex.p_addlistitem(0,o_exstring.f_getSepText(v_tmpgroupstr, "_", 2) , v_tmpgroupstr,0);
                    g_listview_ex.notifyDataSetChanged();        				
    			}
    			
    			
    		}
    	}
    	
    	
	    for ( int v_j = 0 ; v_j < o_runinfo.g_mslst.f_getmsobjnum() ; v_j ++)
	    {
	    	o_msobj  v_msobj = o_runinfo.g_mslst.f_getmsobjbyidx(v_j) ;
	    	
	    	// Items are matched to the group by g_groupid against the same group id, and their
	    	// rows take itemflag from g_checkstate.
	    	if ( v_msobj.g_groupid. equals( v_firgroupid) )
	    	{
				int v_itemflag = 0 ;
				
				if ( v_msobj.g_checkstate  )
			    	v_itemflag = 1 ;
				  
				g_listview_ex.p_addlistitem( 1,v_msobj.g_msname,v_msobj.g_msid,v_itemflag);
	    	}
	    	
				
	    	
	    }
		
    }
    

	public String f_getseccarmsid()
	{
		return ""; 
	}
	
	public String f_getoneseccarinfo()
	{
		
		
		
		return ""; 
	}
	

	private class o_apphandler extends Handler
	{
		public o_apphandler() {}

		public o_apphandler(Looper looper)
		{
			super(looper);

		}

		public void handleMessage(Message msg) {
			super.handleMessage(msg);

		    // Message 1000 marks a finished request: the progress dialog is hidden, then the
		    // service code, result flag and response data are read from the message bundle, with
		    // QRYID taken from the response data.
		    if ( msg.what == 1000)
		    {
		    	o_dialog.p_hideproessdialog();
		    
		    	// 处理返回数据
	    	    Bundle v_bundle = msg.getData();
	    	    String v_sercode = v_bundle.getString("SERVERCODE") ;
	    	    String v_resflag = v_bundle.getString("RESFLAG") ;
	    	      
                String v_retdata = v_bundle.getString("RESDATA") ;
	   		    String v_qryid = o_exstring.f_getNodeText(v_retdata, "QRYID") ;
	    	  	
		        v_sercode.equals( "00000") ;
	    	 
		    }
		 };
	};
	
	
	private class o_onclick_btn implements android.view.View.OnClickListener
	{

		@Override
		public void onClick(View a_v)
		{
			int v_id = a_v.getId() ;

			switch (v_id) {
			case R.id.i_btn_qrymsdocheck:
			{
				// Switching to the main tab shows the main list and its search and group controls
				// and hides the checked list and its hint. Pressing this tab again while it is
				// already shown does nothing.
				if ( g_showdochecklst == false)
				{
					g_showdochecklst = true ;
					o_obvevel.p_setviewbackground(o_aimqry_act.this, R.id.i_btn_qrymsdocheck,R.drawable.pagecheck);
					o_obvevel.p_setviewbackground(o_aimqry_act.this, R.id.i_btn_qrymsdochecked,R.drawable.pageuncheck);
					o_obvevel.p_setviewvisible(o_aimqry_act.this, R.id.i_lv_msmslst,true);
					o_obvevel.p_setviewvisible(o_aimqry_act.this, R.id.i_lv_mslstchecked,false);
					o_obvevel.p_setviewvisible(o_aimqry_act.this, R.id.i_layout_checkedhint,false);
					o_obvevel.p_setviewvisible(o_aimqry_act.this, R.id.i_layout_groupctrex,true);
					o_obvevel.p_setviewvisible(o_aimqry_act.this, R.id.i_layout_qrymsctr,true);
					
				}
				break ;
			}
			
			case R.id.i_btn_qrymsdochecked:
			{
				// Switching to the checked tab swaps which views are visible and rebuilds the
				// checked list, so it reflects checks made since it was last shown.
				if ( g_showdochecklst == true )
				{
					g_showdochecklst = false ;
					o_obvevel.p_setviewbackground(o_aimqry_act.this, R.id.i_btn_qrymsdocheck,R.drawable.pageuncheck);
					o_obvevel.p_setviewbackground(o_aimqry_act.this, R.id.i_btn_qrymsdochecked,R.drawable.pagecheck);
					o_obvevel.p_setviewvisible(o_aimqry_act.this, R.id.i_lv_msmslst,false);
					o_obvevel.p_setviewvisible(o_aimqry_act.this, R.id.i_lv_mslstchecked,true);
					o_obvevel.p_setviewvisible(o_aimqry_act.this, R.id.i_layout_groupctrex,false);
					o_obvevel.p_setviewvisible(o_aimqry_act.this, R.id.i_layout_qrymsctr,false);
					o_obvevel.p_setviewvisible(o_aimqry_act.this, R.id.i_layout_checkedhint,true);
					 
					
					p_showmslstchecked();
				}
				break ;
			}
			
			case R.id.i_imgbtn_clearinput:
			{
				o_obvevel.p_setviewshowtext(o_aimqry_act.this, R.id.i_edt_qrykey, "");
				p_showgroupinfo( o_runinfo.g_mslst.g_firgroup) ;
				break ;
			}
			
			case R.id.i_btn_qrymsclscheck:
			{
			
				// Clears checks at every level: on all objects, on every main list row that is
				// shown, and in the checked list and its count label. The lists then agree with
				// g_mslst.
				for ( int v_j = 0 ; v_j < o_runinfo.g_mslst.f_getmsobjnum() ; v_j ++)
				{
			    	o_msobj  v_msobj = o_runinfo.g_mslst.f_getmsobjbyidx(v_j) ;
			    	v_msobj.g_checkstate = false ;
			    	
				}
				
				
				for ( int v_i = 0 ; v_i < g_listview_ex.g_listdata.size() ; v_i ++)
			    {
					g_listview_ex.g_listdata.get(v_i).put("itemflag", 0);						
				   
			    }
				
				g_listview_ex.notifyDataSetChanged();
				
				
				g_lstmschecked_ex.g_listdata.clear();
				g_lstmschecked_ex.notifyDataSetChanged();
				
				o_obvevel.p_setviewshowtext(o_aimqry_act.this,R.id.i_lbs_qrymschecknum,"     选中数量[0]");
				
				
				break ;
			}
			
			case R.id.i_imgbtn_mscheck:
			{
				// Select-all acts only on item rows now in the main list, so after a search it
				// checks or unchecks just the matches. Group rows and items elsewhere are left as
				// they were.
				if ( g_msallcheck == true)
				{
					g_msallcheck = false ;
       				o_obvevel.p_setviewbackground(o_aimqry_act.this, R.id.i_imgbtn_mscheck,R.drawable.secuncheck);
       				
       				for ( int v_i = 0 ; v_i < g_listview_ex.getCount() ; v_i ++ )
       				{
       					if ( ((Integer)g_listview_ex.g_listdata.get(v_i).get("itemtype")) == 1  )
	       				{
							g_listview_ex.g_listdata.get(v_i).put("itemflag", 0);
			   
			    			String v_msid = (String) g_listview_ex.g_listdata.get(v_i).get("itemparam") ;
				  
				    		o_msobj  v_msobj = o_runinfo.g_mslst.f_getmsobjbymsid(v_msid) ;
		   
		                    v_msobj.g_checkstate = false ;
		                   
	       				}
			
       				}
       				
       				g_listview_ex.notifyDataSetChanged();
				}
				else
				{
					g_msallcheck = true ;
       				o_obvevel.p_setviewbackground(o_aimqry_act.this, R.id.i_imgbtn_mscheck,R.drawable.seccheck);
       				
       				for ( int v_i = 0 ; v_i < g_listview_ex.getCount() ; v_i ++ )
       				{
       					if ( ((Integer)g_listview_ex.g_listdata.get(v_i).get("itemtype")) == 1  )
       				    {
       					
			                g_listview_ex.g_listdata.get(v_i).put("itemflag", 1);
			   
			                String v_msid = (String) g_listview_ex.g_listdata.get(v_i).get("itemparam") ;
				  
				            o_msobj  v_msobj = o_runinfo.g_mslst.f_getmsobjbymsid(v_msid) ;
		   
		                    v_msobj.g_checkstate = true ;
       				    }	
       				}
       				
       				g_listview_ex.notifyDataSetChanged();
				}         	
				
				break ;
			}
 
			case R.id.i_img_groupup:
			{
				// Needs at least two entries on the trail. Both pops are needed because
				// p_showgroupinfo pushes the group it shows again. For example, a trail of [top,
				// A, B] pops B and A, shows A, and ends as [top, A].
				if (  g_showgroup.size() > 1 )
				{
					String v_topgroupstr = g_showgroup.pop() ;
					String v_secgroupstr = g_showgroup.pop() ; 
					
					p_showgroupinfo(v_secgroupstr);;
				}
				break ;
			}
			
			
			// Both buttons finish with an empty result string; the checked items stay in the
			// shared g_mslst state for the caller to read.
			case R.id.i_btn_qrymsok:
			{
				o_intent.p_finishactivity(o_aimqry_act.this, 2001 , "");	
				break ;
			}
			
			case R.id.i_btn_qrymscancle:
			{
				o_intent.p_finishactivity(o_aimqry_act.this, 2002 , "");
				break ;
			}
			

			
		  }
		}
	}
	
	
    private class o_ondialogclick_btn implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface a_dialog, int a_id) 
        {
			
        	// Closes the dialog first, then reads the type and parameter it was opened with, such
        	// as "carmenu#<id>" from the long-press menu.
        	a_dialog.dismiss();
        	
    		String  v_sectyp = o_dialog.f_getdialogtype() ;
    		String  v_secparam = o_dialog.f_getdialogparam();
    		
			v_sectyp. equals("carmenu") ;
			
        }
    }
	
    private class o_onitemclick implements AdapterView.OnItemClickListener
    {

		@Override
		public void onItemClick(AdapterView<?> parent, View a_view, int a_position, long a_id)
		{
			if ( parent.getId() == R.id.i_lv_msmslst )
			{
				// An item row toggles both itemflag and the object's g_checkstate, then redraws
				// the list. A group row instead opens that group by passing its group string,
				// which also pushes it onto the trail.
				if ( (Integer)g_listview_ex.g_listdata.get(a_position).get("itemtype") == 1 )
				{
				
					if ( (Integer)g_listview_ex.g_listdata.get(a_position).get("itemflag") == 0 )
				    {
					
				    	g_listview_ex.g_listdata.get(a_position).put("itemflag", 1);
				    
				    	String v_msid = (String) g_listview_ex.g_listdata.get(a_position).get("itemparam") ;
					  
				    	o_msobj  v_msobj = o_runinfo.g_mslst.f_getmsobjbymsid(v_msid) ;
			   
				    	v_msobj.g_checkstate = true ;
				    	g_listview_ex.notifyDataSetChanged();
				    }
				    else
				    {
				    
				    
					
					    g_listview_ex.g_listdata.get(a_position).put("itemflag", 0);
					    
					    String v_msid = (String) g_listview_ex.g_listdata.get(a_position).get("itemparam") ;
						  
					    o_msobj  v_msobj = o_runinfo.g_mslst.f_getmsobjbymsid(v_msid) ;
				   
					     v_msobj.g_checkstate = false ;
					     
					  	g_listview_ex.notifyDataSetChanged();

				    }
				
			    }
				else
				{
					String v_secgroupstr = (String)g_listview_ex.g_listdata.get(a_position).get("itemparam") ; 
					
					p_showgroupinfo(v_secgroupstr);
				}
				
			}
			
			if ( parent.getId() == R.id.i_lv_mslstchecked)
			{
			}
			
			
		}
		
    }
    
    
    private class o_onitemlongclick implements AdapterView.OnItemLongClickListener
    {
    	public boolean onItemLongClick(AdapterView<?> parent, View a_view, int a_position, long a_id)
    	{
    		// The item menu opens only when the intent parameter is "0" and the row is an item.
    		// The menu type string "carmenu#<id>" carries the item id. The app code picks the
    		// shorter option list. The row is read from the list that was pressed, the main one
    		// or the checked one.
    		o_listview_ex v_listview_ex = (o_listview_ex) parent.getAdapter() ;
    		if ( (g_paramdata.equals("0")) && ( (Integer)v_listview_ex.g_listdata.get(a_position).get("itemtype") == 1) )
		    {
    			
    			
				String v_carid = (String)v_listview_ex.g_listdata.get(a_position).get("itemparam");
				
				if (o_runinfo.g_appcode.equals("800004"))
				    o_dialog.p_showsecitem(o_aimqry_act.this, "carmenu#"+v_carid,v_listview_ex.g_listdata.get(a_position).get("itemtext").toString(),"立即定位#历史轨迹", g_ondialogclick_btn ) ;
				else
				    o_dialog.p_showsecitem(o_aimqry_act.this, "carmenu#"+v_carid,v_listview_ex.g_listdata.get(a_position).get("itemtext").toString(),"立即定位#历史轨迹#居中显示#图像拍照#语音监听#断油断电#恢复油电", g_ondialogclick_btn ) ;
				//菜单已打开，长按已处理，不再当作点击
				return true ;
	    	
		    }
			
			return false ;
		}
    }
	
    
    private class o_textwathcer implements TextWatcher
    {

		@Override
		public void afterTextChanged(Editable a_editable) {
		
			
		}

		@Override
		public void beforeTextChanged(CharSequence a_text, int a_start, int a_count,
				int a_after) {
		
			
		}

		@Override
		public void onTextChanged(CharSequence a_text, int a_start, int a_before,
				int a_count) {
            // Runs on every edit. A trimmed, non-empty key shows search results. An empty or
            // all-space key returns to the top group, which clears the trail.
            String v_qrykey = g_qrymskeyedt.getText().toString().trim();
			
			if ( v_qrykey.equals("") == false  )
			{
			   p_showqrymslst(v_qrykey);
			}
			else
			{
				p_showgroupinfo( o_runinfo.g_mslst.g_firgroup );
			}
			
		}
    	
    }
    

	
}
