/*
 * Wraps the app's private SharedPreferences file "appconfig" with typed getters and setters.
 * Getters return the given default when the key is absent. Each setter and p_remove opens an
 * editor, applies one change and commits it, ignoring commit's result.
 */
package obvevel;

import android.content.Context;
import android.content.SharedPreferences;

//参数配置信息文件类
public class o_config 
{
	public  o_config(Context a_context)
	{
	    this.g_context=a_context;
	    // g_appconfigname is a field initializer, so it is already set when the constructor body
	    // runs.
	    this.g_preferences= g_context.getSharedPreferences(g_appconfigname, Context.MODE_PRIVATE);
	}	
	
	
	//配置文件信息读写类 	
	public boolean f_getboolean(String a_key,boolean a_defvalue)
	{
		// Reading a key that was stored with another type throws ClassCastException, so each key
		// must keep one type.
		return g_preferences.getBoolean(a_key, a_defvalue);
	}
	public float f_getfloat(String a_key,float a_defvalue)
	{
		return g_preferences.getFloat(a_key, a_defvalue);
	}
	public int f_getint(String a_key,int a_defvalue)
	{
		return g_preferences.getInt(a_key, a_defvalue);
	}
	public long f_getlong(String a_key,long a_defvalue)
	{
		return g_preferences.getLong(a_key, a_defvalue);
	}
	public String f_getstring(String a_key,String a_defvalue)
	{
		return g_preferences.getString(a_key, a_defvalue);
	}
	public void p_setboolean(String a_key,boolean a_value)
	{
	    SharedPreferences.Editor v_editor=g_preferences.edit();
	    v_editor.putBoolean(a_key, a_value);
	    // commit writes to disk before returning, so each call blocks the calling thread once per
	    // value.
	    v_editor.commit(); 
	}
	public void p_setfloat(String a_key,float a_value)
	{
	    SharedPreferences.Editor v_editor=g_preferences.edit();
	    v_editor.putFloat(a_key, a_value);
	    v_editor.commit(); 
	}
	public void p_setint(String a_key,int a_value)
	{
	    SharedPreferences.Editor v_editor=g_preferences.edit();
	    v_editor.putInt(a_key, a_value);
	    v_editor.commit(); 
	}
	public void p_setlong(String a_key,long a_value)
	{
	    SharedPreferences.Editor v_editor=g_preferences.edit();
	    v_editor.putLong(a_key, a_value);
	    v_editor.commit(); 
	}
	public void p_setstring(String a_key,String a_value)
	{
	    SharedPreferences.Editor v_editor=g_preferences.edit();
	    v_editor.putString(a_key, a_value);
	    v_editor.commit(); 
	}
	public void p_remove(String a_key)
	{
	    SharedPreferences.Editor v_editor=g_preferences.edit();
	    v_editor.remove(a_key);
	    v_editor.commit(); 
	}	 
	
		
	private Context g_context;
	private String  g_appconfigname="appconfig";           //配置参数存放文件
    private SharedPreferences  g_preferences;              //包含所有应用参数 		
}
