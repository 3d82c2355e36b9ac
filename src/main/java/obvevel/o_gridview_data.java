/*
 * Adapter that shows a string array as plain text cells in a grid or list. The owner sizes the
 * array with p_initlistdata and fills slots with p_setlistdatabyidx; both must happen before the
 * view calls getCount or getView, which read the array directly.
 */
package obvevel;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

//网格文字数据适配器
public class o_gridview_data extends BaseAdapter{
    private Context context;
	private String[] g_listdata;
	//构造函数
	public o_gridview_data(Context context){
		this.context=context;
	}
	//自己随时初始化
	public  void p_initlistdata(int a_len){
	    g_listdata=new String[a_len];
	}	
	//自己随时设置
	public void p_setlistdatabyidx(int a_idx,String a_val){
		g_listdata[a_idx]=a_val;
	}
	@Override
	public int getCount(){
		return g_listdata.length;
	}
	@Override
	public Object getItem(int position){
		// Returns the position, not the stored string.
		return position;
	}
	@Override
	public long getItemId(int position){
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new TextView is built on every call and convertView is not reused; each cell is white
		// 14sp text on dark gray, 50 pixels high.
		TextView result=new TextView(context);//TextView
		result.setText(g_listdata[position]);
		result.setTextColor(Color.WHITE);
		result.setTextSize(14);
		result.setLayoutParams(new AbsListView.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,50)));
		result.setGravity(Gravity.LEFT);
		result.setBackgroundColor(Color.DKGRAY);
		return result;
	}
}
