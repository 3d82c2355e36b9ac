// 地图SDK替身（stand-in）：外部地图SDK在此无法获得，这里只按本程序的调用写出最简可用的部分。
package com.baidu.mapapi.map;

//图形与文字的颜色样式
public class Symbol {
	Color g_color = null;
	int g_status = 0;//0：线框/1：填充
	int g_linewidth = 1;

	public class Color {
		public int red;
		public int green;
		public int blue;
		public int alpha;

		int f_argb() {
			return android.graphics.Color.argb(alpha, red, green, blue);
		}
	}

	public void setSurface(Color a_color, int a_status, int a_linewidth) {
		g_color = a_color;
		g_status = a_status;
		g_linewidth = a_linewidth;
	}
}
