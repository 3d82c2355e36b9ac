/*
 * Covers the settings actions under the main screen's more button, the update check run by the
 * login screen, and the my-location button on the map. Dialogs are found through Robolectric's
 * ShadowDialog and ShadowAlertDialog, and answers that arrive later are awaited with p_waitfor on
 * the latest dialog message from o_apptest. The password test changes the password and then logs
 * in again from a fresh main screen, so its steps must run in this order. f_openlogin sets shared
 * preferences and the o_runinfo version fields before the login screen starts, because that screen
 * runs the update check.
 */
package syvivia.appfun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

//J11 设置、J3 升级检查、J9 本机位置
@RunWith(RobolectricTestRunner.class)
public class o_settingsTest extends o_apptest {

	static void p_settext(Dialog a_dialog, int a_id, String a_text) {
		((EditText) a_dialog.findViewById(a_id)).setText(a_text);
	}

	static String f_text(Dialog a_dialog, int a_id) {
		return ((TextView) a_dialog.findViewById(a_id)).getText().toString();
	}

	//修改密码对话框中填写后确定，等到出现 a_hint
	static void p_modipsw(Dialog a_dialog, String a_old, String a_new, String a_check, String a_hint) throws Exception {
		p_settext(a_dialog, R.id.i_edt_modiuserpswold, a_old);
		p_settext(a_dialog, R.id.i_edt_modiuserpswnew, a_new);
		p_settext(a_dialog, R.id.i_edt_modiuserpswnewcheck, a_check);
		a_dialog.findViewById(R.id.i_btn_modiuserpswok).performClick();
		// Each case ends on a different message, so each wait can only be met by the answer to its
		// own submit.
		p_waitfor(() -> o_apptest.f_dialogmessage().equals(a_hint), 10);
	}

	@Test
	public void j11_alias_password_about() throws Exception {
		// The device id is set before login so that the about dialog can show it.
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000999");
		o_mainmap_act v_main = f_login("admin", "123456");
		v_main.findViewById(R.id.i_btn_mainmore).performClick();
		//别名
		v_main.findViewById(R.id.i_btn_modiuserid).performClick();
		Dialog v_dlg = ShadowDialog.getLatestDialog();
		assertEquals("admin", f_text(v_dlg, R.id.i_txt_modiuserid));
		assertEquals("老王", f_text(v_dlg, R.id.i_edt_modiuseridex));
		// Two spaces are refused like an empty alias, and that answer is checked at once without
		// p_waitfor; only the valid alias below is awaited.
		p_settext(v_dlg, R.id.i_edt_modiuseridex, "  ");
		v_dlg.findViewById(R.id.i_btn_modiuseridok).performClick();
		assertEquals("别名不能为空", o_apptest.f_dialogmessage());
		p_settext(v_dlg, R.id.i_edt_modiuseridex, "王师傅");
		v_dlg.findViewById(R.id.i_btn_modiuseridok).performClick();
		p_waitfor(() -> o_apptest.f_dialogmessage().equals("设置成功"), 10);
		// A successful save closes the dialog, and reopening it shows the new alias, so the value
		// was kept.
		assertFalse(v_dlg.isShowing());
		v_main.findViewById(R.id.i_btn_modiuserid).performClick();
		assertEquals("王师傅", f_text(ShadowDialog.getLatestDialog(), R.id.i_edt_modiuseridex));
		ShadowDialog.getLatestDialog().findViewById(R.id.i_btn_modiuseridclose).performClick();

		//密码：新密码为空、两次不一致、原密码错误（服务端拒绝）、正确
		v_main.findViewById(R.id.i_btn_modiuserpsw).performClick();
		// One dialog object serves all four attempts, in this order; the old password stays 123456
		// until the last, successful attempt.
		Dialog v_psw = ShadowDialog.getLatestDialog();
		p_modipsw(v_psw, "123456", "", "", "新密码不能为空");
		p_modipsw(v_psw, "123456", "654321", "654320", "新密码两次输入不一致");
		p_modipsw(v_psw, "111111", "654321", "654321", "原密码错误");
		p_modipsw(v_psw, "123456", "654321", "654321", "设置成功");
		// On success the password held in o_runinfo follows the new one.
		assertEquals("654321", o_runinfo.g_userpsw);

		//关于
		v_main.findViewById(R.id.i_btn_abouesoft).performClick();
		String v_about = f_text(ShadowDialog.getLatestDialog(), R.id.i_txt_showpubmsg);
		// The about text carries the software version, its release date and the device id set at
		// the start of the test.
		assertTrue(v_about, v_about.contains("软件版本：1.0.1") && v_about.contains("版本日期：2014-03-01") && v_about.contains("手机串号：860000000000999"));
		ShadowDialog.getLatestDialog().findViewById(R.id.i_btn_pubmsgclose).performClick();

		//下次登录要用新密码
		o_mainmap_act v_main2 = Robolectric.buildActivity(o_mainmap_act.class).setup().get();
		o_login_act v_login = f_opennext(v_main2, o_login_act.class);
		((EditText) v_login.findViewById(R.id.i_edt_userpsw)).setText("123456");
		v_login.findViewById(R.id.i_btn_loginok).performClick();
		p_waitfor(() -> o_apptest.f_dialogmessage().equals("用户名或密码错误"), 10);
		f_login("admin", "654321");
	}

	//打开登录界面（其中做升级检查），a_appvercode 为装着的版本
	static o_login_act f_openlogin(String a_appcode, String a_appvercode) {
		// Marks the app as already run, so the main screen opens login rather than the guide that
		// a fresh start shows in o_startTest.
		RuntimeEnvironment.getApplication().getSharedPreferences("appconfig", 0).edit().putString("appfirstrun", "1").commit();
		o_mainmap_act v_main = Robolectric.buildActivity(o_mainmap_act.class).setup().get();
		// Set after the main screen is built and before login starts, where the update check
		// compares them with the version on offer.
		o_runinfo.g_appcode = a_appcode;
		o_runinfo.g_appvercode = a_appvercode;
		return f_opennext(v_main, o_login_act.class);
	}

	@Test
	public void j03_updatecheck() throws Exception {
		// The download goes to the app files directory under a name built from the app code, so
		// each case below watches its own file.
		File v_apk = new File(RuntimeEnvironment.getApplication().getFilesDir(), "appsetup_800001.apk");
		//版本相同：不询问
		f_openlogin("800001", "1.0.1");
		// A real one-second sleep gives the check time to answer before the absence of any alert
		// is asserted.
		Thread.sleep(1000);
		p_waitfor(() -> true, 1);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		//有新版本：询问，选“是”后下载；签名与本应用不符，不安装
		f_openlogin("800001", "1.0.0");
		p_waitfor(() -> o_apptest.f_dialogmessage().equals("发现新版本，是否现在升级"), 10);
		// Choosing yes starts the download; the wait ends once the whole 522-byte file is on disk.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		p_waitfor(() -> v_apk.length() == 522, 10);
		Thread.sleep(1000);
		p_waitfor(() -> true, 1);
		// Drains every activity start recorded so far; none may be ACTION_VIEW, the action Android
		// uses to open a package installer.
		for (Intent v_started; (v_started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
			assertFalse(Intent.ACTION_VIEW.equals(v_started.getAction()));
		}
		//升级类型 1：不询问直接下载
		File v_apk2 = new File(RuntimeEnvironment.getApplication().getFilesDir(), "appsetup_800002.apk");
		// For app code 800002 the file appears without any prompt having been shown.
		f_openlogin("800002", "1.0.1");
		p_waitfor(() -> v_apk2.length() == 522, 10);
		assertFalse(o_apptest.f_dialogmessage().contains("发现新版本"));
	}

	@Test
	public void j09_mylocation() throws Exception {
		//还没定位到就离开的主界面
		ActivityController<o_mainmap_act> v_left = Robolectric.buildActivity(o_mainmap_act.class).setup();
		v_left.get().findViewById(R.id.i_btn_myloc).performClick();
		v_left.pause().stop().destroy();
		o_mainmap_act v_main = Robolectric.buildActivity(o_mainmap_act.class).setup().get();
		//没有定位时不标注
		v_main.findViewById(R.id.i_btn_myloc).performClick();
		p_waitfor(() -> true, 1);
		assertFalse(f_maplabels(v_main).contains("本机"));
		//给出 GPS 位置后标注“本机”并居中
		Location v_loc = new Location(LocationManager.GPS_PROVIDER);
		v_loc.setLatitude(39.9087);
		v_loc.setLongitude(116.3975);
		v_loc.setTime(System.currentTimeMillis());
		// The GPS fix is injected into the shadow LocationManager before the button press, so it
		// is the latest known location.
		shadowOf((LocationManager) v_main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(v_loc);
		v_main.findViewById(R.id.i_btn_myloc).performClick();
		p_waitfor(() -> f_maplabels(v_main).contains("本机"), 5);
		// The center is in E6 units: 39.9087 becomes 39908700 and 116.3975 becomes 116397500, with
		// a tolerance of 1 for rounding.
		assertEquals(39908700, f_mapview(v_main).getMapCenter().getLatitudeE6(), 1);
		assertEquals(116397500, f_mapview(v_main).getMapCenter().getLongitudeE6(), 1);
		//离开的界面不再定位
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		assertFalse(f_maplabels(v_left.get()).contains("本机"));
	}
}
