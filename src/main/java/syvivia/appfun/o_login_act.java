/*
 * Login screen. It pre-fills the user id from config "lastuserid", and fills the saved password
 * when "chksavepsw" is "1", then starts an update check. Pressing login shows a progress dialog,
 * stores the id and password in o_runinfo, and sends request 100001 through
 * o_apppubfun.p_asynchttpreq. The reply reaches o_httpreqhandler, which closes the dialog. On
 * checkflag "1" it copies the session fields into o_runinfo, saves or removes the password, and
 * finishes with result 1. The back key and the exit button share the "appclosecheck" confirmation.
 * A long press on the guide image sets appfirstrun back to 0.
 */
package syvivia.appfun;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import obvevel.o_appupdate;
import obvevel.o_dialog;
import obvevel.o_exstring;
import obvevel.o_intent;
import obvevel.o_obvevel;

/**登录**
 */
public class o_login_act extends Activity {
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, so
	 * replies are handled on that thread.
	 */
	private o_httpreqhandler g_httpreqhandler=new o_httpreqhandler();
	// 账号
	private TextView g_edt_userid;
	// 密码
	private TextView g_edt_userpsw;
	// 点击事件
	private o_onclick_btn g_onclick_btn=new o_onclick_btn();
	// 弹出式消息窗口点击事件
	private o_ondialogclick_btn g_ondialogclick_btn=new o_ondialogclick_btn();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    //去除标题
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    //构建界面
	    setContentView(R.layout.o_login_act);	    
	    //赋控件变量
	    g_edt_userid=(EditText)findViewById(R.id.i_edt_userid);
	    // Both fields are declared as TextView, but they are filled from EditText views.
	    g_edt_userpsw=(EditText)findViewById(R.id.i_edt_userpsw);	    
	    // 获取登录账号
	    g_edt_userid.setText(o_runinfo.g_config.f_getstring("lastuserid", ""));	    
	    // 处理密码框显示
	    g_edt_userpsw.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
	    
	    // 绑定按钮点击事件
	    o_obvevel.p_bindeventtobtnclickbylayout(this, R.id.i_layout_bow, this.g_onclick_btn);
	    
	    // 处理保存密码事件
	    if(o_runinfo.g_config.f_getstring("chksavepsw", "0").equals("1"))
	    {
	    	// The stored password is restored only when the save flag was left on.
	    	o_obvevel.p_setcheckboxstate(this, R.id.i_chk_savepsw, true);
	    	g_edt_userpsw.setText(o_runinfo.g_config.f_getstring("lastuserpsw", ""));
	    }else{
	    	o_obvevel.p_setcheckboxstate(this, R.id.i_chk_savepsw, false);
	    }
	    // The checkbox uses the same listener as the buttons, which writes chksavepsw as soon as
	    // it is clicked, before any login.
	    o_obvevel.p_bindeventtocheckboxclick(this, R.id.i_chk_savepsw, this.g_onclick_btn);
	    
	    //绑定焦点
		if (g_edt_userid.getText().length()==0){
			// Focus goes to the first field that still needs input.
			g_edt_userid.requestFocus();	
		}else{
			g_edt_userpsw.requestFocus();
		}
		// 绑定长按事件
		o_obvevel.p_bindeventtoviewlongclick(this, R.id.i_imgbtn_guid, new o_onlongclick_btn());
		
		// 检测版本升级
		o_appupdate v_appupdate=new o_appupdate();
		v_appupdate.p_appupdate(o_login_act.this, o_runinfo.g_appupdateurl, o_runinfo.g_appcode, o_runinfo.g_appvercode, o_runinfo.g_appverdate, 0);
	}
	

	// 返回键处理
	@Override
	public boolean onKeyDown(int a_keycode, KeyEvent a_event) {
		switch (a_keycode) {
		case KeyEvent.KEYCODE_BACK:
			// 系统退出确认	
			o_dialog.p_showmessage_check(this, "appclosecheck", "是否退出系统？", g_ondialogclick_btn);					
			return false;
		}
		return super.onKeyDown(a_keycode, a_event);
	}
	
	// 按钮事件
	private class o_onclick_btn implements OnClickListener{
		@Override
		public void onClick(View a_v) {
			int v_id=a_v.getId();
			switch(v_id){
			case R.id.i_chk_savepsw:
				// 设置保存密码
				if (o_obvevel.f_getcheckboxstate(o_login_act.this, R.id.i_chk_savepsw))
				{
					// The flag takes effect immediately. The password itself is only written after
					// a successful login.
					o_runinfo.g_config.p_setstring("chksavepsw", "1");
				}else{
					o_runinfo.g_config.p_setstring("chksavepsw", "0");
				}
				break;
			case R.id.i_btn_loginok:
				// 登录系统
				o_dialog.p_showproessdialog(o_login_act.this, "dologin", 6, "100001",g_httpreqhandler);
				g_edt_userid=(TextView)findViewById(R.id.i_edt_userid);
				TextView v_edt_userpsw=(TextView)findViewById(R.id.i_edt_userpsw);				
				// 记录最后登录账号
				o_runinfo.g_config.p_setstring("lastlogid", g_edt_userid.getText().toString());
				o_runinfo.g_userid = g_edt_userid.getText().toString();
				o_runinfo.g_userpsw = v_edt_userpsw.getText().toString();
				// The values are inserted as-is. For example, id "u1" and password "p" give
				// "<userid>u1</userid><userpsw>p</userpsw>".
				String v_reqdata = "<userid>" + o_runinfo.g_userid + "</userid><userpsw>" + v_edt_userpsw.getText() + "</userpsw>";
				// The reply comes back through g_httpreqhandler, carrying funcode 100001.
				o_apppubfun.p_asynchttpreq("100001", v_reqdata, g_httpreqhandler);
				break;
			case R.id.i_btn_loginexit:
				// 系统退出
				o_dialog.p_showmessage_check(o_login_act.this, "appclosecheck", "是否退出系统？", g_ondialogclick_btn);	
				break;
			}
		}	
	}
	
	// 弹出式菜单消息框按钮点击事件
	private class o_ondialogclick_btn implements DialogInterface.OnClickListener{
		@Override
		public void onClick(DialogInterface a_dialog, int a_id) {
			a_dialog.dismiss();	
			// Dialogs of any other type are only dismissed here.
			if (o_dialog.f_getdialogtype().equals("appclosecheck")){
				if (a_id==DialogInterface.BUTTON_POSITIVE){
					//系统退出
					o_intent.p_finishactivity(o_login_act.this,0,"");
				}
			}	
		}
	}
	// 长按事件
	private class o_onlongclick_btn implements OnLongClickListener{
		@Override
		public boolean onLongClick(View a_v) {
			int v_id=a_v.getId();
			switch(v_id){
			case R.id.i_imgbtn_guid:
				// 重新进入引导界面
				o_runinfo.g_config.p_setstring("appfirstrun","0");
				o_dialog.p_showmessage_delay(o_login_act.this, " ", 1);
			}
			// Returning false leaves the long press unconsumed, so the view may also deliver a
			// normal click.
			return false;
		}
	}
	
	// 异步访问Http
	private class o_httpreqhandler extends Handler {
		// 默认构造函数
		public o_httpreqhandler() {
		}
		// 构造函数
		public o_httpreqhandler(Looper a_looper) {
			// Lets a caller choose the thread. Only the no-argument form is used here.
			super(a_looper);
		}
		// 处理异步操作数据
		@Override
		public void handleMessage(Message msg) {
			// The progress dialog is closed first, whatever the reply holds.
			super.handleMessage(msg);
			o_dialog.p_closeproessdialog();
			
			Bundle v_bundle = msg.getData();			
			String v_funcode = v_bundle.getString("funcode");
			String v_resflag = v_bundle.getString("resflag");
			String v_resdata = v_bundle.getString("resdata");
			
			// Only resflag "1" leads to funcode handling. Any other value shows the errinfo node
			// from resdata.
			if (v_resflag.equals("1")) {
				if (v_funcode.equals("100001")) {
					// 登录系统
					if (o_exstring.f_getNodeText(v_resdata, "checkflag").equals("1")) {
						// 登录成功
						o_runinfo.g_userid = o_exstring.f_getNodeText(v_resdata, "userid");
						// Session values from the reply replace those kept in o_runinfo for use
						// after login.
						o_runinfo.g_username = o_exstring.f_getNodeText(v_resdata, "username");
						o_runinfo.g_useridex = o_exstring.f_getNodeText(v_resdata, "useridex");
						o_runinfo.clientkey = o_exstring.f_getNodeText(v_resdata, "clientkey");
						o_runinfo.g_usertypecode = o_exstring.f_getNodeText(v_resdata, "usertypecode");
						o_runinfo.g_esid = o_exstring.f_getNodeText(v_resdata, "esid");						
						// 记录最后登录账号
						o_runinfo.g_config.p_setstring("lastuserid", g_edt_userid.getText().toString());
						// 保存密码
						if (o_obvevel.f_getcheckboxstate(o_login_act.this, R.id.i_chk_savepsw))
						{
							// The password comes from the field bound in onCreate, while the id is
							// read from the view looked up again at click time.
							o_runinfo.g_config.p_setstring("lastuserpsw", g_edt_userpsw.getText().toString());
						}
						else
						{
							//不保存密码时删掉以前保存的密码
							o_runinfo.g_config.p_remove("lastuserpsw");
						}
						// 跳转界面
						o_intent.p_finishactivity(o_login_act.this, 1,"");						
					} else {
						// 登录失败，弹出消息
						o_dialog.p_showmessage(o_login_act.this, o_exstring.f_getNodeText(v_resdata, "errinfo"));
						// 重新输入密码
						g_edt_userpsw.setText("");
						// On a rejected login the password is cleared and focus returns to the id
						// field.
						g_edt_userid.requestFocus();			
					}
				}
			} else {
				o_dialog.p_showmessage(o_login_act.this, o_exstring.f_getNodeText(v_resdata, "errinfo"));
			}
		}
	}
}
