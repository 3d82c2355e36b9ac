/*
 * Returns the device's IMEI and IMSI through the TelephonyManager taken from the Context saved at
 * construction; the platform requires the phone-state permission for these calls.
 */
package obvevel;

import android.content.Context;
import android.telephony.TelephonyManager;

public class o_msinfo {
	
	private Context     g_context;   //取设备信息时使用

	public o_msinfo(Context a_context){

		//保存一下，设备信息的时候要用到
		g_context =  a_context;
	}
	
	//手机的IMEI
	public String f_getimei() {
	  TelephonyManager v_phonemgr = (TelephonyManager)g_context.getSystemService(Context.TELEPHONY_SERVICE);
	  return v_phonemgr.getDeviceId();

	}

	//手机卡的唯一序列号(IMSI)
	public String f_getimsi() {
		TelephonyManager v_phonemgr = (TelephonyManager)g_context.getSystemService(Context.TELEPHONY_SERVICE);
		return v_phonemgr.getSubscriberId();
		
	}
}
