/*
 * Drives the terminal query screen end to end under Robolectric. Each test logs in through the
 * inherited o_apptest helpers, opens the query screen from the main map's list button, and then
 * asserts on the visible row lists. The first test browses groups, searches, edits the checked set
 * and confirms, then waits until the map shows and centers on only the checked terminal; the
 * second cancels and expects the map to stay as it was. The third overwrites the shared group
 * strings in o_runinfo.g_mslst before opening the screen, to test lenient parsing. Row texts
 * ending in '+' are checked terminals, as the toggle steps below show.
 */
package syvivia.appfun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


//J6 终端查询界面
@RunWith(RobolectricTestRunner.class)
public class o_queryTest extends o_apptest {

	/**
	 * Only sets the search box text; the assertions right after it read the filtered rows with no
	 * further step, so the results follow the text change.
	 */
	static void p_search(o_aimqry_act a_qry, String a_key) {
		((EditText) a_qry.findViewById(R.id.i_edt_qrykey)).setText(a_key);
	}

	@Test
	public void j06_querygroups_search_ticks_ok() throws Exception {
		o_mainmap_act v_main = f_login("admin", "123456");
		v_main.findViewById(R.id.i_btn_mainmslst).performClick();
		o_aimqry_act v_qry = f_opennext(v_main, o_aimqry_act.class);
		assertEquals("总公司", ((TextView) v_qry.findViewById(R.id.i_grouptext)).getText().toString());
		// At the root the two subgroups are listed before the root's own terminals.
		assertEquals("[一车队, 二车队, 京A10001+, 京A10002+]", f_rows(v_qry, R.id.i_lv_msmslst).toString());
		//进入下级分组，再返回
		p_tap(v_qry, R.id.i_lv_msmslst, 0);
		assertEquals("[京B20001+, 京B20002+]", f_rows(v_qry, R.id.i_lv_msmslst).toString());
		v_qry.findViewById(R.id.i_img_groupup).performClick();
		assertEquals("[一车队, 二车队, 京A10001+, 京A10002+]", f_rows(v_qry, R.id.i_lv_msmslst).toString());
		//按名称搜索；SIM、IMEI 要3个字符以上
		p_search(v_qry, "B2");
		assertEquals("[京B20001+, 京B20002+]", f_rows(v_qry, R.id.i_lv_msmslst).toString());
		// '39' has two characters and returns nothing, while '139' has three and returns both B
		// terminals; '0301' finds the terminal of the second group, which the root list did not
		// show.
		p_search(v_qry, "39");
		assertEquals("[]", f_rows(v_qry, R.id.i_lv_msmslst).toString());
		p_search(v_qry, "139");
		assertEquals("[京B20001+, 京B20002+]", f_rows(v_qry, R.id.i_lv_msmslst).toString());
		p_search(v_qry, "0301");
		assertEquals("[京C30001+]", f_rows(v_qry, R.id.i_lv_msmslst).toString());
		// Clearing the search box brings the group bar back, so the screen returns from search
		// results to group browsing.
		v_qry.findViewById(R.id.i_imgbtn_clearinput).performClick();
		assertTrue(v_qry.findViewById(R.id.i_layout_groupctr).getVisibility() == View.VISIBLE);
		//全部取消，再勾选一个；全选当前可见
		v_qry.findViewById(R.id.i_btn_qrymsdochecked).performClick();
		// The five are the terminals seen above, all checked when the screen opened.
		assertEquals("     选中数量[5]", ((TextView) v_qry.findViewById(R.id.i_lbs_qrymschecknum)).getText().toString());
		v_qry.findViewById(R.id.i_btn_qrymsclscheck).performClick();
		assertEquals("[]", f_rows(v_qry, R.id.i_lv_mslstchecked).toString());
		v_qry.findViewById(R.id.i_btn_qrymsdocheck).performClick();
		// Row 3 is the second A terminal; after all checks were cleared, its '+' is the only one.
		p_tap(v_qry, R.id.i_lv_msmslst, 3);
		assertEquals("[一车队, 二车队, 京A10001, 京A10002+]", f_rows(v_qry, R.id.i_lv_msmslst).toString());
		// Tapping row 3 again unchecks it; row 1 is a group, so that tap enters the second group,
		// whose only terminal the select-visible button then checks.
		p_tap(v_qry, R.id.i_lv_msmslst, 3);
		p_tap(v_qry, R.id.i_lv_msmslst, 1);
		v_qry.findViewById(R.id.i_imgbtn_mscheck).performClick();
		assertEquals("[京C30001+]", f_rows(v_qry, R.id.i_lv_msmslst).toString());
		// The checked list holds one entry, which shows the second tap on row 3 really removed
		// that check.
		v_qry.findViewById(R.id.i_btn_qrymsdochecked).performClick();
		assertEquals("[京C30001+]", f_rows(v_qry, R.id.i_lv_mslstchecked).toString());
		assertEquals("     选中数量[1]", ((TextView) v_qry.findViewById(R.id.i_lbs_qrymschecknum)).getText().toString());
		//确定：地图清除后只显示并适配勾选的终端
		v_qry.findViewById(R.id.i_btn_qrymsok).performClick();
		// 2001 is the result code for confirming; cancelling in the next test gives 2002.
		assertEquals(2001, shadowOf(v_qry).getResultCode());
		p_returnresult(v_main, v_qry);
		// The map is relabelled with only the checked terminal, shown without its '+' mark.
		p_waitfor(() -> f_maplabels(v_main).toString().equals("[京C30001]"), 10);
		o_msobj v_c = o_runinfo.g_mslst.f_getmsobjbymsid("301");
		// The map center's E6 longitude is compared directly with the terminal's current g_bdx, so
		// both use the same units.
		p_waitfor(() -> f_mapview(v_main).getMapCenter().getLongitudeE6() == v_c.g_mscur_gpsdata.g_bdx, 5);
	}

	@Test
	public void j06_cancelchangesnothing() throws Exception {
		o_mainmap_act v_main = f_login("zhang", "888888");
		v_main.findViewById(R.id.i_btn_mainmslst).performClick();
		o_aimqry_act v_qry = f_opennext(v_main, o_aimqry_act.class);
		// This user's tree holds a single terminal.
		assertEquals("[京C30001+]", f_rows(v_qry, R.id.i_lv_msmslst).toString());
		v_qry.findViewById(R.id.i_btn_qrymscancle).performClick();
		assertEquals(2002, shadowOf(v_qry).getResultCode());
		p_returnresult(v_main, v_qry);
		p_waitfor(() -> true, 1);
		// Cancelling leaves the map labels as they were and keeps the main screen running.
		assertEquals("[京C30001]", f_maplabels(v_main).toString());
		assertFalse(v_main.isFinishing());
	}

	@Test
	public void groupstringparsing() throws Exception {
		o_mainmap_act v_main = f_login("zhang", "888888");
		//子分组串末尾多一个 #、名称缺失、列表末尾多一个 ~ 时仍按段解析
		o_runinfo.g_mslst.g_firgroup = "3_二车队";
		o_runinfo.g_mslst.g_groupinfo = "9_其他#91_甲~3_二车队#31_小组#32_~";
		v_main.findViewById(R.id.i_btn_mainmslst).performClick();
		o_aimqry_act v_qry = f_opennext(v_main, o_aimqry_act.class);
		// Child 32 has no name after '_', so its row shows a single space, printed as two spaces
		// after the comma; the terminal row follows both subgroups.
		assertEquals("[小组,  , 京C30001+]", f_rows(v_qry, R.id.i_lv_msmslst).toString());
		p_tap(v_qry, R.id.i_lv_msmslst, 0);
		assertEquals("小组", ((TextView) v_qry.findViewById(R.id.i_grouptext)).getText().toString());
		// Group 31 has neither subgroups nor terminals.
		assertEquals("[]", f_rows(v_qry, R.id.i_lv_msmslst).toString());
		//只有一层时不能再向上
		v_qry.findViewById(R.id.i_img_groupup).performClick();
		// The first press returns from group 31 to group 3; the second press changes nothing
		// there.
		v_qry.findViewById(R.id.i_img_groupup).performClick();
		assertEquals("二车队", ((TextView) v_qry.findViewById(R.id.i_grouptext)).getText().toString());
	}
}
