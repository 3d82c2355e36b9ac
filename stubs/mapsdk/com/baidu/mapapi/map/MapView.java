// 地图SDK替身（stand-in）：外部地图SDK在此无法获得，这里只按本程序的调用写出最简可用的部分。
// 不画底图瓦片：只画一块底色（卫星图时换色）和各图层的标注、文字、线，按中心与级别投影。
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
	static final int c_minzoom = 3;
	static final int c_maxzoom = 19;
	GeoPoint g_center = new GeoPoint(39915000, 116404000);
	int g_zoom = 12;
	private boolean g_satellite = false;
	private List<Overlay> g_overlays = new ArrayList<Overlay>();
	private MapController g_controller = new MapController(this);
	private Paint g_paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MapView(Context a_context) {
		super(a_context);
	}

	public MapView(Context a_context, AttributeSet a_attrs) {
		super(a_context, a_attrs);
	}

	public MapController getController() {
		return g_controller;
	}

	public List<Overlay> getOverlays() {
		return g_overlays;
	}

	/**
	 * The flag is ignored in this stub, unlike the Baidu map SDK, where it shows or hides the
	 * built-in zoom buttons.
	 */
	public void setBuiltInZoomControls(boolean a_on) {
	}

	public void setSatellite(boolean a_on) {
		g_satellite = a_on;
		refresh();
	}

	public boolean isSatellite() {
		return g_satellite;
	}

	public GeoPoint getMapCenter() {
		return g_center;
	}

	public int getZoomLevel() {
		return g_zoom;
	}

	public int getLatitudeSpan() {
		return f_spane6(g_zoom, f_height());
	}

	public int getLongitudeSpan() {
		return f_spane6(g_zoom, f_width());
	}

	public void refresh() {
		postInvalidate();
	}

	/**
	 * Empty in this stub; in the Baidu map SDK, onPause and onResume pause and resume map
	 * rendering and are called from the activity's matching lifecycle methods.
	 */
	public void onPause() {
	}

	public void onResume() {
	}

	/**
	 * Only clears the overlay list here, while the SDK's destroy also releases the map's own
	 * resources.
	 */
	public void destroy() {
		g_overlays.clear();
	}

	//某级别下 a_px 个像素对应的度数（百万分之一度）：每级放大一倍，3级时256像素为360度
	int f_spane6(int a_zoom, int a_px) {
		return (int) Math.round(a_px * 360e6 / (256.0 * Math.pow(2, a_zoom)));
	}

	//未布局时按常见竖屏大小计算
	int f_width() {
		return getWidth() > 0 ? getWidth() : 480;
	}

	int f_height() {
		return getHeight() > 0 ? getHeight() : 800;
	}

	private float f_x(GeoPoint a_pt) {
		return f_width() / 2f + (a_pt.getLongitudeE6() - g_center.getLongitudeE6()) * (float) f_width() / getLongitudeSpan();
	}

	private float f_y(GeoPoint a_pt) {
		return f_height() / 2f - (a_pt.getLatitudeE6() - g_center.getLatitudeE6()) * (float) f_height() / getLatitudeSpan();
	}

	@Override
	protected void onDraw(Canvas a_canvas) {
		a_canvas.drawColor(g_satellite ? 0xFF4E5E46 : 0xFFF2EFE9);
		for (Overlay v_overlay : new ArrayList<Overlay>(g_overlays)) {
			if (v_overlay instanceof GraphicsOverlay) {
				for (Graphic v_graphic : ((GraphicsOverlay) v_overlay).g_graphics) {
					p_drawgraphic(a_canvas, v_graphic);
				}
			}
			if (v_overlay instanceof ItemizedOverlay) {
				ItemizedOverlay<?> v_items = (ItemizedOverlay<?>) v_overlay;
				for (int v_i = 0; v_i < v_items.size(); v_i++) {
					OverlayItem v_item = v_items.getItem(v_i);
					Drawable v_marker = v_item.g_marker != null ? v_item.g_marker : v_items.g_defmarker;
					int v_x = (int) f_x(v_item.getPoint()), v_y = (int) f_y(v_item.getPoint());
					int v_hw = v_marker.getIntrinsicWidth() / 2, v_hh = v_marker.getIntrinsicHeight() / 2;
					v_marker.setBounds(v_x - v_hw, v_y - v_hh, v_x + v_hw, v_y + v_hh);
					v_marker.draw(a_canvas);
				}
			}
			if (v_overlay instanceof TextOverlay) {
				for (TextItem v_text : ((TextOverlay) v_overlay).g_texts) {
					g_paint.setStyle(Paint.Style.FILL);
					g_paint.setTextSize(v_text.fontSize);
					g_paint.setColor(v_text.fontColor.f_argb());
					a_canvas.drawText(v_text.text, f_x(v_text.pt) - g_paint.measureText(v_text.text) / 2, f_y(v_text.pt) - 20, g_paint);
				}
			}
		}
	}

	private void p_drawgraphic(Canvas a_canvas, Graphic a_graphic) {
		GeoPoint[] v_pts = a_graphic.g_geometry.g_points;
		g_paint.setColor(a_graphic.g_symbol.g_color.f_argb());
		g_paint.setStrokeWidth(a_graphic.g_symbol.g_linewidth);
		if (a_graphic.g_geometry.g_envelope) {
			g_paint.setStyle(a_graphic.g_symbol.g_status == 1 ? Paint.Style.FILL : Paint.Style.STROKE);
			a_canvas.drawRect(Math.min(f_x(v_pts[0]), f_x(v_pts[1])), Math.min(f_y(v_pts[0]), f_y(v_pts[1])),
					Math.max(f_x(v_pts[0]), f_x(v_pts[1])), Math.max(f_y(v_pts[0]), f_y(v_pts[1])), g_paint);
			return;
		}
		GeoPoint v_last = null;
		for (GeoPoint v_pt : v_pts) {
			if (v_pt == null) {
				continue;
			}
			if (v_last != null) {
				a_canvas.drawLine(f_x(v_last), f_y(v_last), f_x(v_pt), f_y(v_pt), g_paint);
			}
			v_last = v_pt;
		}
	}

	//点击命中测试：点中标注时交给其图层的 onTap(index)，否则交给 onTap(GeoPoint, MapView)
	@Override
	public boolean onTouchEvent(MotionEvent a_event) {
		if (a_event.getAction() != MotionEvent.ACTION_UP) {
			return true;
		}
		for (Overlay v_overlay : new ArrayList<Overlay>(g_overlays)) {
			if (v_overlay instanceof ItemizedOverlay) {
				ItemizedOverlay<?> v_items = (ItemizedOverlay<?>) v_overlay;
				for (int v_i = v_items.size() - 1; v_i >= 0; v_i--) {
					GeoPoint v_pt = v_items.getItem(v_i).getPoint();
					if (Math.abs(f_x(v_pt) - a_event.getX()) < 24 && Math.abs(f_y(v_pt) - a_event.getY()) < 24) {
						return v_items.onTap(v_i);
					}
				}
				GeoPoint v_tap = new GeoPoint(g_center.getLatitudeE6() + (int) ((f_height() / 2f - a_event.getY()) * getLatitudeSpan() / f_height()),
						g_center.getLongitudeE6() + (int) ((a_event.getX() - f_width() / 2f) * getLongitudeSpan() / f_width()));
				v_items.onTap(v_tap, this);
			}
		}
		return true;
	}
}
