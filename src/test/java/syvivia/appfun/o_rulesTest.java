/*
 * Checks the string, geometry and list helpers that the map and list screens rely on, by calling
 * them directly with small fixed inputs. Most tests need no activity; mslstwrappingandlookups
 * builds o_mainmap_act first and then works on the shared o_runinfo.g_mslst, and libraryhelpers
 * writes a temporary file and builds a list adapter on the test application. The expected values
 * record the edge cases callers depend on: 1-based field numbers, empty versus blank fields,
 * first-match lookups and wrap-around navigation.
 */
package syvivia.appfun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import obvevel.o_exstring;
import obvevel.o_intent;
import obvevel.o_listview_ex;
import obvevel.o_obvevel;

//地图与列表所依赖的规则
@RunWith(RobolectricTestRunner.class)
public class o_rulesTest {

	@Test
	public void seplistparsing() {
		// Field numbers are 1-based: field 2 of 'a~b~c' is 'b'; 0 and any number past the last
		// field give an empty string, as does an empty input.
		assertEquals("b", o_exstring.f_getSepText("a~b~c", "~", 2));
		assertEquals("", o_exstring.f_getSepText("", "~", 1));
		assertEquals("", o_exstring.f_getSepText("a~b", "~", 0));
		assertEquals("", o_exstring.f_getSepText("a~b", "~", 3));
		//末尾是分隔符时最后一段为空格，不会丢掉前面的段
		assertEquals(" ", o_exstring.f_getSepText("a#b#", "#", 3));
		// An empty middle field stays empty and does not shift later fields: in 'a##c' field 2 is
		// '' and field 3 is 'c'.
		assertEquals("", o_exstring.f_getSepText("a##c", "#", 2));
		assertEquals("c", o_exstring.f_getSepText("a##c", "#", 3));
	}

	@Test
	public void nodetextforms() {
		String v_xml = "<resflag>1</resflag><resdata><a>x</a><b></b><a>y</a></resdata>";
		// Without an occurrence number the first match wins, so 'a' gives 'x', not 'y'; a missing
		// tag or a null text gives ''.
		assertEquals("x", o_exstring.f_getNodeText(v_xml, "a"));
		assertEquals("", o_exstring.f_getNodeText(v_xml, "c"));
		assertEquals("", o_exstring.f_getNodeText(null, "a"));
		// A String third argument is a default used when the node text is empty, as for the empty
		// b node; an int third argument is a 1-based occurrence, so 2 gives 'y' and 3, past the
		// last, gives ''.
		assertEquals("def", o_exstring.f_getNodeText(v_xml, "b", "def"));
		assertEquals("y", o_exstring.f_getNodeText(v_xml, "a", 2));
		assertEquals("", o_exstring.f_getNodeText(v_xml, "a", 3));
		//结束标签先出现时取不到内容
		assertEquals("", o_exstring.f_getNodeText("</a><a>x", "a"));
	}

	@Test
	public void distanceanddirection() {
		//天安门到国贸约 5.3 公里
		int v_dist = o_exstring.f_getdistancxy(116.3975, 39.9087, 116.4602, 39.9087);
		assertTrue(String.valueOf(v_dist), v_dist > 5300 && v_dist < 5400);
		assertEquals(0, o_exstring.f_getdistancxy(116.4, 39.9, 116.4, 39.9));
		// Type '1' covers 337 up to, but not including, 23 degrees and also takes negative input
		// such as -5; 23 starts type '2' and 336.9 is still type '8'.
		assertEquals("1", o_exstring.f_getdirecttype(22.9));
		assertEquals("2", o_exstring.f_getdirecttype(23));
		assertEquals("8", o_exstring.f_getdirecttype(336.9));
		assertEquals("1", o_exstring.f_getdirecttype(337));
		assertEquals("1", o_exstring.f_getdirecttype(-5));
		// The text names the sector and appends the raw degrees: 90 is due east, and 350 falls in
		// the north sector, matching the 337 boundary above.
		assertEquals("正东方向90度", o_exstring.f_getdirectdesc(90));
		assertEquals("正北方向350度", o_exstring.f_getdirectdesc(350));
	}

	@Test
	public void markerstatetimecomparison() {
		//10分钟内有记录的在线（再按速度分行驶/静止），更早的离线
		assertTrue(o_exstring.f_compareTocurdatetime(o_exstring.f_gettimestr(-5 * 60), -100 * 6));
		assertFalse(o_exstring.f_compareTocurdatetime(o_exstring.f_gettimestr(-11 * 60), -100 * 6));
	}

	@Test
	public void mslstwrappingandlookups() {
		// After the main screen is built, o_runinfo.g_mslst exists but has no entries, so next and
		// previous both give null.
		Robolectric.buildActivity(o_mainmap_act.class).setup();
		o_mslst v_lst = o_runinfo.g_mslst;
		assertNull(v_lst.f_getmsobjnext());
		assertNull(v_lst.f_getmsobjpre());
		//列表在第一个空项处结束
		v_lst.p_initmslst("1#g#11#a#i1#s1#1#1~1#g#12#b#i2#s2#1#1~~1#g#13#c#i3#s3#1#1");
		// The record after the empty one is never loaded, so id 13 later gives null.
		assertEquals(2, v_lst.f_getmsobjnum());
		// The cursor starts before the first entry; next wraps from the last back to the first,
		// and previous from 'a' wraps round to 'b'.
		assertEquals("a", v_lst.f_getmsobjnext().g_msname);
		assertEquals("b", v_lst.f_getmsobjnext().g_msname);
		assertEquals("a", v_lst.f_getmsobjnext().g_msname);
		assertEquals("b", v_lst.f_getmsobjpre().g_msname);
		assertEquals("b", v_lst.f_getmsobjbymsid("12").g_msname);
		assertEquals("a", v_lst.f_getmsobjbymsimei("i1").g_msname);
		assertEquals("b", v_lst.f_getmsobjbymssimcelled("s2").g_msname);
		assertNull(v_lst.f_getmsobjbymsid("13"));
		// The first loaded terminal starts checked.
		assertTrue(v_lst.f_getmsobjbyidx(0).g_checkstate);
		v_lst.p_setcurctrmsobjbymsid("99");
		assertNull(v_lst.g_curctrmsobj);
	}

	@Test
	public void libraryhelpers() throws Exception {
		//方位 120 度：向东 cos30、向南 sin30
		String v_xy = o_exstring.f_getxybyangle(116.4, 39.9, 1000, 120);
		double v_x = Double.valueOf(o_exstring.f_getSepText(v_xy, "_", 1)), v_y = Double.valueOf(o_exstring.f_getSepText(v_xy, "_", 2));
		assertTrue(v_xy, v_x > 116.4 && o_exstring.f_getdistancxy(116.4, 39.9, v_x, 39.9) > 850);
		assertTrue(v_xy, v_y < 39.9 && o_exstring.f_getdistancxy(116.4, 39.9, 116.4, v_y) < 520);
		// The text between the two markers is replaced, while the markers and everything outside
		// them stay.
		assertEquals("a<b>y</b>c", o_exstring.f_replaceMidStr("a<b>x</b>c", "<b>", "</b>", "y"));
		assertEquals(2.147483648, o_exstring.f_getintformbytearray_bmap(new byte[] { 0, 0, 0, (byte) 0x80 }, 0), 1e-9);
		// An Intent with no extras gives null rather than an empty string.
		assertNull(o_intent.f_getresultparamstr(new Intent()));
		File v_file = File.createTempFile("str", ".txt");
		// Round trip through a temporary file with non-ASCII text, so writing and reading must
		// agree on the encoding.
		o_obvevel.p_writestrtofile(v_file.getPath(), "京A1");
		assertEquals("京A1", o_obvevel.f_readstrfromfile(v_file.getPath()));
		//说明行复用分组行的视图时不留图标
		o_listview_ex v_ex = new o_listview_ex(RuntimeEnvironment.getApplication());
		// Row 0 is a group row, type 0, whose value '1_组' is in the id_name form of the group
		// strings; row 1 is a caption row, type 10, with no value.
		v_ex.p_addlistitem(0, "组", "1_组", 0);
		v_ex.p_addlistitem(10, "说明", "", 0);
		// Row 0's view is passed as the recycled view for row 1, the case in which a group icon
		// could be left behind.
		View v_row = v_ex.getView(1, v_ex.getView(0, null, null), null);
		assertNull(v_row.findViewById(R.id.limg).getBackground());
		assertNull(v_row.findViewById(R.id.rimg).getBackground());
	}
}
