/*
 * Feeds a ListView from a list of maps, one map per row, filled through p_addlistitem. getView
 * inflates the row layout only when no recycled view is passed in, caches its four child views in
 * a ViewHolder stored as the view's tag, and then sets text and images from the row's itemtype and
 * itemflag. As with any BaseAdapter, rows added after the list is shown appear only once the
 * adapter is notified of the change.
 */
package obvevel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import syvivia.appfun.R;

public class o_listview_ex extends BaseAdapter{

	private LayoutInflater g_inflater; //提供一种可以把xml文件转换成view的技术
	/**
	 * Each map holds the keys itemtype, itemtext, itemparam and itemflag; getView reads every key
	 * except itemparam.
	 */
	public List<Map<String,Object>> g_listdata; //列表内容
	
    /**
     * Keeps the child views found once per inflated row, so recycled rows skip findViewById.
     */
    public final class ViewHolder{   
        public ImageView leftimg;   
        public ImageView leftimgex;   
        public TextView midtext;
        public ImageView rightimg;  
    } 
	 
	public o_listview_ex(Context context){
		
		//初始化提供一种可以把xml文件转换成view的技术
		g_inflater = LayoutInflater.from(context); //将上下文绑定到inflater
		
		g_listdata = new ArrayList<Map<String,Object>>();//列表内容
	} 
	
	//列表数据类型0.标题 1.字段 10.说明
	public void p_addlistitem(int a_itemtype, String a_itemtext, String a_itemparam, int a_itemflag){
		// The int arguments are boxed to Integer here, and getView casts them back.
		Map<String, Object> v_map=new HashMap<String, Object>();   
        v_map.put("itemtype", a_itemtype);   
        v_map.put("itemtext", a_itemtext);   
        v_map.put("itemparam", a_itemparam);   
        v_map.put("itemflag", a_itemflag); 
        
        g_listdata.add(v_map);  		
	}
	
	@Override
	public int getCount() {

		return g_listdata.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}



	//核心点
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {   
    	
        ViewHolder v_holder = null;   
        // A null convertView means the list has no recycled row to reuse, so a new one is built
        // and tagged.
        if (convertView == null) { 
        	
            v_holder = new ViewHolder();  
          															
            convertView = g_inflater.inflate(R.layout.cust_listview_c, null);  //元素生成，将xml转换成view
  
            v_holder.leftimg = (ImageView)convertView.findViewById(R.id.limg);  
            v_holder.leftimgex = (ImageView)convertView.findViewById(R.id.limgex);
            v_holder.midtext = (TextView)convertView.findViewById(R.id.mtext); 
            v_holder.rightimg = (ImageView)convertView.findViewById(R.id.rimg); 
         
            convertView.setTag(v_holder);//为view啊定义一个额外的数据项，之后用getTag获取数据
        }else {   
            v_holder = (ViewHolder)convertView.getTag();   
        }   
  
        //将数据填写给listview_c
        if((Integer)g_listdata.get(position).get("itemtype")==0) {  //标题项//listview[i].type
        	
        	v_holder.leftimg.setBackgroundResource(R.drawable.mscheck_no); 
        	v_holder.leftimgex.setBackgroundResource(R.drawable.msgroup); 
        	v_holder.midtext.setText(g_listdata.get(position).get("itemtext").toString()); 

        	v_holder.rightimg.setBackgroundResource(R.drawable.nextgroup);
        	
        }
        if((Integer)g_listdata.get(position).get("itemtype")==1) {  //字段项//listview[i].type

        	// 0 shows the unchecked image; any other flag value shows the checked one.
        	if((Integer)g_listdata.get(position).get("itemflag")==0) { 

        		v_holder.leftimg.setBackgroundResource(R.drawable.mscheck_no); 
        	}
        	else {        		
        		
        		v_holder.leftimg.setBackgroundResource(R.drawable.mscheck_ok); 
        	}
        	
        	v_holder.leftimgex.setBackgroundResource(R.drawable.msobj); 
        	// itemtext must be non-null, because toString is called on it.
        	v_holder.midtext.setText(g_listdata.get(position).get("itemtext").toString());
        	v_holder.rightimg.setBackgroundResource(R.drawable.msinfo); 
        }
        // Note rows have no images, so those left from whatever row this view last showed are
        // cleared.
        if((Integer)g_listdata.get(position).get("itemtype")==10) {  //说明项//listview[i].type
        	v_holder.leftimg.setBackgroundResource(0);
        	v_holder.leftimgex.setBackgroundResource(0);
        	v_holder.rightimg.setBackgroundResource(0);
      
        	v_holder.midtext.setText(g_listdata.get(position).get("itemtext").toString()); 
        }


        
        return convertView;   
    }  
	
	
}
