/*
 * Downloads and installs a newer package of the app. p_appupdate records the context, server
 * prefix, app code and local version, then deletes any earlier download in the app's files
 * directory. It then either asks for a version XML or starts the package download at once, both
 * through o_httpreq with g_httphandler as the callback. The handler compares versions and then
 * either asks the user or downloads, and on a what-1 message starts installation. g_updateflag
 * gates the handler, and installation runs on a worker thread that first checks the package
 * signature against the running app.
 */
package obvevel;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

//App升级包下载处理
public class o_appupdate 
{
	private Context                 g_context;                   //当前上下文
	private String                  g_appvercode="";             //app版本编码
	private String                  g_appverdate="";             //app版本日期
	private String                  g_appcode="";                //app应用编码
	private String                  g_urlser="";                 //远程urlser
	private String                  g_updatelocpath="";          //升级包的本地路径
	private String                  g_updatelocfile="";          //升级包文件名
	/**
	 * Set to 1 when an update starts or the user confirms it. Any click on the update dialogs sets
	 * it to 0, which makes the handler drop both kinds of message.
	 */
	private int                     g_updateflag=0;              //升级标识

	
	// 构造函数
    public o_appupdate() 
    {  	
    }
	
    //提交升级包
  	public void p_appupdate(Context a_context,String a_url,String a_appcode,String a_appvercode,String a_appverdate,int a_updatetype)
	{
  		String v_url_appverinfo="";
  		String v_updatefile="";
  		
  		g_updateflag=1;
  		g_appvercode=a_appvercode;
  		g_appverdate=a_appverdate;
  		g_appcode=a_appcode;
  		g_urlser=a_url;
  		g_context=a_context;
  		//升级包放在本应用的私有目录，别的应用不能在校验后替换它
  		g_updatelocpath=g_context.getFilesDir()+"/";
  		// For app code X1 the local file is <files dir>/appsetup_X1.apk; this one path is both the
  		// download target and the install source.
  		g_updatelocfile=g_updatelocpath+"appsetup_"+g_appcode+".apk";
  		//先新建目录
  		try 
  		{
  		    File v_file=new File(g_updatelocpath);  	
  		    if (!v_file.exists()) 
  		    { 
  		    	// An exception while creating the directory is ignored and the flow continues.
  		    	v_file.mkdirs(); 
  		    }	
  		    
  		}
  		catch (Exception ex) 
  		{	
  		}
  		//再删除已经下载的apk文件
  		File v_locfile=new File(g_updatelocfile);
  		if (v_locfile.exists()) 
  		{
  			// A leftover package from an earlier run is removed so it can't be taken for the new
  			// download.
  			v_locfile.delete();
  		}	  		  		  		    
  		//升级类型为0时先获取版本信息，否则直接下载远程的升级包
  		if (a_updatetype==0)  
  		{
  	  		//获取升级包的版本信息
			v_url_appverinfo=g_urlser+"apk"+a_appcode+"/apk"+a_appcode+".xml";
  			// For app code X1 this requests g_urlser+"apkX1/apkX1.xml", tagged "appverinfo", which
  			// is the TYPE the handler matches on.
  			o_httpreq.p_asyncgethttpres_2("appverinfo",v_url_appverinfo, g_httphandler);  		
  		}
  		else
  		{
  			// Cancel on this dialog goes to g_ondialogclick_btn, which clears g_updateflag so the
  			// handler ignores the download's later message.
  			o_dialog.p_showproessdialog_cancel(g_context,"downnewupdate","正在下载升级包",g_ondialogclick_btn);
			v_updatefile=g_urlser+"apk"+g_appcode+"/apk"+g_appcode+".apk";
			o_httpreq.p_asyncdownfile_1("appupdatefile",v_updatefile,g_updatelocfile,g_httphandler);  
  		}
 	}
  	
  	//执行安装包
  	private void p_appexecupdate()
  	{
	  	// Keeps the archive parsing in f_checkapksign off the thread that runs the handler.
	  	new Thread() 
        {
            @Override
            public void run() 
            {   
            	// A package that can't be parsed, or whose signatures differ from the installed
            	// app, is silently not installed.
            	if (!f_checkapksign(g_updatelocfile))
            	{
            		return;
            	}
            	//只放开读权限，让安装程序能读到已校验的安装包
            	new File(g_updatelocfile).setReadable(true,false);
            	Intent v_intent = new Intent(Intent.ACTION_VIEW);
                v_intent.addCategory(Intent.CATEGORY_DEFAULT);
                // NEW_TASK is required because g_context need not be an Activity.
                v_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                v_intent.setDataAndType(Uri.fromFile(new File(g_updatelocfile)),"application/vnd.android.package-archive");
                g_context.startActivity(v_intent);
                // The app exits right after handing the file to the installer.
                o_obvevel.p_exitApp(g_context);
            }
        }.start();	
  	}
  	
  	//校验安装包签名与当前应用签名一致
  	private boolean f_checkapksign(String a_apkfile)
  	{
  		try
  		{
  			PackageManager v_pm=g_context.getPackageManager();
  			PackageInfo v_apkinfo=v_pm.getPackageArchiveInfo(a_apkfile,PackageManager.GET_SIGNATURES);
  			PackageInfo v_appinfo=v_pm.getPackageInfo(g_context.getPackageName(),PackageManager.GET_SIGNATURES);
  			if (v_apkinfo==null || v_apkinfo.signatures==null || v_apkinfo.signatures.length==0
  				|| v_appinfo==null || v_appinfo.signatures==null || v_appinfo.signatures.length==0)
  			{
  				return false;
  			}
  			// Comparing as sets ignores order and duplicates: both sides must hold exactly the
  			// same distinct signatures, so an extra or missing signer fails.
  			return new HashSet<Signature>(Arrays.asList(v_apkinfo.signatures)).equals(new HashSet<Signature>(Arrays.asList(v_appinfo.signatures)));
  		}
  		catch (Exception ex)
  		{
  			// NameNotFoundException or any parse error counts as a mismatch.
  			return false;
  		}
  	}
  	
  	
  	//http请求的回调对象
  	private class o_apphandler extends Handler 
	{	  		  			  			    		
		//构造函数
		public o_apphandler()
		{			
		}
		
		public o_apphandler(Looper a_looper) 
		{
			super(a_looper);
		}
		
	    @Override
	    public void handleMessage(Message a_msg) 
	    {
	        super.handleMessage(a_msg);
	    	String v_type="";
	    	String v_doflag="";
	    	String v_resdata="";
	    	Bundle v_bundle=null;	
	    	String v_appvercode="";
	    	String v_updatetype="";
	    	String v_appupdate_url="";
	    	
	    	// what 1 while an update is active is taken as the end of the download: the progress
	    	// dialog closes and installation starts.
	    	if (a_msg.what==1 && g_updateflag==1)
	    	{
	    		o_dialog.p_hideproessdialog();
	    		p_appexecupdate();
	    	}
	    	
            if (a_msg.what==2 && g_updateflag==1)
            {
		    	//获取返回数据
		    	v_bundle=a_msg.getData();
		    	v_type= v_bundle.getString("TYPE");
		    	v_doflag=v_bundle.getString("DOFLAG");
		    	v_resdata=v_bundle.getString("RESDATA");		    	
		    			    	
		    	// Only a successful (DOFLAG "1") version-info reply is handled; any other TYPE or
		    	// a failed request falls through with no action.
		    	if (v_type.equals("appverinfo") && v_doflag.equals("1"))
		    	{
		    		//获取服务器的最新app版本信息
		    		v_appvercode=o_exstring.f_getNodeText(v_resdata,"VERCODE"); 
		    		v_updatetype=o_exstring.f_getNodeText(v_resdata,"UPDATETYPE");
		    		//判断是否大于本地的版本编码
		    		if (v_appvercode.compareToIgnoreCase(g_appvercode)>0)
		    		{
		    			// UPDATETYPE "1" downloads without asking; any other value asks the user
		    			// first.
		    			if (v_updatetype.equals("1"))
		    			{
		    				o_dialog.p_showproessdialog_cancel(g_context,"downnewupdate","正在下载升级包",g_ondialogclick_btn);
		    				v_appupdate_url=g_urlser+"apk"+g_appcode+"/"+"apk"+g_appcode+".apk";
		    				o_httpreq.p_asyncdownfile_1("appupdatefile",v_appupdate_url,g_updatelocfile,g_httphandler);
		    			}
		    			else
		    			{
		    				o_dialog.p_showmessage_check(g_context,"appupdatecheck","发现新版本，是否现在升级",g_ondialogclick_btn);		    				
		    			}	
		    		}
		    	}	    			    	    	
            } 
	    }
	    
	};
	
	
	//提示对话框点击按钮调用对象
	private class o_ondialogclick_btn implements DialogInterface.OnClickListener
	{
		@Override
		public void onClick(DialogInterface a_dialog,int a_id)
		{
			String v_updatefile="";
			String v_dialogtype=o_dialog.f_getdialogtype();
			// Cleared on every click, including cancel on the progress dialog, so pending handler
			// messages are dropped; only the positive answer to "appupdatecheck" sets it back to
			// 1.
			g_updateflag=0;
			
			if (v_dialogtype.equals("appupdatecheck") && a_id==DialogInterface.BUTTON_POSITIVE)
			{
				o_dialog.p_showproessdialog_cancel(g_context,"downnewupdate","正在下载升级包",g_ondialogclick_btn);
				v_updatefile=g_urlser+"apk"+g_appcode+"/apk"+g_appcode+".apk";
				o_httpreq.p_asyncdownfile_1("appupdatefile",v_updatefile,g_updatelocfile,g_httphandler);
				g_updateflag=1;
			}
		}	
	};
	
	/**
	 * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
	 * creates this object; that thread must have a looper, usually the main thread.
	 */
	private o_apphandler g_httphandler=new o_apphandler();             //http请求回调
    private o_ondialogclick_btn g_ondialogclick_btn=new o_ondialogclick_btn();   
}
