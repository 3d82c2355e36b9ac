/*
 * Main map screen tests. Each logs in as admin on the fake server, which shows five terminals.
 * They check that markers sit at the server-reported positions and the view fits them all, the
 * current-terminal bar actions (centre, locate, track, details), marker taps, the map control bar
 * and the exit confirmation. f_text and f_shown read a view's text and visibility.
 */
package syvivia.appfun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.GraphicsOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import obvevel.o_exstring;

//J4 位置、J5 当前终端功能条、J7 点击车标、J8 地图控制、J13 退出
@RunWith(RobolectricTestRunner.class)
public class o_mapTest extends o_apptest {

	static String f_text(View a_parent, int a_id) {
		return ((TextView) a_parent.findViewById(a_id)).getText().toString();
	}

	static boolean f_shown(o_mainmap_act a_main, int a_id) {
		return a_main.findViewById(a_id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void j04_markersatserverpositions_viewfitted() throws Exception {
		o_mainmap_act v_main = f_login("admin", "123456");
		// admin sees all five terminals, labelled in this order.
		assertEquals("[京A10001, 京A10002, 京B20001, 京B20002, 京C30001]", f_maplabels(v_main).toString());
		assertEquals("位置更新完成", ShadowToast.getTextOfLatestToast());
		MapView v_map = f_mapview(v_main);
		o_mymaplbl v_lbls = f_lbllayer(v_map);
		assertEquals(5, v_lbls.size());
		// Asks the fake server directly for one terminal's GPS record. The fields at 7 and 8, as
		// picked by f_getSepText, are compared with the third marker's longitude and latitude.
		String v_reply = g_server.f_answer("<funcode>100003</funcode><reqdata><userid>admin</userid><msimeilst>860000000000201</msimeilst></reqdata>");
		String v_rec = o_exstring.f_getNodeText(v_reply, "msgpsinfo");
		GeoPoint v_pt = v_lbls.getItem(2).getPoint();
		// Degrees become E6 integers by multiplying by 1e6 and flooring, e.g. 116.5 becomes
		// 116500000.
		assertEquals((int) Math.floor(1e6 * Double.valueOf(o_exstring.f_getSepText(v_rec, "#", 7))), v_pt.getLongitudeE6());
		assertEquals((int) Math.floor(1e6 * Double.valueOf(o_exstring.f_getSepText(v_rec, "#", 8))), v_pt.getLatitudeE6());
		GeoPoint v_cen = v_map.getMapCenter();
		// Every marker lies within half the visible span of the centre on both axes, so the view
		// was fitted to include them all.
		for (int v_i = 0; v_i < v_lbls.size(); v_i++) {
			GeoPoint v_p = v_lbls.getItem(v_i).getPoint();
			assertTrue(Math.abs(v_p.getLongitudeE6() - v_cen.getLongitudeE6()) <= v_map.getLongitudeSpan() / 2);
			assertTrue(Math.abs(v_p.getLatitudeE6() - v_cen.getLatitudeE6()) <= v_map.getLatitudeSpan() / 2);
		}
	}

	@Test
	public void j05_curmsbar_centre_locate_track_info() throws Exception {
		o_mainmap_act v_main = f_login("admin", "123456");
		o_msobj v_cur = o_runinfo.g_mslst.g_curctrmsobj;
		// The bar starts on the first terminal. Tapping it shows the function bar and centres the
		// map on that terminal's longitude.
		assertEquals("京A10001", f_text(v_main.getWindow().getDecorView(), R.id.i_btn_maincurms));
		v_main.findViewById(R.id.i_btn_maincurms).performClick();
		assertTrue(f_shown(v_main, R.id.i_layout_mainmsfun));
		assertEquals(v_cur.g_mscur_gpsdata.g_bdx, f_mapview(v_main).getMapCenter().getLongitudeE6());

		v_main.findViewById(R.id.i_btn_msloc).performClick();
		assertEquals("定位指令已发送", ShadowToast.getTextOfLatestToast());
		// The success toast comes only after the server replies, so the test polls for it.
		p_waitfor(() -> "京A10001定位成功".equals(ShadowToast.getTextOfLatestToast()), 10);

		v_main.findViewById(R.id.i_btn_mstrack).performClick();
		assertEquals("京A10001启动追踪", ShadowToast.getTextOfLatestToast());
		//追踪时每个10秒的节拍都画上一段轨迹
		p_waitfor(() -> f_mapview(v_main).getOverlays().stream().anyMatch(v_o -> v_o instanceof GraphicsOverlay), 15);
		v_main.findViewById(R.id.i_btn_mstrack).performClick();
		assertEquals("京A10001停止追踪", ShadowToast.getTextOfLatestToast());
		assertFalse(v_cur.g_trackstate);

		v_main.findViewById(R.id.i_btn_msdesc).performClick();
		String v_msg = String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// The details dialog must contain the terminal name and both of its numbers.
		assertTrue(v_msg, v_msg.contains("京A10001") && v_msg.contains("860000000000101") && v_msg.contains("13800000101"));
	}

	@Test
	public void j07_markertapshowshintthenaddress() throws Exception {
		o_mainmap_act v_main = f_login("admin", "123456");
		o_mymaplbl v_lbls = f_lbllayer(f_mapview(v_main));
		// onTap takes an item index; index 3 is the fourth marker, 京B20002, which becomes the
		// current terminal.
		v_lbls.onTap(3);
		assertEquals("京B20002", o_runinfo.g_mslst.g_curctrmsobj.g_msname);
		assertTrue(f_shown(v_main, R.id.i_layout_mainmapmshint));
		assertTrue(f_text(v_main.getWindow().getDecorView(), R.id.i_txt_mainmshint).startsWith("名称：京B20002"));
		// The hint shows the name at once, and the address is filled in asynchronously. (?s) lets
		// the regex span line breaks while it looks for "位置:" + place + "附近" + digits + "米".
		p_waitfor(() -> f_text(v_main.getWindow().getDecorView(), R.id.i_txt_mainmshint).matches("(?s).*位置:\\S+附近\\d+米.*"), 10);
		assertEquals("京B20002", f_text(v_main.getWindow().getDecorView(), R.id.i_btn_maincurms));
		//标注层里不在标注表中的点，点了不出错也不换当前终端
		v_lbls.addItem(new OverlayItem(new GeoPoint(39900000, 116400000), "", ""));
		v_lbls.onTap(v_lbls.size() - 1);
		assertEquals("京B20002", o_runinfo.g_mslst.g_curctrmsobj.g_msname);
	}

	@Test
	public void j08_mapcontrols() throws Exception {
		o_mainmap_act v_main = f_login("admin", "123456");
		MapView v_map = f_mapview(v_main);
		View v_root = v_main.getWindow().getDecorView();
		//控制条
		v_main.findViewById(R.id.i_btn_mapctr).performClick();
		assertTrue(f_shown(v_main, R.id.i_layout_mapbtn));
		//上一个、下一个（首尾相接）
		v_main.findViewById(R.id.i_btn_mspre).performClick();
		assertEquals("京C30001", f_text(v_root, R.id.i_btn_maincurms));
		v_main.findViewById(R.id.i_btn_msnext).performClick();
		assertEquals("京A10001", f_text(v_root, R.id.i_btn_maincurms));
		v_main.findViewById(R.id.i_btn_msnext).performClick();
		assertEquals("京A10002", f_text(v_root, R.id.i_btn_maincurms));
		//显示全部
		v_main.findViewById(R.id.i_btn_mapshowall).performClick();
		// Show-all is run twice with the centre moved in between. The centre comes back to the
		// same point, so the fit depends only on the marker positions.
		GeoPoint v_fitcen = v_map.getMapCenter();
		v_map.getController().setCenter(new GeoPoint(31000000, 121000000));
		v_main.findViewById(R.id.i_btn_mapshowall).performClick();
		assertEquals(v_fitcen.getLongitudeE6(), v_map.getMapCenter().getLongitudeE6());
		assertEquals(v_fitcen.getLatitudeE6(), v_map.getMapCenter().getLatitudeE6());
		//卫星图与普通图
		v_main.findViewById(R.id.i_btn_maptype).performClick();
		assertTrue(v_map.isSatellite());
		v_main.findViewById(R.id.i_btn_maptype).performClick();
		assertFalse(v_map.isSatellite());
		//清除地图：未勾选的终端消失
		o_runinfo.g_mslst.f_getmsobjbymsid("202").p_setmsobjcheckstate(false);
		v_main.findViewById(R.id.i_btn_mapclear).performClick();
		assertEquals("[京A10001, 京A10002, 京B20001, 京C30001]", f_maplabels(v_main).toString());
		//关闭提示
		f_lbllayer(v_map).onTap(0);
		v_main.findViewById(R.id.i_btn_mainmshintclose).performClick();
		assertFalse(f_shown(v_main, R.id.i_layout_mainmapmshint));
		//触摸地图隐藏功能条与提示
		v_main.findViewById(R.id.i_btn_mainmore).performClick();
		assertTrue(f_shown(v_main, R.id.i_layout_mainsetfun));
		long v_t = SystemClock.uptimeMillis();
		// A single ACTION_DOWN on the map is enough to hide the more-functions bar.
		v_map.dispatchTouchEvent(MotionEvent.obtain(v_t, v_t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertFalse(f_shown(v_main, R.id.i_layout_mainsetfun));
	}

	@Test
	public void j13_exitfrombottombarafterconfirming() throws Exception {
		o_mainmap_act v_main = f_login("admin", "123456");
		v_main.findViewById(R.id.i_btn_mainappexit).performClick();
		AlertDialog v_dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否退出系统？", String.valueOf(shadowOf(v_dialog).getMessage()));
		v_dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The looper idle lets the work posted by the dialog click run before finishing is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(v_main.isFinishing());
		v_main.findViewById(R.id.i_btn_mainappexit).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(v_main.isFinishing());
	}
}
