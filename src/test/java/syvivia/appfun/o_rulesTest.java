package syvivia.appfun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import obvevel.o_exstring;

//地图与列表所依赖的规则
@RunWith(RobolectricTestRunner.class)
public class o_rulesTest {

	@Test
	public void seplistparsing() {
		assertEquals("b", o_exstring.f_getSepText("a~b~c", "~", 2));
		assertEquals("", o_exstring.f_getSepText("", "~", 1));
		assertEquals("", o_exstring.f_getSepText("a~b", "~", 0));
		assertEquals("", o_exstring.f_getSepText("a~b", "~", 3));
		//末尾是分隔符时最后一段为空格，不会丢掉前面的段
		assertEquals(" ", o_exstring.f_getSepText("a#b#", "#", 3));
		assertEquals("", o_exstring.f_getSepText("a##c", "#", 2));
		assertEquals("c", o_exstring.f_getSepText("a##c", "#", 3));
	}

	@Test
	public void nodetextforms() {
		String v_xml = "<resflag>1</resflag><resdata><a>x</a><b></b><a>y</a></resdata>";
		assertEquals("x", o_exstring.f_getNodeText(v_xml, "a"));
		assertEquals("", o_exstring.f_getNodeText(v_xml, "c"));
		assertEquals("", o_exstring.f_getNodeText(null, "a"));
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
		assertEquals("1", o_exstring.f_getdirecttype(22.9));
		assertEquals("2", o_exstring.f_getdirecttype(23));
		assertEquals("8", o_exstring.f_getdirecttype(336.9));
		assertEquals("1", o_exstring.f_getdirecttype(337));
		assertEquals("1", o_exstring.f_getdirecttype(-5));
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
		Robolectric.buildActivity(o_mainmap_act.class).setup();
		o_mslst v_lst = o_runinfo.g_mslst;
		assertNull(v_lst.f_getmsobjnext());
		assertNull(v_lst.f_getmsobjpre());
		//列表在第一个空项处结束
		v_lst.p_initmslst("1#g#11#a#i1#s1#1#1~1#g#12#b#i2#s2#1#1~~1#g#13#c#i3#s3#1#1");
		assertEquals(2, v_lst.f_getmsobjnum());
		assertEquals("a", v_lst.f_getmsobjnext().g_msname);
		assertEquals("b", v_lst.f_getmsobjnext().g_msname);
		assertEquals("a", v_lst.f_getmsobjnext().g_msname);
		assertEquals("b", v_lst.f_getmsobjpre().g_msname);
		assertEquals("b", v_lst.f_getmsobjbymsid("12").g_msname);
		assertEquals("a", v_lst.f_getmsobjbymsimei("i1").g_msname);
		assertEquals("b", v_lst.f_getmsobjbymssimcelled("s2").g_msname);
		assertNull(v_lst.f_getmsobjbymsid("13"));
		assertTrue(v_lst.f_getmsobjbyidx(0).g_checkstate);
		v_lst.p_setcurctrmsobjbymsid("99");
		assertNull(v_lst.g_curctrmsobj);
	}
}
