/*
 * Offline-map screen test. It does not extend o_apptest but reuses its static helpers, and it
 * needs no login. It seeds a stale package file on external storage, then opens the screen from
 * the main map's more menu. It browses cities, updates the stale package, downloads two cities
 * while watching progress, checks a duplicate download is refused, and deletes packages. Finally
 * it checks the periodic refresh threads stop after the activity is destroyed. Helpers normalise
 * list rows, confirm dialogs, find local rows by name and look for threads holding a given
 * handler.
 */
package syvivia.appfun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

//J12 离线地图
@RunWith(RobolectricTestRunner.class)
public class o_offmapTest {

	static List<String> f_rows(o_offmap_act a_act, int a_listid) {
		List<String> v_rows = new ArrayList<String>();
		for (String v_row : o_apptest.f_rows(a_act, a_listid)) {
			// Drops the trailing "+" flag and collapses runs of spaces, e.g. "北京市  15.2M+" becomes
			// "北京市 15.2M".
			v_rows.add(v_row.replaceAll("\\+$", "").replaceAll(" +", " ").trim());
		}
		return v_rows;
	}

	static void p_yes(String a_message) throws InterruptedException {
		assertEquals(a_message, o_apptest.f_dialogmessage());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// A zero-second wait pumps the main looper once, so the work posted by the click runs.
		o_apptest.p_waitfor(() -> true, 0);
	}

	//本地列表中按名称找行
	static int f_rowof(o_offmap_act a_act, String a_name) {
		List<String> v_rows = f_rows(a_act, R.id.i_lv_locmapoffcity);
		for (int v_i = 0; v_i < v_rows.size(); v_i++) {
			if (v_rows.get(v_i).startsWith(a_name)) {
				return v_i;
			}
		}
		// Returns -1 when no row starts with the name.
		return -1;
	}

	static ActivityController<o_offmap_act> f_openoffmap(o_mainmap_act a_main) {
		a_main.findViewById(R.id.i_btn_mainmore).performClick();
		a_main.findViewById(R.id.i_btn_offmap).performClick();
		return o_apptest.f_opennextctrl(a_main, o_offmap_act.class);
	}

	//还有为 a_handler 定时的线程
	static boolean f_timing(Object a_handler) {
		// Scans the live threads for one whose field val$a_handler holds this exact handler.
		// Threads without that field throw and count as not matching.
		return Thread.getAllStackTraces().keySet().stream().anyMatch(v_t -> {
			try {
				return o_playbackTest.f_field(v_t, "val$a_handler") == a_handler;
			} catch (Exception v_e) {
				return false;
			}
		});
	}

	static void p_locmenu(o_offmap_act a_act, String a_name, String a_items, int a_choice) throws InterruptedException {
		// Switches to the local list first, since rows are looked up there.
		a_act.findViewById(R.id.i_lbl_locoffmap).performClick();
		o_apptest.p_tap(a_act, R.id.i_lv_locmapoffcity, f_rowof(a_act, a_name));
		ShadowAlertDialog v_menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		// The menu must offer exactly these items, in this order, before a_choice is clicked.
		assertEquals(a_items, Arrays.toString(v_menu.getItems()));
		v_menu.clickOnItem(a_choice);
	}

	@Test
	public void j12_offlinemaps() throws Exception {
		//手机上已有一个旧的广州离线包（早于目录的发布日期）
		File v_dir = new File(Environment.getExternalStorageDirectory(), "offlinemap");
		// mkdirs and createNewFile must both return true, so the offlinemap directory must not
		// exist beforehand.
		assertTrue(v_dir.mkdirs() && new File(v_dir, "257").createNewFile());
		assertTrue(new File(v_dir, "257").setLastModified(new SimpleDateFormat("yyyy-MM-dd").parse("2013-06-01").getTime()));
		o_mainmap_act v_main = Robolectric.buildActivity(o_mainmap_act.class).setup().get();
		o_offmap_act v_off = f_openoffmap(v_main).get();
		//全部城市：省份与城市及大小；省份打开其城市，“返回”回到上一级
		assertEquals("[北京市 15.2M, 上海市 12.8M, 广东省, 江苏省]", f_rows(v_off, R.id.i_lv_mapoffcity).toString());
		// Row 2 is the province 广东省; tapping it replaces the list with its cities.
		o_apptest.p_tap(v_off, R.id.i_lv_mapoffcity, 2);
		assertEquals("[广州市 11.0M, 深圳市 9.5M]", f_rows(v_off, R.id.i_lv_mapoffcity).toString());
		assertEquals(View.VISIBLE, v_off.findViewById(R.id.i_lbl_citychildback).getVisibility());
		v_off.findViewById(R.id.i_lbl_citychildback).performClick();
		// Going back restores the four top-level rows.
		assertEquals(4, f_rows(v_off, R.id.i_lv_mapoffcity).size());
		//旧包显示“更新”，菜单中更新：重新下载到完成
		v_off.findViewById(R.id.i_lbl_locoffmap).performClick();
		assertEquals("[广州市 更新]", f_rows(v_off, R.id.i_lv_locmapoffcity).toString());
		p_locmenu(v_off, "广州市", "[更新离线包, 删除离线包]", 0);
		// Once the update finishes, the row loses its status text.
		o_apptest.p_waitfor(() -> f_rows(v_off, R.id.i_lv_locmapoffcity).toString().equals("[广州市]"), 10);
		//确认后下载北京、上海
		v_off.findViewById(R.id.i_lbl_offcity).performClick();
		o_apptest.p_tap(v_off, R.id.i_lv_mapoffcity, 0);
		p_yes("是否下载[北京市]离线地图包");
		o_apptest.p_tap(v_off, R.id.i_lv_mapoffcity, 1);
		p_yes("是否下载[上海市]离线地图包");
		//本地列表：每2秒刷新，进度上升到完成
		v_off.findViewById(R.id.i_lbl_locoffmap).performClick();
		assertEquals(View.VISIBLE, v_off.findViewById(R.id.i_lv_locmapoffcity).getVisibility());
		List<String> v_seen = new ArrayList<String>();
		o_apptest.p_waitfor(() -> {
			// Row 1 is Beijing. Each distinct text it shows is recorded until it settles on the
			// bare name.
			String v_row = f_rows(v_off, R.id.i_lv_locmapoffcity).get(1);
			if (!v_seen.contains(v_row)) {
				v_seen.add(v_row);
			}
			return v_row.equals("北京市");
		}, 10);
		// At least three states must be seen. The second must be a download in progress at a
		// two-digit percentage from 10 to 99.
		assertTrue(v_seen.toString(), v_seen.size() >= 3 && v_seen.get(1).matches("北京市 下载\\.\\.\\. 完成[1-9]\\d%"));
		o_apptest.p_waitfor(() -> f_rows(v_off, R.id.i_lv_locmapoffcity).toString().equals("[广州市, 北京市, 上海市]"), 10);
		//已下载的城市不再提供下载
		v_off.findViewById(R.id.i_lbl_offcity).performClick();
		o_apptest.p_tap(v_off, R.id.i_lv_mapoffcity, 0);
		assertEquals("北京市离线地图包已经下载列表", o_apptest.f_dialogmessage());
		//删除上海
		p_locmenu(v_off, "上海市", "[删除离线包]", 0);
		o_apptest.p_waitfor(() -> f_rows(v_off, R.id.i_lv_locmapoffcity).toString().equals("[广州市, 北京市]"), 10);
		//返回地图
		v_off.findViewById(R.id.i_btn_offmapback).performClick();
		o_apptest.p_returnresult(v_main, v_off);
		assertFalse(v_main.isFinishing());
		//再次启动后离线包仍在；删除到最后一个，本地列表为空
		ActivityController<o_offmap_act> v_againctrl = f_openoffmap(Robolectric.buildActivity(o_mainmap_act.class).setup().get());
		o_offmap_act v_again = v_againctrl.get();
		p_locmenu(v_again, "广州市", "[删除离线包]", 0);
		o_apptest.p_waitfor(() -> f_rows(v_again, R.id.i_lv_locmapoffcity).toString().equals("[北京市]"), 10);
		p_locmenu(v_again, "北京市", "[删除离线包]", 0);
		o_apptest.p_waitfor(() -> f_rows(v_again, R.id.i_lv_locmapoffcity).isEmpty(), 10);
		// The directory is empty after the last delete, so deletion removes the files.
		assertEquals(0, v_dir.list().length);
		//离开界面后不再定时刷新
		Object v_handler = o_playbackTest.f_field(v_again, "g_httphandler");
		v_againctrl.pause().stop().destroy();
		// The timer threads get up to 5 s to end after destroy. After a further 300 ms, a single
		// check confirms none came back.
		o_apptest.p_waitfor(() -> !f_timing(v_handler), 5);
		Thread.sleep(300);
		o_apptest.p_waitfor(() -> !f_timing(v_handler), 0);
	}
}
