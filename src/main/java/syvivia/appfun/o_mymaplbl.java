/*
 * Map overlay whose markers report taps back to the owning o_bmap. Tapping a marker hands its
 * OverlayItem to p_maplblclick and consumes the event. Tapping elsewhere first hides the shared
 * popup, if one is set, then lets the base overlay handle the tap and returns false so the map can
 * still react.
 */
package syvivia.appfun;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class o_mymaplbl extends ItemizedOverlay<OverlayItem> {
	/**
	 * Static, so a single popup is shared by every instance of this overlay.
	 */
	static PopupOverlay pop = null;
	public List<OverlayItem> mGeoList = new ArrayList<OverlayItem>();

	private Activity g_activity = null;
	Toast mToast = null;
	private o_bmap g_bmap = null;
	
	public o_mymaplbl(Drawable marker, Activity p_activity, MapView mapView, o_bmap a_bmap) {
		super(marker , mapView);
		g_bmap = a_bmap;
		g_activity = p_activity;
	}
	
	protected boolean onTap(int index) {
		g_bmap.p_maplblclick( getItem(index) );
		return true;
	}
	
	public boolean onTap(GeoPoint pt, MapView mapView) {
		if (pop != null) {
			pop.hidePop();
			
		}
		super.onTap(pt, mapView);
		return false;
	}
}
