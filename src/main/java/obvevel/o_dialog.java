/*
 * Shows and tracks the app's dialogs through static state shared by all callers. Each show method
 * that takes a type stores it in g_dialogtype, and the click listeners read it back with
 * f_getdialogtype and f_getdialogparam to tell which dialog fired; the last dialog shown wins.
 * Three static slots each hold at most one dialog: an indeterminate progress dialog, a horizontal
 * progress dialog driven by a timeout thread, and a custom-layout dialog whose views are read and
 * written by id. Showing into a filled slot dismisses the old dialog first.
 */
package obvevel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class o_dialog 
{
	/**
	 * Used only by p_showmessage_test; set it with p_initshowmessage_test before that call.
	 */
	private static Context           g_context=null;                  //全局上下文
	private static  AlertDialog      g_inputalert;                    //输入对话框
	private static  EditText         g_inputtext;                     //输入框
	private static  AlertDialog      g_alertdialog;                   //客户化的对话框
	private static ProgressDialog    g_processdialog;                 //表示进度对话框
	private static ProgressDialog    g_processdialog_ex;              //可以显示进度条
	/**
	 * May hold "type#param": part 1 is the type and part 2 a parameter for the listener.
	 */
	private static String            g_dialogtype="";                 //当前对话框类型兼对话框参数 
	/**
	 * Shared with the timeout thread of p_showproessdialog: 1 keeps it running, and 0 (set by
	 * p_closeproessdialog or the timeout) stops it.
	 */
	private static int               g_processbarflag=0;              //进度条标志，0表示不提交，1表示正在提交数据
	
	//构造函数
	public o_dialog()
	{
	}
	
	//说明：初始化对话框
	public static void p_initshowmessage_test(Context a_context)
	{
		g_context=a_context;
	}
	public static void p_showmessage_test(String a_hintstr)
	{
		// 创建一个提示框的Builder
		AlertDialog.Builder v_builder = new AlertDialog.Builder(g_context);
		v_builder.setTitle("提示").setMessage(a_hintstr).setCancelable(false).setPositiveButton("确定",
				// 注册一个确定按钮的单击事件
				new DialogInterface.OnClickListener() 
		        {
					public void onClick(DialogInterface a_dialog, int a_id) 
					{
					}
			    }
		);
		AlertDialog v_alert = v_builder.create();
		v_alert.show();
	}
	
	//说明：只是提示信息
	public static void p_showmessage(Context a_context,String a_hintstr)
	{
		// 创建一个提示框的Builder
		AlertDialog.Builder v_builder = new AlertDialog.Builder(a_context);
		// Not cancelable, which also blocks outside touches, so only the OK button closes it.
		v_builder.setTitle("提示").setMessage(a_hintstr).setCancelable(false).setPositiveButton("确定",
				// 注册一个确定按钮的单击事件
				new DialogInterface.OnClickListener() 
		        {
					public void onClick(DialogInterface a_dialog, int a_id) 
					{
					}
			    }
		);
		AlertDialog v_alert = v_builder.create();
		v_alert.setCanceledOnTouchOutside(false);
		v_alert.show();
	}

	//说明：只是提示信息
	public static void p_showmessage(Context a_context,String a_dialogtype,String a_hintstr,DialogInterface.OnClickListener a_onclickenent)
	{
		g_dialogtype=a_dialogtype;
		AlertDialog.Builder v_builder = new AlertDialog.Builder(a_context);
		// The caller's listener receives BUTTON_POSITIVE and reads g_dialogtype to know which
		// message was closed.
		v_builder.setTitle("提示").setMessage(a_hintstr).setCancelable(false).
		setPositiveButton("确定",a_onclickenent);
		AlertDialog v_alert = v_builder.create();
		v_alert.show();
	}
	
	//说明：提示是否的对话框
	public static void p_showmessage_check(Context a_context,String a_dialogtype,String a_hintstr,DialogInterface.OnClickListener a_onclickenent)
	{
		g_dialogtype=a_dialogtype;
		AlertDialog.Builder v_builder = new AlertDialog.Builder(a_context);
		// Both buttons share one listener, which tells them apart by BUTTON_POSITIVE and
		// BUTTON_NEGATIVE.
		v_builder.setTitle("提示").setMessage(a_hintstr).setPositiveButton("是", a_onclickenent).setNegativeButton("否", a_onclickenent);
        AlertDialog v_alert = v_builder.create();
        v_alert.show();   		
	}
	public static void p_showmessage_check(Context a_context,String a_dialogtype,String a_hintstr,String a_lbtndesc,String a_rbtndesc,DialogInterface.OnClickListener a_onclickenent)
	{
		g_dialogtype=a_dialogtype;
		AlertDialog.Builder v_builder = new AlertDialog.Builder(a_context);
		// The left label goes on the positive button and the right label on the negative one.
		v_builder.setTitle("提示").setMessage(a_hintstr).setPositiveButton(a_lbtndesc, a_onclickenent).setNegativeButton(a_rbtndesc, a_onclickenent);
        AlertDialog v_alert = v_builder.create();
        v_alert.show();   		
	}
	
	//带输入文本框的警告
    public static void P_showmessage_input(Context a_context,String a_dialogtype,String a_hintstr,String a_inputhint,DialogInterface.OnClickListener a_onclickenent)
    {    
    	g_dialogtype=a_dialogtype;
        // Kept static so the listener can read the typed text through f_dialoginputtext after the
        // click.
        g_inputtext=new EditText(a_context);
        g_inputtext.setHint(a_inputhint);
        g_inputalert=new AlertDialog.Builder(a_context).setTitle(a_hintstr).setView(g_inputtext).setPositiveButton("确定", a_onclickenent).setNegativeButton("取消",a_onclickenent).create();        

        g_inputtext.setText("");
        g_inputalert.show();	          
    }
    public static String f_dialoginputtext()
    {
    	// Before any input dialog this returns an empty string; afterwards it returns the text of
    	// the last input dialog, even after it has closed.
    	if (g_inputtext!=null)
    	{
    	    return g_inputtext.getText().toString();	
    	}
    	else
    	{
    	    return "";	
    	}
    }
    
	//说明：提示延时信息
	public static void p_showmessage_delay(Context a_context,String a_hintstr,int a_delaytime)
	{
		//Toast 只认长、短两种时长：超过 2 秒的用长的
		Toast v_toast=Toast.makeText(a_context, a_hintstr,a_delaytime>2 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
		v_toast.setGravity(Gravity.BOTTOM, 0, 0);
		v_toast.show();
	}
    
	//说明：显示一个二次列表项 secitemstr#secitemstr#...
	public static void p_showsecitem(Context a_context,String a_sectype,String a_title,String a_secitemstr,DialogInterface.OnClickListener a_onclickevent)
	{
		g_dialogtype=a_sectype;
		// For "A#B#C" the list shows three rows: A, B and C.
		String[] v_tmpstrarray=a_secitemstr.split("#");
		AlertDialog.Builder v_builder =new AlertDialog.Builder(a_context);
		// -1 preselects no row; the listener gets the row index (0, 1, 2…) on a pick and
		// BUTTON_POSITIVE for the button labelled 取消.
		v_builder.setTitle(a_title).setSingleChoiceItems(v_tmpstrarray,-1,a_onclickevent).setPositiveButton("取消",a_onclickevent);
		AlertDialog v_alert = v_builder.create();
		v_alert.show();
	}
	
	//说明：获取对话框的类型
	public static String f_getdialogtype()
	{
		// Part 1 of g_dialogtype split on "#", as o_exstring.f_getSepText numbers the parts.
		return o_exstring.f_getSepText(g_dialogtype, "#",1);
	}
	
	//获取对话框的参数
	public static String f_getdialogparam()
	{
		// Part 2 of the same string, the parameter a caller appended after "#".
		return o_exstring.f_getSepText(g_dialogtype, "#",2);
	}
	
	//说明：显示一个进度条对话框
	public static void p_showproessdialog_cancel(Context a_context,String a_dialogtype,String a_hintstr,DialogInterface.OnClickListener a_onclickenent)
	{
		
		g_dialogtype=a_dialogtype;
		// Reusing the one indeterminate slot, the earlier dialog is dismissed before the new one
		// replaces it.
		if (g_processdialog!=null)
		{
			g_processdialog.dismiss();
		}
	    g_processdialog=new ProgressDialog(a_context);
		g_processdialog.setTitle("提示");
		g_processdialog.setIndeterminate(true);
		g_processdialog.setMessage(a_hintstr);
		// The back key cancels without calling the listener; only the 取消 button reaches
		// a_onclickenent.
		g_processdialog.setCancelable(true);
        	
		g_processdialog.setButton("取消",a_onclickenent);
	    g_processdialog.setCanceledOnTouchOutside(false);
		g_processdialog.show();	
	}
	
	//说明：关闭进度条
	public static void p_closeproessdialog()
	{
		// Clearing the flag ends the timeout thread's loop at its next check, so no timeout
		// message is sent.
		g_processbarflag=0;
	    if (g_processdialog_ex!=null)
	    {
	    	g_processdialog_ex.dismiss();
	    }
	}
    //说明，进度条，会显示多大的进度，取消后会出现的hander的取值	
	public static void p_showproessdialog(Context a_context,String a_dialogtype,final int a_maxdelay,final String a_funcode,final Handler a_handler)
	{
		g_dialogtype=a_dialogtype;
	    if (g_processdialog_ex!=null)
	    {
	    	g_processdialog_ex.dismiss();	    	
	    }
	    g_processdialog_ex=new ProgressDialog(a_context);
	    g_processdialog_ex.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
	    g_processdialog_ex.setTitle("请稍候...");
	    g_processdialog_ex.setProgress(0);
	    g_processdialog_ex.setMax(100);
	    g_processdialog_ex.setIndeterminate(false);
	    g_processdialog_ex.setCancelable(false);
	    g_processdialog_ex.setCanceledOnTouchOutside(false);  
	    g_processbarflag=1;
	    g_processdialog_ex.show();
	    
	    // a_maxdelay is in seconds, so 5 gives 5000 ms.
	    final int v_maxval=a_maxdelay*1000;
	    //本线程只管自己的进度框：进度框关闭后又为下一个请求打开时，旧线程就此结束
	    final ProgressDialog v_processdialog=g_processdialog_ex;
	    final Thread v_threadobj=new Thread()
	    {
			@Override
			public void run()
			{
				int  v_process=0;
				int  v_curvalue=0;
				
				try
				{
					// Each pass adds 100 ms and one progress step. For 5000 the loop runs 51
					// times, about 5.1 s, and leaves progress at 51 of the max 100, so the bar
					// fills only for a delay near 10 s.
					while (v_process<=v_maxval && g_processbarflag==1 && g_processdialog_ex==v_processdialog)
					{
						v_process+=100;
						v_curvalue+=1;
					    g_processdialog_ex.setProgress(v_curvalue);
						Thread.sleep(100);
					}
					// Reached with the flag still 1 and the same dialog only when time ran out.
					// The request is cancelled, and a_handler gets what 1000 carrying funcode,
					// resflag "0" and a timeout error in resdata.
					if (g_processbarflag==1 && g_processdialog_ex==v_processdialog)
					{
						g_processbarflag=0;
						o_httpreq.p_canclehttpreq();
						Bundle v_bundle=new Bundle();
						v_bundle.putString("funcode", a_funcode);
				    	v_bundle.putString("resflag", "0");
				    	v_bundle.putString("resdata", "<errinfo>网络访问超时</errinfo>");
				    	Message v_msg=new  Message();
				    	v_msg.setData(v_bundle);
				    	v_msg.what=1000;
				    	a_handler.sendMessage(v_msg);
						g_processdialog_ex.cancel();
					}
				}
		    	catch(InterruptedException v_interrupted)
				{
		    		// An interrupt closes the dialog without sending the timeout message.
		    		g_processdialog_ex.cancel();
				}
			}
	    };
	    v_threadobj.start();
	}
	 
	//说明：显示进度条对话框
	public static void p_showproessdialog_cancel(Context a_context,String a_hintstr)
	{
		// Uses the same slot as the listener version, so p_hideproessdialog closes whichever of
		// them was shown last.
		if (g_processdialog!=null)
		{
			g_processdialog.dismiss();
		}
	    g_processdialog=new ProgressDialog(a_context);	    
		g_processdialog.setTitle("请稍候......");
		g_processdialog.setIndeterminate(true);
		g_processdialog.setMessage(a_hintstr);
		g_processdialog.setCancelable(true);
			
		g_processdialog.show();		
	}
		    			
	//说明：显示进度条对话框
	public static void p_showproessdialog(Context a_context,String a_hintstr)
	{
		if (g_processdialog!=null)
		{
			g_processdialog.dismiss();
		}	    
		g_processdialog=ProgressDialog.show(a_context,"提示",a_hintstr,true,true);
	}
	
	//说明：取消进度条对话框
	public static void p_hideproessdialog()
	{
		if (g_processdialog!=null)
		{
			g_processdialog.dismiss();
		}
	}
	
	//说明：关闭警告框	
	public static void p_hidealertdialog()
	{
		if (g_alertdialog!=null)
		{
			g_alertdialog.dismiss();
		}
	}
	
	//说明：为某一个控件注册点击事件	
	public static void p_setcustdialogviewclick(int a_viewrid,View.OnClickListener a_onclickenent)
	{
		// Looks up the id in the dialog from p_showcustdialogact or p_showcustdialog, and does
		// nothing if none has been shown.
		if (g_alertdialog!=null)
		{
			View v_view=g_alertdialog.findViewById(a_viewrid);
			v_view.setOnClickListener(a_onclickenent);
		}	
	}
	
	//说明：设置控件的对话框中的值根据ID	
	public static void p_setcustdialogviewtext(int a_viewrid,String a_textstr)
	{
		if (g_alertdialog!=null)
		{
			View v_view=g_alertdialog.findViewById(a_viewrid);
		    // Only TextView or EditText content is set; any other view, or an id not found, is
		    // left alone.
		    if (v_view instanceof TextView)
		    {
		    	TextView v_txtview=(TextView)v_view;
		    	v_txtview.setText(a_textstr);
		    }
		    if (v_view instanceof EditText)
		    {
		    	EditText v_txtview=(EditText)v_view;
		    	v_txtview.setText(a_textstr);
		    }
		}
    }
	
	//说明：从控件的值获取中
	public static  String f_getcustdialogviewtext(int a_viewrid)
	{
		// Stays "" when no custom dialog exists or the id doesn't name a text view.
		String v_rsstr="";
		
		if (g_alertdialog!=null)
		{
			View v_view=g_alertdialog.findViewById(a_viewrid);
		    if (v_view instanceof TextView)
		    {
		    	TextView v_txtview=(TextView)v_view;
		        v_rsstr=v_txtview.getText().toString();
		    }
		    if (v_view instanceof EditText)
		    {
		    	EditText v_txtview=(EditText)v_view;
		        v_rsstr=v_txtview.getText().toString();
		    }
		}
	    
		return v_rsstr;
	}	   
	
	//说明：关闭弹出框	
	public static void p_closecustdialogact()
	{
		if (g_alertdialog!=null)
		{
			// Dismisses without clearing g_alertdialog.
			g_alertdialog.dismiss();
		}
	}
	
	//说明：显示弹出框	
	public static void p_showcustdialogact(Activity a_activity,int a_layout_cust)
	{
		if (g_alertdialog!=null)
		{
			g_alertdialog.dismiss();
		}	
		final LayoutInflater v_layout = a_activity.getLayoutInflater();
		// Inflated only to give the builder a view. After show, setContentView inflates the layout
		// again and replaces the window content, and that copy is what the id lookups find.
		final View v_customview = v_layout.inflate(a_layout_cust, null);
		final AlertDialog.Builder v_builder = new AlertDialog.Builder(a_activity);
		v_builder.setView(v_customview);		
	    g_alertdialog = v_builder.create();
	    g_alertdialog.setCanceledOnTouchOutside(false);
	    g_alertdialog.show();
	    g_alertdialog.getWindow().setContentView(a_layout_cust);	
	}
	
	public static void p_showcustdialog(Activity a_activity,int a_layout_cust,int a_id_linelayout,String a_hintstr,android.view.View.OnClickListener a_onclickenent)
	{
		
		final LayoutInflater v_layout = a_activity.getLayoutInflater();
		final View v_customview = v_layout.inflate(a_layout_cust, null);
		final AlertDialog.Builder v_builder = new AlertDialog.Builder(a_activity);
		v_builder.setView(v_customview);
		v_builder.setTitle(a_hintstr);
		LinearLayout v_linelayout;
		LinearLayout v_btnlayout;
		ImageButton  v_imagebutton;
		Button       v_button;
		View         v_layoutview;
		View         v_btnview;
		//取消按钮
		v_builder.setNegativeButton("取消",null);
		if (g_alertdialog!=null)
		{
			g_alertdialog.dismiss();
		}	
		
	    g_alertdialog = v_builder.create();
	    g_alertdialog.show();
	    g_alertdialog.getWindow().setContentView(a_layout_cust);	
	    
	    // Walks exactly two levels: each LinearLayout child of this layout, then that child's
	    // direct children. Buttons placed directly in the outer layout or nested deeper get no
	    // listener.
	    v_linelayout=(LinearLayout)g_alertdialog.findViewById(a_id_linelayout);
	    for(int v_i=0;v_i<v_linelayout.getChildCount();v_i++)
		{	
			v_layoutview=v_linelayout.getChildAt(v_i);
			if (v_layoutview instanceof LinearLayout)
			{
			    v_btnlayout=(LinearLayout)v_layoutview;
			    for(int v_j=0;v_j<v_btnlayout.getChildCount();v_j++)
				{
					v_btnview=v_btnlayout.getChildAt(v_j);
					//判断是否为各种按钮对象
					if (v_btnview instanceof ImageButton)
					{	
					    v_imagebutton=(ImageButton)v_btnview;
					    v_imagebutton.getBackground().setAlpha(255);
					    v_imagebutton.setOnClickListener(a_onclickenent);
					    // Dims the background to alpha 50 while pressed and restores 255 on
					    // release.
					    v_imagebutton.setOnTouchListener(new View.OnTouchListener() 
					    {	
							@Override
							public boolean onTouch(View a_view,MotionEvent a_event)
							{
							    ImageButton v_imgbtn_test=(ImageButton)a_view;
							    
								if (a_event.getAction()== MotionEvent.ACTION_DOWN)
				    		    {
				    			    v_imgbtn_test.getBackground().setAlpha(50);
				    			    v_imgbtn_test.invalidate();
				    		    }
				    		    else if (a_event.getAction()== MotionEvent.ACTION_UP)
				    		    {
				    			    v_imgbtn_test.getBackground().setAlpha(255);
				    			    v_imgbtn_test.invalidate();
				    		    }
								
								//不消费触摸事件，点击事件照常触发
								return false;
							}
					    });
					}
					// ImageButton is not a Button subclass, so a child matches at most one of the
					// two branches.
					if (v_btnview instanceof Button)
					{	
					    v_button=(Button)v_btnview;
					    
					    v_button.setOnClickListener(a_onclickenent);
					} 
				}  
			}
		}
			
	}
		
}
