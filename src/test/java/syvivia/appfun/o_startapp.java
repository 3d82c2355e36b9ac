/*
 * Brings up o_appserver before any activity exists and stops it only after the PNG is written, so
 * the whole launch runs with the server available. The screen captured is whichever activity the
 * main screen started for a result, rebuilt from that Intent, or else the main screen itself.
 */
package syvivia.appfun;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import appserver.o_appserver;

//启动：先启动服务端替身，在 Robolectric 中运行启动界面 o_mainmap_act，跟到它打开的界面，打印其名称并把画面存为 target/start.png。
//不属于测试，不做断言：mvn test -Dtest=o_startapp -Dsurefire.failIfNoSpecifiedTests=false
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class o_startapp {
	@Test
	public void start() throws Exception {
		o_appserver v_server = o_appserver.f_start();
		Activity v_main = Robolectric.buildActivity(o_mainmap_act.class).setup().get();
		Activity v_show = v_main;
		Intent v_next = shadowOf(v_main).getNextStartedActivityForResult().intent;
		if (v_next != null) {
			// The class is loaded from the Intent's component name, so any activity the main
			// screen picks can be shown, receiving the same Intent.
			v_show = Robolectric.buildActivity(Class.forName(v_next.getComponent().getClassName()).asSubclass(Activity.class), v_next).setup().get();
		}
		shadowOf(Looper.getMainLooper()).idle();
		View v_decor = v_show.getWindow().getDecorView();
		// The decor size comes from the 360 by 640 dp screen set in @Config; native graphics mode
		// is what makes draw() paint real pixels into the bitmap.
		Bitmap v_bitmap = Bitmap.createBitmap(v_decor.getWidth(), v_decor.getHeight(), Bitmap.Config.ARGB_8888);
		v_decor.draw(new Canvas(v_bitmap));
		File v_file = new File("target/start.png");
		try (FileOutputStream v_out = new FileOutputStream(v_file)) {
			v_bitmap.compress(Bitmap.CompressFormat.PNG, 100, v_out);
		}
		v_server.p_stop();
		System.out.println("显示界面: " + v_show.getClass().getSimpleName() + "，截图: " + v_file.getAbsolutePath());
	}
}
