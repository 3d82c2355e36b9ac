/*
 * Login tests against the fake server. The first covers a successful login, the saved-password
 * checkbox persisting across launches and then being cleared, and the long press that sends the
 * next launch to the guide screen. The second covers a rejected password. The third covers a
 * server that accepts connections but never answers, plus the progress dialog's timeout when a
 * dialog is closed and a new one opened. Each test reaches the login screen by building a new
 * o_mainmap_act and following the activity it starts.
 */
package syvivia.appfun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.CheckBox;
import android.widget.EditText;

import java.io.StringReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.xml.sax.InputSource;

import appserver.o_appserver;
import obvevel.o_dialog;
import obvevel.o_httpreq;

//J2 登录
@RunWith(RobolectricTestRunner.class)
public class o_loginTest extends o_apptest {

	@Test
	public void j02_goodloginshowsterminals_savedpasswordisremembered() throws Exception {
		o_mainmap_act v_main = f_login("zhang", "888888");
		//张师傅只看二车队的终端
		assertEquals("[京C30001]", f_maplabels(v_main).toString());
		// The only visible terminal also becomes the current one.
		assertEquals("京C30001", o_runinfo.g_mslst.g_curctrmsobj.g_msname);

		//勾选保存密码后登录，下次启动时账号、密码与勾选都还在
		o_mainmap_act v_main2 = Robolectric.buildActivity(o_mainmap_act.class).setup().get();
		o_login_act v_login = f_opennext(v_main2, o_login_act.class);
		assertEquals("zhang", ((EditText) v_login.findViewById(R.id.i_edt_userid)).getText().toString());
		v_login.findViewById(R.id.i_chk_savepsw).performClick();
		((EditText) v_login.findViewById(R.id.i_edt_userpsw)).setText("888888");
		v_login.findViewById(R.id.i_btn_loginok).performClick();
		p_waitfor(v_login::isFinishing, 10);
		// The third launch must show the checked box and the saved password.
		o_login_act v_login2 = f_opennext(Robolectric.buildActivity(o_mainmap_act.class).setup().get(), o_login_act.class);
		assertTrue(((CheckBox) v_login2.findViewById(R.id.i_chk_savepsw)).isChecked());
		assertEquals("888888", ((EditText) v_login2.findViewById(R.id.i_edt_userpsw)).getText().toString());
		//取消勾选后登录，保存的密码被删掉
		v_login2.findViewById(R.id.i_chk_savepsw).performClick();
		v_login2.findViewById(R.id.i_btn_loginok).performClick();
		p_waitfor(v_login2::isFinishing, 10);
		// Logging in with the box unchecked empties the lastuserpsw config entry.
		assertEquals("", o_runinfo.g_config.f_getstring("lastuserpsw", ""));

		//长按登录标志后，下次启动重新进入引导界面
		v_login2.findViewById(R.id.i_imgbtn_guid).performLongClick();
		f_opennext(Robolectric.buildActivity(o_mainmap_act.class).setup().get(), o_guide_act.class);
	}

	@Test
	public void j02_wrongpasswordshowserrinfoandclearspassword() throws Exception {
		// Without f_login's preference seeding, the first launch goes to the guide. Setting
		// appfirstrun to 1 afterwards makes the next launch open login.
		o_mainmap_act v_main = Robolectric.buildActivity(o_mainmap_act.class).setup().get();
		o_guide_act v_guide = f_opennext(v_main, o_guide_act.class);
		o_runinfo.g_config.p_setstring("appfirstrun", "1");
		o_login_act v_login = f_opennext(Robolectric.buildActivity(o_mainmap_act.class).setup().get(), o_login_act.class);
		((EditText) v_login.findViewById(R.id.i_edt_userid)).setText("admin");
		((EditText) v_login.findViewById(R.id.i_edt_userpsw)).setText("000000");
		v_login.findViewById(R.id.i_btn_loginok).performClick();
		p_waitfor(() -> f_dialogmessage().equals("用户名或密码错误"), 10);
		// The password field is cleared, and neither the login nor the guide screen closes.
		assertEquals("", ((EditText) v_login.findViewById(R.id.i_edt_userpsw)).getText().toString());
		assertTrue(!v_login.isFinishing() && !v_guide.isFinishing());
	}

	@Test
	public void j02_noanswerendswithtimeout() throws Exception {
		// Stops the fake server to free its port. The socket below then listens with a backlog of
		// 50, so connections complete but nothing reads or replies.
		g_server.p_stop();
		//端口上有连接却不应答
		try (ServerSocket v_silent = new ServerSocket(o_appserver.c_port, 50, InetAddress.getLoopbackAddress())) {
			// g_config is nulled, and the setstring call that follows relies on the new main
			// activity having rebuilt it.
			o_runinfo.g_config = null;
			o_mainmap_act v_main = Robolectric.buildActivity(o_mainmap_act.class).setup().get();
			o_runinfo.g_config.p_setstring("appfirstrun", "1");
			o_login_act v_login = f_opennext(Robolectric.buildActivity(o_mainmap_act.class).setup().get(), o_login_act.class);
			((EditText) v_login.findViewById(R.id.i_edt_userid)).setText("admin");
			v_login.findViewById(R.id.i_btn_loginok).performClick();
			p_waitfor(() -> f_dialogmessage().equals("网络访问超时"), 10);
			assertTrue(!v_login.isFinishing() && v_main != null);
			//请求报文是完整的 XML
			DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(o_httpreq.f_getreqxml("100001", "<userid>admin</userid>"))));
			//进度框关闭后马上为下一个请求打开：旧的计时不再报超时
			List<String> v_timeouts = new ArrayList<String>();
			// Records the funcode of every timeout message the dialog posts back.
			Handler v_handler = new Handler(Looper.getMainLooper()) {
				public void handleMessage(Message a_msg) {
					v_timeouts.add(a_msg.getData().getString("funcode"));
				}
			};
			o_dialog.p_showproessdialog(v_login, "first", 1, "first", v_handler);
			Thread.sleep(150);
			// The first dialog is closed after 150 ms, before its timer could fire. Only "second"
			// may show up in the list.
			o_dialog.p_closeproessdialog();
			o_dialog.p_showproessdialog(v_login, "second", 2, "second", v_handler);
			p_waitfor(() -> v_timeouts.contains("second"), 5);
			assertEquals("[second]", v_timeouts.toString());
		}
		// Starts a server again so the @After stop has one to stop.
		g_server = o_appserver.f_start();
	}
}
