/*
 * Touch listener that gives TextViews and LinearLayouts a pressed look: a blue background, plus
 * white text on a TextView, while the finger is down, and the stored colors again on release.
 * Colors are stored in a Bundle under keys built from the view id, so one instance can serve many
 * views. p_setoldcolor applies the same stored colors whenever it is called.
 */
package obvevel;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.LinearLayout;
import android.widget.TextView;

public class o_textviewtouch implements OnTouchListener {
	
	/**
	 * Keys are "bccolor_<id>" and "textcolor_<id>"; an id that was never stored reads as 0, which
	 * is a fully transparent color.
	 */
	private Bundle g_bundle=new Bundle();

	public void p_setviewbccolor(int a_rid, String a_color) { // ("#FFC3D704")
		g_bundle.putInt("bccolor_"+String.valueOf(a_rid), Color.parseColor(a_color));
	}

	private int f_getviebccolor(int a_rid) {
		// 从Bundle对象读取保存的背景色
		return g_bundle.getInt("bccolor_"+String.valueOf(a_rid));
	}
	
	public void p_setviewtextcolor(int a_rid, String a_color) { // ("#FFC3D704")
		g_bundle.putInt("textcolor_"+String.valueOf(a_rid), Color.parseColor(a_color));
	}

	private int f_getvietextcolor(int a_rid) {
		// 从Bundle对象读取保存的文字颜色
		return g_bundle.getInt("textcolor_"+String.valueOf(a_rid));
	}
	
	
	
	
	
	
		public void p_setoldcolor(View a_v)
		{
			if(a_v instanceof TextView)
			{
					TextView v_textview=(TextView)a_v;
					v_textview.setBackgroundColor(f_getviebccolor(a_v.getId()));
					v_textview.setTextColor(f_getvietextcolor(a_v.getId()));
			}
			if(a_v instanceof LinearLayout)
			{
				LinearLayout v_linearlayout=(LinearLayout)a_v;
				v_linearlayout.setBackgroundColor(f_getviebccolor(a_v.getId()));
			}
		}

		@Override
		public boolean onTouch(View a_v, MotionEvent a_event) {
			// ACTION_MOVE and every other action leave the colors as they are.
			switch (a_event.getAction()) {
			case MotionEvent.ACTION_DOWN: { // 等同于xml中的:pressed
				if(a_v instanceof TextView)
				{
						TextView v_textview=(TextView)a_v;
						v_textview.setBackgroundColor(Color.BLUE);
						v_textview.setTextColor(Color.WHITE);
				}
				if(a_v instanceof LinearLayout)
				{
					LinearLayout v_linearlayout=(LinearLayout)a_v;
					v_linearlayout.setBackgroundColor(Color.BLUE);
				}
				
				break;
			}

			case MotionEvent.ACTION_UP: { // 等同于xml中的:normal
				
				if(a_v instanceof TextView)
				{
						TextView v_textview=(TextView)a_v;
						v_textview.setBackgroundColor(f_getviebccolor(a_v.getId()));
						v_textview.setTextColor(f_getvietextcolor(a_v.getId()));
				}
				if(a_v instanceof LinearLayout)
				{
					LinearLayout v_linearlayout=(LinearLayout)a_v;
					v_linearlayout.setBackgroundColor(f_getviebccolor(a_v.getId()));
				}
				break;
			}
			}
			// Returning false leaves the event unconsumed, so click and long-click listeners on
			// the view still run.
			return false;
		}
		
}
