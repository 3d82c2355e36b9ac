/*
 * Fills a grid with nine tiles, each pairing a drawable with a caption. It builds one key/value
 * map per tile and hands the list to a SimpleAdapter, which binds both keys into the item layout.
 */
package syvivia.appfun;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class o_mainfun_act extends Activity {
	private GridView g_gridview = null;//功能选择 

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.o_mainfun_act);
		//初始化
		g_gridview = (GridView)findViewById(R.id.i_gv_mainfun);
		//功能列表
		ArrayList<HashMap<String, Object>> v_lstImageItem = new ArrayList<HashMap<String, Object>>();
		//功能名称列表
		String[] v_funnamelist = new String[]{"通话记录","地点记录","拍照记录","录音记录",
				"通话记录","地点记录","拍照记录","录音记录","录音记录"};
		//循环加入
		for(int v_i = 0;v_i<9;v_i++)
		{
			// Index 0 to 8 picks both the drawable and the caption at the same position, so the
			// loop bound of 9 must match the name array length.
			HashMap<String, Object> v_map = new HashMap<String, Object>();
			if (v_i==0)v_map.put("ItemImage", R.drawable.funexa);
			if (v_i==1)v_map.put("ItemImage", R.drawable.funexb);
			if (v_i==2)v_map.put("ItemImage", R.drawable.funexc);
			if (v_i==3)v_map.put("ItemImage", R.drawable.funexd);
			if (v_i==4)v_map.put("ItemImage", R.drawable.funexe);
			if (v_i==5)v_map.put("ItemImage", R.drawable.funexf);
			if (v_i==6)v_map.put("ItemImage", R.drawable.funexg);
			if (v_i==7)v_map.put("ItemImage", R.drawable.funexh);
			if (v_i==8)v_map.put("ItemImage", R.drawable.funexi);
			
			v_map.put("ItemText", v_funnamelist[v_i]);
			v_lstImageItem.add(v_map);
		}
		// The two key strings pair by position with the two view ids, so "ItemImage" fills
		// R.id.ItemImage and "ItemText" fills R.id.ItemText in each cell.
		SimpleAdapter v_saImageItems = new SimpleAdapter(this,
				v_lstImageItem,
				R.layout.cust_gridviewitem_a,
				new String[] { "ItemImage", "ItemText"},
				new int[] { R.id.ItemImage, R.id.ItemText });
		g_gridview.setAdapter(v_saImageItems);
		
	}
}
