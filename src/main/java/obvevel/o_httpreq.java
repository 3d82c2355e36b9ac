/*
 * Sends requests to one configured server as HTTP POST bodies encoded as GBK and reads the replies
 * as GB2312 text. It also fetches plain GET responses and downloads files to local paths. The
 * synchronous f_ methods do the network work on the calling thread and return a string or a
 * boolean. Each asynchronous p_ method runs one of them on a new thread and posts the result to
 * the caller's Handler as a Message whose Bundle carries fixed keys. p_inithttpreq must run before
 * any POST, because both POST methods read the server address it stores.
 */
package obvevel;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class o_httpreq {

	final static String c_data_charset   = "GB2312";     //默认编码
	
	/**
	 * Stays empty until p_inithttpreq sets it; both f_synchttpreq overloads read it at call time,
	 * so a later re-init affects only requests started afterwards.
	 */
	private static String g_appserurl = ""; //默认服务器地址

	private static String g_userid = ""; //用户id
	private static String g_userpsw = ""; //用户psw
	
	/**
	 * g_qryid goes up by one for each tracked request, so the first id is 1; g_lastqryid holds the
	 * one id whose reply may still be delivered, and 0 matches none.
	 */
	public  static int g_lastqryid = 0;
	public  static int g_qryid = 0;

	
	/**
	 * Stores the server address and user credentials in static fields shared by every caller in
	 * the process.
	 */
	public static void p_inithttpreq(String a_appserurl, String a_userid, String a_userpsw){
		g_appserurl = a_appserurl;
		
		g_userid = a_userid;
		g_userpsw = a_userpsw;
	}

	/**
	 * Only the String overload of p_asynchttpreq checks this; for example, with request 3 pending,
	 * cancelling sets 0 and the thread then compares 3 with 0 and posts nothing.
	 */
	public static void p_canclehttpreq(){
		g_lastqryid = 0;
	}
	
	//异步网络请求（自拼报文）
	public static void p_asynchttpreq(final String a_funcode, final StringBuilder a_sb, final Handler a_handler){
		//异步方式
		new Thread() {
			@Override
			public void run() {

				// a_sb is read only when this thread runs, so changes the caller makes to it after
				// the call can end up in the request.
				String v_resstr = o_httpreq.f_synchttpreq(a_sb);
				String v_resflag = o_exstring.f_getNodeText(v_resstr, "resflag");
				
				Bundle v_bundle = new Bundle();
				v_bundle.putString("funcode", a_funcode);
				v_bundle.putString("resflag", v_resflag);
				// The whole raw response goes under "resdata", not the extracted node.
				v_bundle.putString("resdata", v_resstr);
				
				Message v_msg = new Message();
				v_msg.setData(v_bundle); 
				// Both p_asynchttpreq overloads use 1000, so a handler tells replies apart by the
				// "funcode" entry.
				v_msg.what = 1000;
				
				a_handler.sendMessage(v_msg); // 向Handler发送消息
			}
		}.start();
	} 
	
	//异步网络请求（自动拼报文，返回值由resflag标示）
	public static void p_asynchttpreq(final String a_funcode, final String a_reqdata, final Handler a_handler){
		//请求id处理
		g_qryid ++;
		g_lastqryid = g_qryid;
		// The id taken at call time, so a second call made before this thread runs silences this
		// one.
		final int v_lastqryid = g_lastqryid;
		//异步方式并返回
		new Thread() {  
			@Override
			public void run() {  
				String v_resstr = o_httpreq.f_synchttpreq(a_funcode,a_reqdata);

				//如果当前请求id不属于已取消或已发送的则进行返回处理
				if (v_lastqryid == g_lastqryid){
					String v_resflag = o_exstring.f_getNodeText(v_resstr, "resflag");
					
					Bundle v_bundle = new Bundle();
					v_bundle.putString("funcode", a_funcode);
					v_bundle.putString("resflag", v_resflag);
					v_bundle.putString("resdata", v_resstr);
					
					Message v_msg = new Message();
					v_msg.setData(v_bundle); 
					v_msg.what = 1000;
					
					a_handler.sendMessage(v_msg); //向Handler发送消息
				}
			}
		}.start(); 

	}
	
	//同步网络请求(自拼xml报文)，将返回string
	public static String f_synchttpreq(StringBuilder a_sb){
		// Stays "" when either exception is caught, so callers cannot tell a failed request from
		// an empty reply.
		String v_rs = "";

        HttpPost v_httppost = new HttpPost(g_appserurl);
        try {   
 
        	StringEntity v_ent = new StringEntity(a_sb.toString(), "GBK"); 
            
            v_httppost.setEntity(v_ent);   
            // 发出HTTP request 
            HttpResponse v_response = new DefaultHttpClient().execute(v_httppost);
 
            //取返回数据
            StringBuffer sb = new StringBuffer();
            String line = null;
            BufferedReader br = null;
            HttpEntity entity = v_response.getEntity();                     
            InputStream is = entity.getContent(); 
            br = new BufferedReader(new InputStreamReader(is, "GB2312"));
            // readLine strips line endings and lines are appended with no separator, so a reply of
            // "a\nb" comes back as "ab".
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }          
            v_rs = sb.toString();
            
        } catch (ClientProtocolException e) {   
           e.printStackTrace();   
        } catch (IOException e) {    
           e.printStackTrace();   
        }   
		
		return v_rs;

	}	
	
	//同步网络请求(自动拼报文，返回值由resflag标示)，将返回string
	public static String f_synchttpreq(String a_sercode, String a_reqdata){

		String v_rs = "";

	    HttpPost v_httppost = new HttpPost(g_appserurl);
        // 获取请求xml报文
	    String v_reqxml = f_getreqxml(a_sercode, a_reqdata);
	    
        try {   
 
        	StringEntity v_ent = new StringEntity(v_reqxml, "GBK"); 
        
            v_httppost.setEntity(v_ent);   
            // 发出HTTP request 
            HttpResponse v_response = new DefaultHttpClient().execute(v_httppost);
 
            //取返回数据
            StringBuffer sb = new StringBuffer();
            String line = null;
            BufferedReader br = null;
            HttpEntity entity = v_response.getEntity();                     
            InputStream is = entity.getContent(); 
            // The same rules apply as in the other overload: GB2312 decoding, lines joined without
            // separators, and "" on failure.
            br = new BufferedReader(new InputStreamReader(is, "GB2312"));
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }        
            v_rs = sb.toString();
            
        } catch (ClientProtocolException e) {   
           e.printStackTrace();   
        } catch (IOException e) {    
           e.printStackTrace();   
        }   
		
		return v_rs;
		
	}
	
	/**
	 * a_sercode and a_reqdata are placed into the envelope without escaping, so a_reqdata must
	 * already be a well-formed XML fragment. The reqid and reqpsw values come from literals in the
	 * string, not from the stored user id and password.
	 */
	public static String f_getreqxml(String a_sercode, String a_reqdata){
		String v_rs = "<?xml version=\"1.0\" encoding=\"gb2312\"?><phone><client><headinfo><reqid>" + "YOUR_REQ_ID" + "</reqid>"
				+"<reqpsw>YOUR_REQ_PASSWORD" +"</reqpsw>" 
			    + "<funcode>" + a_sercode+"</funcode></headinfo></client><reqdata>" + a_reqdata + "</reqdata></phone>";
		return v_rs;
	}

	
	//同步下载文件
	public static boolean f_syncdownfile(String a_url, String a_savefilename){
		// Becomes true only after the whole stream has been copied without an exception.
		boolean v_rs = false;
		
        try {  

            // A malformed URL throws here and lands in the catch below, so the method returns
            // false.
            URL v_fileurl = new URL(a_url);
            
            //获取文件流
            URLConnection v_ucon = v_fileurl.openConnection();  
            //处理文件流存储到本地
            File v_file = new File(a_savefilename);

            //两个流在成功与出错时都会关闭
            try (InputStream v_is = v_ucon.getInputStream();  
            	BufferedInputStream v_bis = new BufferedInputStream(v_is);
            	FileOutputStream v_fileOutputStream = new FileOutputStream(v_file)) {
            	int v_current = 0;  
            
            	// Copies one byte per call; the buffered stream keeps each call from reaching the
            	// network.
            	while ((v_current = v_bis.read()) != -1) {  
            		v_fileOutputStream.write(v_current);  
            	}  
            }

            // Every exception, including a partial copy, skips this line, and a partly written
            // file stays on disk.
            v_rs = true;
            
        } catch (Exception e) {  
        	
        }
        
        return v_rs;
	}

	//异步下载文件
	public static void p_asyncdownfile_1(final String a_type, final String a_url, final String a_savefilename, final Handler a_handler){
		// Posts what=1 with DOFLAG "1" on success or "0" on failure, and FILENAME so the handler
		// knows which file finished.
		new Thread() {  
			@Override
			public void run() {  
		        String v_doflag = "0";

				if (o_httpreq.f_syncdownfile(a_url,a_savefilename)){
					v_doflag = "1"; 
				}

				Bundle v_bundle = new Bundle();
				v_bundle.putString("TYPE", a_type);
				v_bundle.putString("DOFLAG", v_doflag);
				v_bundle.putString("FILENAME", a_savefilename);
									
				Message v_msg = new Message();
				v_msg.setData(v_bundle); 
				v_msg.what = 1;
								
				a_handler.sendMessage(v_msg); //向Handler发送消息
			}
		}.start(); 
	}

	
	//同步GET请求
	public static String f_syncgethttpres(String a_url){
		// The reader uses the platform default charset, not the GB2312 used by the POST methods.
		String v_rs = "";
		int v_flag = 0;
		
		try {
			URL v_url = new URL(a_url);
			BufferedReader v_in = new BufferedReader(new InputStreamReader(v_url.openStream()));
			
			String v_readstr;
			while ((v_readstr = v_in.readLine()) != null) {
				// As in the POST methods, lines are joined with no separator.
				v_rs += v_readstr;
			}
				
			v_in.close();
			v_flag = 1;
			
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// v_flag stays 0 on any caught exception, and the result becomes the marker "ERROR"; a
		// body that is exactly "ERROR" looks the same as a failure.
		if (v_flag == 0){
			v_rs = "ERROR";
		}
		
		return v_rs;

	}
	//异步GET请求
	public static void p_asyncgethttpres_2(final String a_type, final String a_url, final Handler a_handler){
		new Thread() {  
			@Override
			public void run() {  

				String v_resstr = o_httpreq.f_syncgethttpres(a_url);
				String v_doflag = "0";
				// The marker from f_syncgethttpres is turned into DOFLAG "0", but RESDATA still
				// carries the string "ERROR".
				if (!v_resstr.equals("ERROR")){
					v_doflag = "1"; 
				}
				
				Bundle v_bundle = new Bundle();
				v_bundle.putString("TYPE", a_type);
				v_bundle.putString("DOFLAG", v_doflag);
				v_bundle.putString("RESDATA", v_resstr);
									
				Message v_msg = new Message();
				v_msg.setData(v_bundle); 
				// what=2 separates GET replies from downloads (1) and POST replies (1000) sent to
				// the same handler.
				v_msg.what = 2;
					
				a_handler.sendMessage(v_msg); //向Handler发送消息
			}
		}.start(); 
	}

	
}
