/*
 * Shows three guide pages in a ViewPager. All three are inflated once in onCreate and kept in
 * g_pageviews, and the adapter attaches and detaches those same View objects as the user swipes.
 * Tapping the image button on the third page opens o_login_act for a result and stores
 * appfirstrun=1 in o_runinfo.g_config. When login returns, result 0 finishes this activity and
 * result 1 is passed on through o_intent.p_finishactivity. The back key opens a confirmation
 * tagged "appclosecheck", and its positive button finishes with code 0.
 */
package syvivia.appfun;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import java.util.ArrayList;

import obvevel.o_dialog;
import obvevel.o_intent;

/**引导界面**
 */
public class o_guide_act extends Activity {
	/**
	 * List order is page order, and adapter positions index straight into it.
	 */
	private ArrayList<View> g_pageviews;	
	private ViewGroup g_viewpics;
	private ViewPager g_viewpager;
	private o_onclick_btn g_onclick_btn=new o_onclick_btn();
	public o_ondialogclick_btn g_ondialogclick_btn=new o_ondialogclick_btn();
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		// Android requires this window feature request to come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		//加载页卡布局
		LayoutInflater inflater = getLayoutInflater();
		g_pageviews = new ArrayList<View>();   
		g_pageviews.add(inflater.inflate(R.layout.o_guidefir_act, null));
		
		g_pageviews.add(inflater.inflate(R.layout.o_guidesec_act, null));
		
		// A reference to the third page is kept so its start button can be wired.
		View v_guidviewthi=inflater.inflate(R.layout.o_guidethi_act, null);
		g_pageviews.add(v_guidviewthi);		
		// 设置最后一张图片按钮事件
		ImageView v_imageview=(ImageView) v_guidviewthi.findViewById(R.id.i_imgbtn_guidstart);		
		v_imageview.setOnClickListener(g_onclick_btn);
		
		g_viewpics = (ViewGroup) inflater.inflate(
			R.layout.o_guidenew_act, null);       
		g_viewpager = (ViewPager) g_viewpics.findViewById(R.id.guidePages);
		setContentView(g_viewpics); 
		//绑定适配器
		g_viewpager.setAdapter(new o_guidepageadapter());
		g_viewpager.setOnPageChangeListener(new o_guidepagechangelistener()) ;
    }
    
	//定义适配器
	class o_guidepageadapter extends PagerAdapter{
		/**
		 * The view is removed from the pager but stays in g_pageviews, so instantiateItem can add
		 * it again when the user swipes back.
		 */
		@Override
		public void destroyItem(View v, int position, Object a_object) {
			((ViewPager)v).removeView(g_pageviews.get(position)); 
			}  			
		@Override
		public void finishUpdate(View a_view) {}
		@Override
		public int getCount() {
			return g_pageviews.size();
		}
		/**
		 * The page view itself is returned as the key, which lets isViewFromObject compare by
		 * identity.
		 */
		@Override
		public Object instantiateItem(View v, int position){
			((ViewPager)v).addView(g_pageviews.get(position));
			return g_pageviews.get(position);
		} 
		@Override
		public boolean isViewFromObject(View v, Object a_object) {
			return v==a_object; 
		}
		@Override
		public void startUpdate(View a_view) {}
		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}
		@Override
		public void restoreState(Parcelable a_state, ClassLoader a_loader) {}
		/**
		 * Nothing is saved here, and restoreState ignores its input, so the adapter keeps no pager
		 * state across recreation.
		 */
		@Override
		public Parcelable saveState() {		
			return null;
		}     
	}  

	// 定义翻页监听器
	class o_guidepagechangelistener implements OnPageChangeListener{
		/**
		 * Each callback in this listener is empty, so page changes trigger no action.
		 */
		@Override
		public void onPageScrollStateChanged(int a_state) {
		}
		@Override
		public void onPageScrolled(int a_position, float a_offset,
				int a_offsetpixels) {
			
		}
		@Override
		public void onPageSelected(int position) {
		}
	}	
		
	//返回时的界面
	@Override
	protected void onActivityResult(int a_requestCode, int a_resultCode,
			Intent a_data) {		
		// Result codes other than 0 and 1 leave this activity open.
		if (a_resultCode==0){
			//系统退出		
			o_guide_act.this.finish();
		}
		if (a_resultCode==1){
			o_intent.p_finishactivity(this, 1,"");
		}		
	};
	

	// 返回键处理
	@Override
	public boolean onKeyDown(int a_keycode, KeyEvent a_event) {
		switch (a_keycode) {
		case KeyEvent.KEYCODE_BACK:
			// 系统退出确认	
			o_dialog.p_showmessage_check(this, "appclosecheck", "是否退出系统？", g_ondialogclick_btn);				
			// super.onKeyDown is skipped for the back key, so the default back handling does not
			// run. Only the dialog's positive button closes the app.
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
			case R.id.i_imgbtn_guidstart:
				// 登录系统 
				o_intent.p_showactivityforresult(o_guide_act.this, o_login_act.class, "");
				// The flag is written right after login is launched, before any login result
				// arrives.
				o_runinfo.g_config.p_setstring("appfirstrun","1");
				break;
			}
		}	
	}
	
	// 弹出式菜单消息框按钮点击事件
	private class o_ondialogclick_btn implements DialogInterface.OnClickListener{
		@Override
		public void onClick(DialogInterface a_dialog, int a_id) {
			// This listener can be shared by several prompts, so the tag from
			// o_dialog.f_getdialogtype decides which prompt was answered.
			a_dialog.dismiss();
			String v_sectype;
			v_sectype=o_dialog.f_getdialogtype();
			if (v_sectype.equals("appclosecheck")){
				if (a_id==DialogInterface.BUTTON_POSITIVE){
					//系统退出
					o_intent.p_finishactivity(o_guide_act.this,0,"");
				}
			}			
		}
	}
}
