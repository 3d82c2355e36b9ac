/*
 * Checks the launch flow and the function grid: a fresh install shows a three-page guide before
 * login, a second start goes straight to login, and a confirmed exit from login also finishes the
 * main screen that opened it. Shared preferences persist between the two starts within one test,
 * which the second start relies on.
 */
package syvivia.appfun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

//J1 启动与引导、J14 功能表
@RunWith(RobolectricTestRunner.class)
public class o_startTest {

	@Test
	public void j01_firstrunshowsguidethenlogin_backclosesapp() {
		o_mainmap_act v_main = Robolectric.buildActivity(o_mainmap_act.class).setup().get();
		o_guide_act v_guide = o_apptest.f_opennext(v_main, o_guide_act.class);
		ViewPager v_pager = (ViewPager) v_guide.findViewById(R.id.guidePages);
		assertEquals(3, v_pager.getAdapter().getCount());
		// Jumps straight to the last page without animation, where the start button is pressed.
		v_pager.setCurrentItem(2, false);
		v_guide.findViewById(R.id.i_imgbtn_guidstart).performClick();
		o_apptest.f_opennext(v_guide, o_login_act.class);

		//再次启动直接进入登录界面
		o_mainmap_act v_main2 = Robolectric.buildActivity(o_mainmap_act.class).setup().get();
		o_login_act v_login = o_apptest.f_opennext(v_main2, o_login_act.class);
		v_login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog v_dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否退出系统？", shadowOf(v_dialog).getMessage().toString());
		v_dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The main looper is idled before checking, so work posted by the dialog button has run.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(v_login.isFinishing());
		// Handing login's result back to the main screen makes it finish too, closing the app.
		o_apptest.p_returnresult(v_main2, v_login);
		assertTrue(v_main2.isFinishing());
	}

	@Test
	public void j14_mainfunshowsnineentries() {
		o_mainfun_act v_act = Robolectric.buildActivity(o_mainfun_act.class).setup().get();
		assertEquals(9, ((GridView) v_act.findViewById(R.id.i_gv_mainfun)).getAdapter().getCount());
	}
}
