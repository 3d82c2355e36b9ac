/*
 * Shared base for the app's Robolectric tests. Each test gets a fresh fake server, started before
 * it and stopped after it, and static helpers drive the UI starting from the main map screen.
 * f_login seeds the first-run flag, starts the main activity, follows its request to the login
 * screen, submits the credentials and waits until terminal labels appear. p_waitfor pumps the main
 * looper between polls, so async results posted back to the UI thread get a chance to run. The
 * other helpers read map overlays, dialog text and list rows.
 */
package syvivia.appfun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.TextOverlay;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import appserver.o_appserver;
import obvevel.o_listview_ex;

//各测试的公共部分：每个测试启动服务端替身，从 o_mainmap_act 开始
public abstract class o_apptest {
	protected o_appserver g_server;

	@Before
	public void p_startserver() throws Exception {
		g_server = o_appserver.f_start();
	}

	@After
	public void p_stopserver() {
		g_server.p_stop();
	}

	//轮流处理主线程消息并稍等，直到条件成立（最多 a_seconds 秒）
	static void p_waitfor(BooleanSupplier a_cond, int a_seconds) throws InterruptedException {
		// The deadline is in milliseconds; the long literal makes the multiplication happen in
		// long arithmetic.
		long v_end = System.currentTimeMillis() + a_seconds * 1000L;
		// This is a do-while, so the condition is tested at least once. With a_seconds of 0,
		// callers get a single looper pump and check.
		do {
			shadowOf(Looper.getMainLooper()).idle();
			if (a_cond.getAsBoolean()) {
				return;
			}
			Thread.sleep(50);
		} while (System.currentTimeMillis() < v_end);
		// This is the last check after the deadline. On failure the message carries the latest
		// dialog text, which usually explains why.
		assertTrue("等待超时 " + f_dialogmessage(), a_cond.getAsBoolean());
	}

	static <T extends Activity> T f_opennext(Activity a_parent, Class<T> a_cls) {
		return f_opennextctrl(a_parent, a_cls).get();
	}

	static <T extends Activity> ActivityController<T> f_opennextctrl(Activity a_parent, Class<T> a_cls) {
		// Takes the intent the parent last started for a result and asserts it targets a_cls
		// before building that activity from it. The caller must have triggered such a start
		// first.
		Intent v_intent = shadowOf(a_parent).getNextStartedActivityForResult().intent;
		assertEquals(a_cls.getName(), v_intent.getComponent().getClassName());
		return Robolectric.buildActivity(a_cls, v_intent).setup();
	}

	//子界面结束后把结果交回父界面
	static void p_returnresult(Activity a_parent, Activity a_child) {
		assertTrue(a_child.isFinishing());
		// Hands the child's result code and data to the parent, as the framework would after
		// finish(). The child must already be finishing.
		shadowOf(a_parent).receiveResult(a_child.getIntent(), shadowOf(a_child).getResultCode(), shadowOf(a_child).getResultIntent());
	}

	//启动主界面，经登录界面以 a_userid 登录，等到终端的位置显示在地图上
	static o_mainmap_act f_login(String a_userid, String a_userpsw) throws InterruptedException {
		// Marking first run as done in the appconfig preferences makes the main screen open login
		// instead of the guide screen.
		RuntimeEnvironment.getApplication().getSharedPreferences("appconfig", 0).edit().putString("appfirstrun", "1").commit();
		o_mainmap_act v_main = Robolectric.buildActivity(o_mainmap_act.class).setup().get();
		o_login_act v_login = f_opennext(v_main, o_login_act.class);
		((EditText) v_login.findViewById(R.id.i_edt_userid)).setText(a_userid);
		((EditText) v_login.findViewById(R.id.i_edt_userpsw)).setText(a_userpsw);
		v_login.findViewById(R.id.i_btn_loginok).performClick();
		p_waitfor(v_login::isFinishing, 10);
		p_returnresult(v_main, v_login);
		// Login counts as complete only once at least one terminal label is drawn.
		p_waitfor(() -> f_maplabels(v_main).size() > 0, 10);
		return v_main;
	}

	static MapView f_mapview(Activity a_act) {
		return (MapView) a_act.findViewById(R.id.i_mainbmap_view);
	}

	//地图上所有文字标注
	static List<String> f_maplabels(Activity a_act) {
		return f_maplabels(f_mapview(a_act));
	}

	static List<String> f_maplabels(MapView a_map) {
		List<String> v_texts = new ArrayList<String>();
		for (Overlay v_overlay : a_map.getOverlays()) {
			if (v_overlay instanceof TextOverlay) {
				// Only the first text element of each TextOverlay is read.
				v_texts.add(((TextOverlay) v_overlay).getText(0).text);
			}
		}
		return v_texts;
	}

	static String f_dialogmessage() {
		AlertDialog v_dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Returns an empty string when no dialog has been shown yet.
		return v_dialog == null ? "" : String.valueOf(shadowOf(v_dialog).getMessage());
	}

	//列表中各行的文字
	static List<String> f_rows(Activity a_act, int a_listid) {
		o_listview_ex v_ex = (o_listview_ex) ((ListView) a_act.findViewById(a_listid)).getAdapter();
		List<String> v_rows = new ArrayList<String>();
		for (int v_i = 0; v_i < v_ex.getCount(); v_i++) {
			// Each row is its itemtext, with "+" appended when itemflag equals the Integer 1.
			v_rows.add(v_ex.g_listdata.get(v_i).get("itemtext") + (v_ex.g_listdata.get(v_i).get("itemflag").equals(1) ? "+" : ""));
		}
		return v_rows;
	}

	static void p_tap(Activity a_act, int a_listid, int a_pos) {
		((ListView) a_act.findViewById(a_listid)).performItemClick(null, a_pos, 0);
	}

	/**
	 * Returns the first o_mymaplbl overlay on the map, or null if there is none.
	 */
	static o_mymaplbl f_lbllayer(MapView a_map) {
		for (Overlay v_overlay : a_map.getOverlays()) {
			if (v_overlay instanceof o_mymaplbl) {
				return (o_mymaplbl) v_overlay;
			}
		}
		return null;
	}
}
