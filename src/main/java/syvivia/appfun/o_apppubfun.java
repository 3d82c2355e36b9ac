/*
 * Sends requests in the background after appending the client's identity fields as tag pairs to
 * the caller's payload: client key, phone IMEI, IMSI, user id, user name, esid, and the fixed
 * phone type "android". The values come from o_runinfo at call time. o_httpreq then sends the
 * request under the service code, with the handler passed through. Both methods build the same
 * string.
 */
package syvivia.appfun;

import android.os.Handler;

import obvevel.o_httpreq;

public class o_apppubfun {

	
	 // 異步提交請求
	public static void p_asynchttpreq(String a_sercode , String a_reqdata, Handler a_handler)
	{
		String v_reqdata =  a_reqdata + "<clientkey>"+o_runinfo.clientkey+"</clientkey><imei>" + o_runinfo.g_phoneimei +"</imei><imsi>"
         +o_runinfo.imsi +"</imsi>" + "<userid>"+o_runinfo.g_userid+"</userid><username>"+o_runinfo.g_username+"</username><esid>" + o_runinfo.g_esid + "</esid>" +"<phonetype>android</phonetype>";  
		o_httpreq.p_asynchttpreq(a_sercode,v_reqdata,a_handler);
	}
	
	   // 異步提交請求
	public static void f_asynchttpreq(String a_sercode , String a_reqdata, Handler a_handler)
	{
		String v_reqdata =  a_reqdata + "<clientkey>"+o_runinfo.clientkey+"</clientkey><imei>" + o_runinfo.g_phoneimei +"</imei><imsi>"
         +o_runinfo.imsi +"</imsi>" + "<userid>"+o_runinfo.g_userid+"</userid><username>"+o_runinfo.g_username+"</username><esid>" + o_runinfo.g_esid + "</esid>" +"<phonetype>android</phonetype>";  
		o_httpreq.p_asynchttpreq(a_sercode,v_reqdata,a_handler);
		
	}
	
	
	
}
