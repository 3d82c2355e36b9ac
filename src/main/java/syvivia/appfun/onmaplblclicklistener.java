/*
 * Callback for a tapped map label, receiving its id, name, coordinates and parameter.
 */
package syvivia.appfun;

//地图标注点击事件接口
public interface onmaplblclicklistener {
	void p_maplblonClick(String a_maplblid, String a_maplblname, int a_bdx, int a_bdy, String a_maplblparam);
}
