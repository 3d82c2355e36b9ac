/*
 * Wraps Android Intents to start activities with one string passed under the extra key
 * "PARAMDATA", to read that string back, and to hand a string result to the previous activity. It
 * also opens the system content picker, dialer and SMS composer. Results of activities started for
 * a result arrive in the caller's onActivityResult.
 */
package obvevel;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class o_intent {
	
	//显示指定activity
	public static void p_showactivity(Activity a_curactivity,Class<?> cls, String a_paramstr) {
		
		Intent v_intent = new Intent(a_curactivity, cls);
		v_intent.putExtra("PARAMDATA", a_paramstr);
		a_curactivity.startActivity(v_intent); //显示指定activity

	}
	//显示指定activity
	public static void p_showactivity(Activity a_curactivity,Class<?> cls) {
		
		Intent v_intent = new Intent(a_curactivity, cls);
		a_curactivity.startActivity(v_intent); //显示指定activity

	}
	//获取intent参数
	public static String f_getintentparam(Activity a_curactivity) {
		
		Intent intent = a_curactivity.getIntent();
		// Returns null when the activity was started without PARAMDATA, for example by the
		// two-argument p_showactivity.
		return intent.getStringExtra("PARAMDATA");

	}
	
	//显示指定activity并返回
	public static void p_showactivityforresult(Activity a_curactivity,Class<?> cls, String a_paramstr) {
		
		Intent v_intent = new Intent(a_curactivity, cls);
		v_intent.putExtra("PARAMDATA", a_paramstr);
		// Request code 0 is fixed here and is also used by p_sysact_content, so onActivityResult
		// cannot tell those two results apart by code.
		a_curactivity.startActivityForResult(v_intent,0); //显示指定activity

	}
	
	//显示指定activity并返回
	public static void p_showactivityforresult(Activity a_curactivity,Class<?> cls, int a_reqcode, String a_paramstr) {
		
		Intent v_intent = new Intent(a_curactivity, cls);
		v_intent.putExtra("PARAMDATA", a_paramstr);
		a_curactivity.startActivityForResult(v_intent, a_reqcode); //显示指定activity

	}
	
	//结束当前activity
	public static void p_finishactivity(Activity a_curactivity) {
		
		a_curactivity.finish();

	}

	//结束当前activity并返回前一个activity
	public static void p_finishactivity(Activity a_curactivity, int a_resultcode, String a_paramstr){
		  //通过Intent对象返回结果，必须要调用一个setResult方法，
		  //setResult(resultCode, data);第一个参数表示结果返回码
		  //第二个参数即为向上一个页面传递的数据
		   Intent v_intent= a_curactivity.getIntent();
		   // Reuses the Intent that started this activity, so the result also carries its other
		   // extras, with PARAMDATA replaced by a_paramstr.
		   v_intent.putExtra("PARAMDATA", a_paramstr);
		   a_curactivity.setResult(a_resultcode,v_intent);   

		   // setResult must come before finish for the code and data to reach the caller.
		   a_curactivity.finish();  
		 }  
	
	//返回值类取参数
	public static String f_getresultparamstr(Intent a_intent){
	       // Returns null when the result carries no PARAMDATA extra.
	       return a_intent.getStringExtra("PARAMDATA");  
	   }
	
	/* 读取手机联系人 */   
	public static void p_sysact_content(Activity a_curactivity){
        Intent v_intent = new Intent();  
        v_intent.setAction(Intent.ACTION_GET_CONTENT);  
        // Started for a result, so the picked item comes back to the caller's onActivityResult.
        v_intent.setType("vnd.android.cursor.item/phone");  
        a_curactivity.startActivityForResult(v_intent,0);  

	   }
	
	/* 进行拨打电话 */
	public static void p_sysact_dial(Activity a_curactivity, String a_phonenumber){
        Intent v_intent = new Intent();   
        // The number is joined into the URI as given; ACTION_DIAL only opens the dialer with it
        // filled in and places no call.
        Uri uri = Uri.parse("tel:"+a_phonenumber);  
        v_intent.setAction(Intent.ACTION_DIAL);  
        v_intent.setData(uri);  
        a_curactivity.startActivity(v_intent);  

	   }
	
	/* 发送短信 */
	public static void p_sysact_sms(Activity a_curactivity, String a_sms, String a_phonenumber){
		Intent v_intent = new Intent();
		Uri uri = Uri.parse("smsto:"+a_phonenumber);
	    v_intent.setAction(Intent.ACTION_SENDTO); //设置动作：向……发送短信
	    v_intent.setData(uri);  //收信号码
	    // "sms_body" is the extra that messaging apps read as the prefilled message text.
	    v_intent.putExtra("sms_body", a_sms);  //发送的内容
	    a_curactivity.startActivity(v_intent);
	}
}
