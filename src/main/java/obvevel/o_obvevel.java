/*
 * Static helpers for an Android app's screens. They find views by resource id in an Activity, cast
 * them to the expected widget type, and then bind click, long-click and touch listeners or set
 * text, visibility, colors and images. They also fill ListViews from '#'-separated strings, show
 * and hide the soft keyboard, start and stop location updates, read, write and copy files, play a
 * sound or vibration, and fetch a bitmap over HTTP. Nothing is kept between calls. The two delayed
 * helpers sleep on a new thread and then post a Message with what 100 or 101 to the caller's
 * Handler, so the result arrives on that Handler's thread.
 */
package obvevel;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

import syvivia.appfun.R;

public class o_obvevel {

	// 建立文件夹 a_dirpathname:文件夹名称
	public static void p_mkdir(String a_dirpathname) {
		try {
			File v_file = new File(a_dirpathname);
			if (!v_file.exists()) {
				// mkdirs also creates any missing parent folders; its boolean result is ignored
				// and exceptions are swallowed, so the caller cannot tell whether the folder
				// exists afterwards.
				v_file.mkdirs();
			}
		} catch (Exception v_err) {

		}
	}

	// 删除文件
	public static void p_delfile(String a_filename) {
		File v_locfile = new File(a_filename);
		if (v_locfile.exists() == true) {
			// The result of delete is ignored, and a path that does not exist is skipped.
			v_locfile.delete();
		}
	}

	/**
	 * Switches the view to numeric input, then asks for the soft keyboard 100 ms later; a_View
	 * must be an EditText or the cast throws ClassCastException.
	 */
	public static void p_showkeyboard_num(final Context a_context,
			final View a_View) {
		((EditText) a_View).setInputType(InputType.TYPE_CLASS_NUMBER);
		final Timer timer = new Timer();
		// The 100 ms delay lets the EditText settle after its input type changes; the run happens
		// on a Timer thread, not the UI thread, and cancels the Timer when done.
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager v_mgr = (InputMethodManager) a_context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				v_mgr.showSoftInput(a_View, InputMethodManager.SHOW_IMPLICIT); // 显示软键盘
				timer.cancel();
			}
		}, 100);
	}

	/**
	 * Same delayed request as p_showkeyboard_num, but it keeps the input type and takes focus
	 * first on the calling thread so the keyboard has a focused view to attach to; flag 0 makes it
	 * an explicit request, unlike SHOW_IMPLICIT.
	 */
	public static void p_showkeyborad(final Context a_context, final View a_View) {
		a_View.requestFocus();
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager v_mgr = (InputMethodManager) a_context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				v_mgr.showSoftInput(a_View, 0);
				timer.cancel();

			}
		}, 100);

	}

	/**
	 * Hides whatever soft keyboard is open for the window holding a_View, whatever its input type;
	 * the view only supplies the window token.
	 */
	public static void p_hidekeyboard_num(Context a_context, View a_View) {
		InputMethodManager v_mgr = (InputMethodManager) a_context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		v_mgr.hideSoftInputFromWindow(a_View.getWindowToken(), 0);
	}

	public static void p_exitApp(Context a_context) {
		ActivityManager v_activitymgr = (ActivityManager) a_context
				.getSystemService(Activity.ACTIVITY_SERVICE);
		// Asks ActivityManager to restart this app's package, found by its own package name.
		v_activitymgr.restartPackage(a_context.getPackageName());
	}

	public static void p_appclose(Context a_context) {
	}

	/**
	 * The Handler receives what = 100 with a Bundle holding FUNCODE, resflag "1" and resdata (the
	 * given parameter), so its handleMessage must read those keys.
	 */
	public static void p_delayrunfun_100(final String a_funcode,
			final String a_funparam, final double a_delaytime,
			final Handler a_handler) {
		new Thread() {
			public void run() {
				try {
					// The delay is in seconds, floored to whole milliseconds: 1.5 gives 1500 ms
					// and 0.0004 gives 0. A negative value makes sleep throw
					// IllegalArgumentException, which ends the thread before any message is sent.
					int v_delaytime = (int) (Math.floor(a_delaytime * 1000));
					sleep(v_delaytime);
				} catch (InterruptedException e) {
				}

				// An interrupt only cuts the sleep short, because the catch is empty and the
				// message is still sent.
				Bundle v_bundle = new Bundle();
				v_bundle.putString("FUNCODE", a_funcode);
				v_bundle.putString("resflag", "1");
				v_bundle.putString("resdata", a_funparam);
				Message v_msg = new Message();
				v_msg.setData(v_bundle);
				v_msg.what = 100;
				a_handler.sendMessage(v_msg);
			}
		}.start();
	}

	/**
	 * Posts what = 101 with no data after a_delaytime whole seconds; an interrupt posts early, and
	 * a negative delay makes sleep throw so nothing is posted.
	 */
	public static void p_delaycloseapp_101(final int a_delaytime,
			final Handler a_handler) {
		new Thread() {
			public void run() {
				try {
					sleep(a_delaytime * 1000);
				} catch (InterruptedException e) {

				}

				Message v_msg = new Message();
				v_msg.what = 101;
				a_handler.sendMessage(v_msg);
			}

		}.start();
	}

	public static void p_showlistview(Context a_context, ListView a_listview,
			String a_lststr) {
		// Rows come from split("#"). "a#b#c" gives three rows, "a#b#" gives two because trailing
		// empty strings are dropped, and "" gives one empty row.
		String[] v_lstimtemstr = a_lststr.split("#");
		ArrayAdapter<String> v_adapter = new ArrayAdapter<String>(a_context,
				R.layout.cust_listview_a, v_lstimtemstr);
		a_listview.setAdapter(v_adapter);
		// A cache color hint of 0 is transparent, so the list background stays visible while
		// scrolling.
		a_listview.setCacheColorHint(0);

	}

	/**
	 * Same as the ListView overload but finds the list by id, which must name a ListView.
	 */
	public static void p_showlistview(Activity a_curactivity, int a_rid,
			String a_lststr) {
		String[] v_lstimtemstr = a_lststr.split("#");
		ArrayAdapter<String> v_adapter = new ArrayAdapter<String>(
				a_curactivity, R.layout.cust_listview_a, v_lstimtemstr);
		ListView v_listview = (ListView) a_curactivity.findViewById(a_rid);
		v_listview.setAdapter(v_adapter);
		v_listview.setCacheColorHint(0);

	}

	/**
	 * Uses the cust_listview_b row layout and single choice mode, so at most one row is checked at
	 * a time.
	 */
	public static void p_showlistview_chose(Activity a_curactivity,
			ListView a_listview, String a_lststr) {
		String[] v_lstimtemstr = a_lststr.split("#");
		ArrayAdapter<String> v_adapter = new ArrayAdapter<String>(
				a_curactivity, R.layout.cust_listview_b, v_lstimtemstr);
		a_listview.setAdapter(v_adapter);
		a_listview.setCacheColorHint(0);
		a_listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	}

	/**
	 * Finds the list by id and, unlike the ListView overload, sets multiple choice mode, so any
	 * number of rows can be checked.
	 */
	public static void p_showlistview_chose(Activity a_curactivity, int a_rid,
			String a_lststr) {
		String[] v_lstimtemstr = a_lststr.split("#");
		ArrayAdapter<String> v_adapter = new ArrayAdapter<String>(
				a_curactivity, R.layout.cust_listview_b, v_lstimtemstr);
		ListView v_listview = (ListView) a_curactivity.findViewById(a_rid);

		v_listview.setAdapter(v_adapter);
		v_listview.setCacheColorHint(0);
		v_listview.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
	}

	/**
	 * Type 0 uses GPS and type 1 the network provider, each reporting at most every 5000 ms or 1 m
	 * of movement. Type 2 uses both with a 10 m threshold, so the listener gets fixes from two
	 * sources. Any other value registers nothing. Updates run until p_stopupdatelocation is called
	 * with the same listener, and the app needs location permission or the request throws
	 * SecurityException.
	 */
	public static void p_requpdatelocation(Context a_context,
			LocationListener a_onloclistener, int a_lcstype) {
		LocationManager v_lmgr = (LocationManager) a_context
				.getSystemService(Context.LOCATION_SERVICE);
		if (a_lcstype == 0) {
			v_lmgr.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000,
					1.0f, a_onloclistener);
		}
		if (a_lcstype == 1) {
			v_lmgr.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
					5000, 1.0f, a_onloclistener);
		}
		if (a_lcstype == 2) {
			v_lmgr.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000,
					10.0f, a_onloclistener);
			v_lmgr.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
					5000, 10.0f, a_onloclistener);
		}

	}

	/**
	 * Removes every registration of this listener, so one call also stops both providers started
	 * by type 2.
	 */
	public static void p_stopupdatelocation(Context a_context,
			LocationListener a_onloclistener) {
		LocationManager v_lmgr = (LocationManager) a_context
				.getSystemService(Context.LOCATION_SERVICE);
		v_lmgr.removeUpdates(a_onloclistener);

	}

	// //////////////////////////获取GPS 地点信息
	public static String f_getlocation(Context a_context,
			LocationListener a_onloclistener) {
		// Registers GPS updates every 1000 ms or 10 m, which stay active until
		// p_stopupdatelocation is called with the same listener.
		LocationManager v_lmgr = (LocationManager) a_context
				.getSystemService(Context.LOCATION_SERVICE);
		v_lmgr.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000,
				10.0f, a_onloclistener);

		Location v_loc = v_lmgr
				.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		String v_rsxy;
		// The result only tells whether a last known GPS fix exists: one fixed string when there
		// is none and another when there is.
		if (v_loc == null) {
			v_rsxy = "abcdef";
		} else {
			v_rsxy = "jjjjjjjjjjjjj";
		}
		return v_rsxy;
	}

	// ////bindeven////////////
	public static void p_bindeventtobtnclick(Activity a_curactivity, int a_rid,
			OnClickListener a_onclicklistener) {
		// A missing id makes findViewById return null and the next line throw
		// NullPointerException; a view that is not a Button throws ClassCastException here.
		Button v_btn = (Button) a_curactivity.findViewById(a_rid);
		v_btn.setOnClickListener(a_onclicklistener);
	}

	public static void p_bindeventtocheckboxclick(Activity a_curactivity,
			int a_rid, OnClickListener a_onclicklistener) {
		CheckBox v_cb = (CheckBox) a_curactivity.findViewById(a_rid);
		v_cb.setOnClickListener(a_onclicklistener);
	}

	public static void p_bindeventtoimgclick(Activity a_curactivity, int a_rid,
			OnClickListener a_onclicklistener) {
		ImageView v_imgview = (ImageView) a_curactivity.findViewById(a_rid);
		v_imgview.setOnClickListener(a_onclicklistener);
	}

	public static void p_bindeventtolblclick(Activity a_curactivity, int a_rid,
			OnClickListener a_onclicklistener) {
		TextView v_textview = (TextView) a_curactivity.findViewById(a_rid);
		v_textview.setOnClickListener(a_onclicklistener);
	}

	public static void p_bindeventtoviewlongclick(Activity a_curactivity,
			int a_rid, OnLongClickListener a_onlongclicklistener) {
		// There is no cast here, so any view type can get the long-click listener.
		View v_view = a_curactivity.findViewById(a_rid);
		v_view.setOnLongClickListener(a_onlongclicklistener);
	}

	public static void p_bindeventtolinearlayoutlongclick(
			Activity a_curactivity, int a_rid,
			OnLongClickListener a_onlongclicklistener) {
		LinearLayout v_linearlayout = (LinearLayout) a_curactivity
				.findViewById(a_rid);
		v_linearlayout.setOnLongClickListener(a_onlongclicklistener);
	}

	public static void p_bindeventtolbllongclick(Activity a_curactivity,
			int a_rid, OnLongClickListener a_onlongclicklistener) {
		TextView v_textview = (TextView) a_curactivity.findViewById(a_rid);
		v_textview.setOnLongClickListener(a_onlongclicklistener);
	}

	public static void p_bindeventtolbltouch(Activity a_curactivity, int a_rid,
			o_textviewtouch a_textviewtouch, String a_bccolor,
			String a_textcolor) {
		// Colors are stored under this same id and read only when touch events arrive, so the
		// listener can be set first. Color strings go through Color.parseColor, e.g. "#FFC3D704",
		// and an unparsable one throws IllegalArgumentException.
		TextView v_textview = (TextView) a_curactivity.findViewById(a_rid);
		v_textview.setOnTouchListener(a_textviewtouch);
		a_textviewtouch.p_setviewbccolor(a_rid, a_bccolor);
		a_textviewtouch.p_setviewtextcolor(a_rid, a_textcolor);

	}

	public static void p_setviewbgcolor(Activity a_curactivity, int a_rid,
			int a_r, int a_g, int a_b) {
		View v_view = a_curactivity.findViewById(a_rid);
		// Color.rgb takes channels in 0..255 and fixes alpha at 255, so the result is opaque; 255,
		// 0, 0 gives red.
		v_view.setBackgroundColor(Color.rgb(a_r, a_g, a_b));

	}

	/**
	 * Only a background color is stored, because o_textviewtouch changes only the background of a
	 * LinearLayout.
	 */
	public static void p_bindeventtolinearlayouttouch(Activity a_curactivity,
			int a_rid, o_textviewtouch a_textviewtouch, String a_bccolor) {
		LinearLayout v_linearlayout = (LinearLayout) a_curactivity
				.findViewById(a_rid);
		v_linearlayout.setOnTouchListener(a_textviewtouch);
		a_textviewtouch.p_setviewbccolor(a_rid, a_bccolor);
	}

	public static void p_bindeventtoimgbtnclick(Activity a_curactivity,
			int a_rid, OnClickListener a_onclicklistener) {
		ImageButton v_imgbtn = (ImageButton) a_curactivity.findViewById(a_rid);
		v_imgbtn.setOnClickListener(a_onclicklistener);
	}

	public static void p_bindeventtoimgbtnlongclick(Activity a_curactivity,
			int a_rid, OnLongClickListener a_onlongclicklistener) {
		ImageButton v_imgbtn = (ImageButton) a_curactivity.findViewById(a_rid);
		v_imgbtn.setOnLongClickListener(a_onlongclicklistener);
	}

	public static void p_bindeventtobtnclickbylayout(Activity a_curactivity,
			int a_id_linelayout, OnClickListener a_onclickenent) {
		View v_layoutview = a_curactivity.findViewById(a_id_linelayout);

		// Only direct children are bound, so buttons inside nested layouts are skipped, and a
		// container that is neither a RelativeLayout nor a LinearLayout gets no listeners.
		// ImageButton is not a Button subclass, so each child matches at most one branch.
		if (v_layoutview instanceof RelativeLayout) {
			RelativeLayout v_btnlayout = (RelativeLayout) v_layoutview;
			for (int v_j = 0; v_j < v_btnlayout.getChildCount(); v_j++) {
				View v_btnview = v_btnlayout.getChildAt(v_j);
				if (v_btnview instanceof ImageButton) {
					ImageButton v_imagebutton = (ImageButton) v_btnview;

					// Sets the button's background fully opaque (alpha 255) before binding.
					v_imagebutton.getBackground().setAlpha(255);
					v_imagebutton.setOnClickListener(a_onclickenent);
				}
				if (v_btnview instanceof Button) {
					Button v_button = (Button) v_btnview;
					v_button.setOnClickListener(a_onclickenent);
				}
			}

		}
		
		if(v_layoutview instanceof LinearLayout)
		{
			LinearLayout v_btnlayout=(LinearLayout)v_layoutview;
			for (int v_j = 0; v_j < v_btnlayout.getChildCount(); v_j++) {
				View v_btnview = v_btnlayout.getChildAt(v_j);
				if (v_btnview instanceof ImageButton) {
					ImageButton v_imagebutton = (ImageButton) v_btnview;

					v_imagebutton.getBackground().setAlpha(255);
					v_imagebutton.setOnClickListener(a_onclickenent);
				}
				if (v_btnview instanceof Button) {
					Button v_button = (Button) v_btnview;
					v_button.setOnClickListener(a_onclickenent);
				}
			}

		}
		

	}

	/**
	 * Overwrites the destination, copying in 1024-byte chunks. It returns false on any
	 * IOException, including a missing source, and a failed copy can leave a partial destination
	 * file behind.
	 */
	public static boolean f_copyfile(String a_srcfilename,
			String a_copyTofilename) {
		boolean v_result = false;
		// 新建文件输入流、文件输出流，出错时也会关闭
		try (FileInputStream v_in = new FileInputStream(a_srcfilename);
				FileOutputStream v_out = new FileOutputStream(a_copyTofilename)) {

			// 缓冲数组
			byte v_bt[] = new byte[1024];
			int v_count;
			while ((v_count = v_in.read(v_bt)) > 0) {
				v_out.write(v_bt, 0, v_count);
			}
			v_out.flush();
			v_result = true;
		} catch (IOException ex) {
			v_result = false;
		}
		return v_result;

	}

	public static boolean f_getcheckboxstate(Activity a_curactivity, int a_rid) {
		CheckBox v_cb = (CheckBox) a_curactivity.findViewById(a_rid);
		return v_cb.isChecked();
	}

	public static void p_setcheckboxstate(Activity a_curactivity, int a_rid,
			boolean a_ischeck) {
		CheckBox v_cb = (CheckBox) a_curactivity.findViewById(a_rid);
		v_cb.setChecked(a_ischeck);
	}

	public static void p_setimgsrc(Activity a_curactivity, int a_rid,
			int a_rid_img) {
		ImageView v_imgview = (ImageView) a_curactivity.findViewById(a_rid);
		v_imgview.setImageResource(a_rid_img);

	}

	/**
	 * Hex-encodes the file as two lowercase digits per byte, so bytes 0x0A and 0xFF give "0aff". A
	 * missing or empty file gives "", and a read error returns the digits gathered so far.
	 */
	public static String f_getfiledatastr(String a_filename) {
		StringBuilder v_rsb = new StringBuilder("");
		try (FileInputStream v_in = new FileInputStream(a_filename)) {
			int v_current;
			while ((v_current = v_in.read()) != -1) {
				// read() already returns 0..255. The byte cast turns 200 into -56, and the mask
				// brings it back to 200.
				byte v_b = (byte) v_current;
				int v_bnum = v_b & (0xff);

				String v_hexstr = Integer.toHexString(v_bnum);
				// Pads one-digit values: 10 becomes "a", so a 0 is appended first to give "0a".
				if (v_hexstr.length() < 2) {
					v_rsb.append(0);
				}
				v_rsb.append(v_hexstr);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return v_rsb.toString();

	}

	/**
	 * A missing file prints its stack trace and returns "".
	 */
	public static String f_readstrfromfile(String a_filename) {
		ByteArrayOutputStream v_rsb = new ByteArrayOutputStream();
		try (FileInputStream v_in = new FileInputStream(a_filename)) {
			int v_current;
			while ((v_current = v_in.read()) != -1) {
				// The bytes are collected and decoded at the end with the platform default
				// charset, the one p_writestrtofile writes with.
				v_rsb.write(v_current);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return v_rsb.toString();
	}

	/**
	 * FileWriter replaces any existing content and encodes with the platform default charset,
	 * which matches how f_readstrfromfile decodes.
	 */
	public static void p_writestrtofile(String a_filename, String a_strdata) {
		try {
			FileWriter v_out = new FileWriter(a_filename);
			v_out.write(a_strdata);
			v_out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static String f_getedittextstr(Activity a_curactivity, int a_rid) {
		EditText v_edittext = (EditText) a_curactivity.findViewById(a_rid);
		return v_edittext.getText().toString();
	}

	public static String f_gettextviewstr(Activity a_curactivity, int a_rid) {
		TextView v_textview = (TextView) a_curactivity.findViewById(a_rid);
		return v_textview.getText().toString();
	}

	/**
	 * a_alpha runs from 0 (transparent) to 255 (opaque) and applies only to the background
	 * drawable; a view without a background makes getBackground return null.
	 */
	public static void p_setviewalpha(Activity a_curactivity, int a_rid,
			int a_alpha) {
		View v_view = a_curactivity.findViewById(a_rid);
		v_view.getBackground().setAlpha(a_alpha);
	}

	/**
	 * Button and EditText are TextView subclasses, so for them more than one branch sets the same
	 * text; other view types are left unchanged.
	 */
	public static void p_setviewshowtext(Activity a_curactivity, int a_rid,
			String a_textstr) {
		View v_view = a_curactivity.findViewById(a_rid);
		if (v_view instanceof Button) {
			Button v_button = (Button) v_view;
			v_button.setText(a_textstr);
		}
		if (v_view instanceof TextView) {
			TextView v_txtview = (TextView) v_view;
			v_txtview.setText(a_textstr);
		}
		if (v_view instanceof EditText) {
			EditText v_txtview = (EditText) v_view;
			v_txtview.setText(a_textstr);
		}
	}

	/**
	 * GONE removes the button from layout so its neighbours take its space; p_setviewvisibleeex
	 * uses INVISIBLE instead, which keeps the space.
	 */
	public static void p_setbtnvisible(Activity a_curactivity, int a_rid,
			boolean a_isvisible) {
		Button v_btn = (Button) a_curactivity.findViewById(a_rid);
		if (a_isvisible == true) {
			v_btn.setVisibility(View.VISIBLE);
		} else {
			v_btn.setVisibility(View.GONE);
		}

	}

	public static void p_setviewvisible(Activity a_curactivity, int a_rid,
			boolean a_isvisible) {
		View v_view = a_curactivity.findViewById(a_rid);
		if (a_isvisible == true) {
			v_view.setVisibility(View.VISIBLE);
		} else {
			v_view.setVisibility(View.GONE);
		}

	}

	public static void p_setviewvisibleeex(Activity a_curactivity, int a_rid,
			boolean a_isvisible) {
		View v_view = a_curactivity.findViewById(a_rid);
		if (a_isvisible == true) {
			v_view.setVisibility(View.VISIBLE);
		} else {
			v_view.setVisibility(View.INVISIBLE);
		}

	}

	public static void p_setviewbackground(Activity a_curactivity,
			int a_view_rid, int a_img_rid) {
		View v_view = a_curactivity.findViewById(a_view_rid);
		v_view.setBackgroundResource(a_img_rid);
	}

	/**
	 * The view must be an ImageButton. This sets its foreground image, while p_setviewbackground
	 * sets the background.
	 */
	public static void p_setviewimgsrc(Activity a_curactivity, int a_view_rid,
			int a_img_rid) {
		ImageButton v_view = (ImageButton) a_curactivity
				.findViewById(a_view_rid);
		v_view.setImageResource(a_img_rid);
	}

	// ////////消息提醒//////////////////////////
	// 播放提示音
	public static void p_notifysound(Context a_context) {
		// 播放声音
		NotificationManager v_notificationmanager = (NotificationManager) a_context
				.getSystemService(Activity.NOTIFICATION_SERVICE);
		// Id 0 is reused on every call, so each notification replaces the one before it;
		// DEFAULT_SOUND plays the device's default notification sound with the fixed ticker text.
		Notification v_notification = new Notification();
		v_notification.tickerText = "路测仪";
		v_notification.defaults = Notification.DEFAULT_SOUND;
		v_notificationmanager.notify(0, v_notification);

	}

	// 播放震动
	public static void p_notifyvibrator(Context a_context, int a_timenum) {
		// Needs the VIBRATE permission; the repeat index -1 below plays the pattern once instead
		// of looping.
		Vibrator v_vibrator = (Vibrator) a_context
				.getSystemService(a_context.VIBRATOR_SERVICE);
		// 等待50毫秒后震动a_timenum毫秒
		v_vibrator.vibrate(new long[] { 50, a_timenum }, -1);
	}

	/**
	 * Fixed-length form of the overload above, vibrating for 800 ms.
	 */
	public static void p_notifyvibrator(Context a_context) {
		Vibrator v_vibrator = (Vibrator) a_context
				.getSystemService(a_context.VIBRATOR_SERVICE);
		// 等待50毫秒后震动800毫秒
		v_vibrator.vibrate(new long[] { 50, 800 }, -1);
	}

	/** 从网络上取图片 */
	public static Bitmap f_getHttpBitmap(String a_url) {
		// Returns null for a malformed URL, an I/O error, or data BitmapFactory cannot decode. The
		// request blocks, so it must run off the UI thread, where Android throws
		// NetworkOnMainThreadException.
		URL v_myFileUrl = null;
		Bitmap v_bitmap = null;
		try {
			v_myFileUrl = new URL(a_url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		if (v_myFileUrl == null) {
			return v_bitmap;
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) v_myFileUrl
					.openConnection();
			// A connect timeout of 0 means the connection waits with no time limit.
			conn.setConnectTimeout(0);
			conn.setDoInput(true);
			conn.connect();
			InputStream v_is = conn.getInputStream();
			v_bitmap = BitmapFactory.decodeStream(v_is);
			v_is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return v_bitmap;
	}

}
