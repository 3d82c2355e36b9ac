/*
 * History-track playback test, plus reflection helpers the other tests reuse. It logs in, restarts
 * the fake server with track records anchored at noon today, and opens playback for the current
 * terminal. It queries, then checks the drawn line and its start and end markers, plays at top
 * speed, pauses and seeks. It lists the points, queries other days and time ranges, and checks
 * that the playback thread ends whether the screen is left by the exit button or by the back key.
 */
package syvivia.appfun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.mapapi.map.GraphicsOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import appserver.o_appserver;
import obvevel.o_exstring;

//J10 历史轨迹回放
@RunWith(RobolectricTestRunner.class)
public class o_playbackTest extends o_apptest {

	static Object f_field(Object a_obj, String a_name) throws Exception {
		// getDeclaredField looks only at the object's runtime class, not its superclasses. A
		// missing name throws NoSuchFieldException.
		Field v_f = a_obj.getClass().getDeclaredField(a_name);
		v_f.setAccessible(true);
		return v_f.get(a_obj);
	}

	//地图上画出的轨迹线的点
	static List<GeoPoint> f_trackline(MapView a_map) throws Exception {
		List<GeoPoint> v_pts = new ArrayList<GeoPoint>();
		for (Overlay v_overlay : a_map.getOverlays()) {
			if (v_overlay instanceof GraphicsOverlay) {
				// Only the first graphic of each GraphicsOverlay is read.
				Object v_graphic = ((List<?>) f_field(v_overlay, "g_graphics")).get(0);
				for (GeoPoint v_pt : (GeoPoint[]) f_field(f_field(v_graphic, "g_geometry"), "g_points")) {
					v_pts.add(v_pt);
				}
			}
		}
		return v_pts;
	}

	static String f_text(o_mshisback_act a_act, int a_id) {
		return ((TextView) a_act.findViewById(a_id)).getText().toString();
	}

	static void p_ok(Dialog a_dialog) {
		((android.app.AlertDialog) a_dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void j10_query_track_play_seek_list_exit() throws Exception {
		o_mainmap_act v_main = f_login("admin", "123456");
		//轨迹记录放在今天 08:00 到 12:00
		Calendar v_base = Calendar.getInstance();
		v_base.set(Calendar.HOUR_OF_DAY, 12);
		v_base.set(Calendar.MINUTE, 0);
		v_base.set(Calendar.SECOND, 0);
		v_base.set(Calendar.MILLISECOND, 0);
		// The noon anchor is handed to a new fake server, so the one used for login is stopped
		// first.
		g_server.p_stop();
		g_server = o_appserver.f_start(v_base.getTimeInMillis());

		v_main.findViewById(R.id.i_btn_msback).performClick();
		// Builds playback from the intent the main screen just started, which consumes that
		// intent.
		o_mshisback_act v_back = Robolectric.buildActivity(o_mshisback_act.class, shadowOf(v_main).getNextStartedActivity()).setup().get();
		assertEquals("京A10001 轨迹回放", f_text(v_back, R.id.i_txt_msbacktitle));
		Dialog v_qrydlg = ShadowDialog.getLatestDialog();
		// The query dialog opens by itself, set to today's date.
		assertEquals(o_exstring.f_getdatestr(), ((TextView) v_qrydlg.findViewById(R.id.i_txt_msbackqrydate)).getText().toString());
		v_qrydlg.findViewById(R.id.i_btn_msbackdoqry).performClick();
		p_waitfor(() -> f_text(v_back, R.id.i_txt_tracknum).equals("[49]"), 10);

		//轨迹线：相邻点相距20米以上，停车处的点被滤掉
		MapView v_map = (MapView) v_back.findViewById(R.id.i_backbmap_view);
		List<GeoPoint> v_line = f_trackline(v_map);
		assertTrue(v_line.size() > 1 && v_line.size() < 49);
		for (int v_i = 1; v_i < v_line.size(); v_i++) {
			// f_getdistancxy takes longitude, latitude pairs in degrees, hence dividing E6 values
			// by 1e6.
			assertTrue(o_exstring.f_getdistancxy(v_line.get(v_i - 1).getLongitudeE6() / 1e6, v_line.get(v_i - 1).getLatitudeE6() / 1e6,
					v_line.get(v_i).getLongitudeE6() / 1e6, v_line.get(v_i).getLatitudeE6() / 1e6) > 20);
		}
		o_mymaplbl v_lbls = o_apptest.f_lbllayer(v_map);
		// There are exactly two markers: the start sits on the first line point and the end on the
		// last.
		assertEquals(2, v_lbls.size());
		assertEquals(v_line.get(0).getLongitudeE6(), v_lbls.getItem(0).getPoint().getLongitudeE6());
		assertEquals(v_line.get(v_line.size() - 1).getLatitudeE6(), v_lbls.getItem(1).getPoint().getLatitudeE6());
		for (GeoPoint v_p : v_line) {
			assertTrue(Math.abs(v_p.getLongitudeE6() - v_map.getMapCenter().getLongitudeE6()) <= v_map.getLongitudeSpan() / 2);
		}

		//显示回放信息，最快速度播放，暂停
		SeekBar v_progress = (SeekBar) v_back.findViewById(R.id.i_seekbar_backtrack);
		((SeekBar) v_back.findViewById(R.id.i_seekbar_backspeed)).setProgress(0);
		v_back.findViewById(R.id.i_btn_msbackzoomout).performClick();
		v_back.findViewById(R.id.i_btn_msbackstart).performClick();
		// Playback is running once the hint shows a speed in Km/H and the progress has moved.
		p_waitfor(() -> f_text(v_back, R.id.i_txt_backhint).contains("Km/H") && v_progress.getProgress() > 0, 10);
		v_back.findViewById(R.id.i_btn_msbackstart).performClick();
		// Pausing freezes the progress; 500 ms plus a looper idle must leave it unchanged.
		int v_paused = v_progress.getProgress();
		Thread.sleep(500);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(v_paused, v_progress.getProgress());
		// Playback has added a third marker to the label layer.
		assertEquals(3, v_lbls.size());

		//拖动进度条到一半，继续播放从那里开始；拖到头则回放结束
		SeekBar.OnSeekBarChangeListener v_seek = shadowOf(v_progress).getOnSeekBarChangeListener();
		v_seek.onStartTrackingTouch(v_progress);
		v_progress.setProgress(50);
		v_seek.onStopTrackingTouch(v_progress);
		v_back.findViewById(R.id.i_btn_msbackstart).performClick();
		// Progress above 50 shows that playback resumed from the dragged point.
		p_waitfor(() -> v_progress.getProgress() >= 51, 5);
		v_seek.onStartTrackingTouch(v_progress);
		v_progress.setProgress(100);
		v_seek.onStopTrackingTouch(v_progress);
		// Dragging to 100 ends playback and shows the end dialog.
		p_waitfor(() -> o_apptest.f_dialogmessage().equals("回放结束"), 5);
		v_back.findViewById(R.id.i_btn_msbackzoomin).performClick();

		//轨迹点列表，定位点，点击定位点显示详情与地址
		v_back.findViewById(R.id.i_btn_msbacklst).performClick();
		ListView v_list = (ListView) v_back.findViewById(R.id.i_lv_backtraclst);
		// Row 3 is the fourth point, 08:15:00, padded with a space on each side. Tapping it puts
		// that time on the map as a label.
		assertEquals(49, v_list.getAdapter().getCount());
		v_list.performItemClick(null, 3, 0);
		assertEquals(" 08:15:00 ", ((obvevel.o_listview_ex) v_list.getAdapter()).g_listdata.get(3).get("itemtext"));
		assertTrue(f_maplabels(v_map).contains("08:15:00"));
		o_mymaplbl v_lbls2 = o_apptest.f_lbllayer(v_map);
		// Taps the last marker, the point just placed, and waits for its details and address.
		v_lbls2.onTap(v_lbls2.size() - 1);
		p_waitfor(() -> o_apptest.f_dialogmessage().matches("(?s)上报时间:\\S+ 08:15:00.*位置描述:\\S+附近\\d+米"), 10);

		//查询：前天没有数据；昨天；日期与时间选择
		v_back.findViewById(R.id.i_btn_msbackqry).performClick();
		v_qrydlg = ShadowDialog.getLatestDialog();
		v_qrydlg.findViewById(R.id.i_btn_msbackfor).performClick();
		// Querying with the i_btn_msbackfor preset must bring up the no-data dialog.
		v_qrydlg.findViewById(R.id.i_btn_msbackdoqry).performClick();
		p_waitfor(() -> o_apptest.f_dialogmessage().equals("该时段没有轨迹数据"), 10);
		v_back.findViewById(R.id.i_btn_msbackqry).performClick();
		Dialog v_qrydlg2 = ShadowDialog.getLatestDialog();
		v_qrydlg2.findViewById(R.id.i_btn_msbackyes).performClick();
		// The yesterday button fills in the date from f_getdatestr(-1).
		assertEquals(o_exstring.f_getdatestr(-1), ((TextView) v_qrydlg2.findViewById(R.id.i_txt_msbackqrydate)).getText().toString());
		v_qrydlg2.findViewById(R.id.i_txt_msbackqrydate).performClick();
		DatePickerDialog v_date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Moves the date picker back to the anchor's day before picking a 09:00 to 10:00 range.
		v_date.updateDate(v_base.get(Calendar.YEAR), v_base.get(Calendar.MONTH), v_base.get(Calendar.DAY_OF_MONTH));
		p_ok(v_date);
		v_qrydlg2.findViewById(R.id.i_txt_msbackstime).performClick();
		TimePickerDialog v_time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		v_time.updateTime(9, 0);
		p_ok(v_time);
		v_qrydlg2.findViewById(R.id.i_txt_msbacketime).performClick();
		v_time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		v_time.updateTime(10, 0);
		p_ok(v_time);
		assertEquals("09:00", ((TextView) v_qrydlg2.findViewById(R.id.i_txt_msbackstime)).getText().toString());
		v_qrydlg2.findViewById(R.id.i_btn_msbackdoqry).performClick();
		// 49 points over four hours and 13 over one hour fit a five-minute spacing with both ends
		// counted: 4*12+1 and 12+1.
		p_waitfor(() -> f_text(v_back, R.id.i_txt_tracknum).equals("[13]"), 10);
		//新轨迹画出后，原来定位点的文字也随标注层清掉
		assertFalse(f_maplabels(v_map).contains("08:15:00"));

		//退出后回放线程结束
		BooleanSupplier v_threadended = () -> Thread.getAllStackTraces().keySet().stream().noneMatch(v_t -> v_t.getClass().getName().endsWith("o_dobacktrackpoi"));
		v_back.findViewById(R.id.i_btn_msbackexit).performClick();
		assertTrue(v_back.isFinishing());
		p_waitfor(v_threadended, 3);
		assertFalse(v_main.isFinishing());
		//用返回键离开也一样
		v_main.findViewById(R.id.i_btn_msback).performClick();
		ActivityController<o_mshisback_act> v_back2 = Robolectric.buildActivity(o_mshisback_act.class, shadowOf(v_main).getNextStartedActivity()).setup();
		// The back key leaves the screen, and the controller then runs pause, stop and destroy.
		// The thread gets up to 7 s to end.
		v_back2.get().onBackPressed();
		v_back2.pause().stop().destroy();
		p_waitfor(v_threadended, 7);
	}
}
