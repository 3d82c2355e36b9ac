/*
 * Wraps a Baidu MapView so callers can place labelled markers, rectangles, lines and a route
 * overlay, and move or zoom the view. Coordinates arrive either as *_gpsxy doubles in degrees,
 * which are turned into integer degree×1E6 map values by o_gpsxybdxycorrect, or directly as *_bdxy
 * ints, and all drawing ends in the *_bdxy methods. Labels and shapes are tracked by caller-chosen
 * string ids in fixed 500-slot tables, where "" marks a free slot, and drawing with an id already
 * in use first removes the old object. p_initbmap must run before anything else, since it sets the
 * view, the controller, the label layer and the "" fill that every id lookup compares against.
 */
package syvivia.appfun;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.baidu.mapapi.map.Geometry;
import com.baidu.mapapi.map.Graphic;
import com.baidu.mapapi.map.GraphicsOverlay;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.map.Symbol;
import com.baidu.mapapi.map.TextItem;
import com.baidu.mapapi.map.TextOverlay;
import com.baidu.mapapi.search.MKRoute;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import obvevel.o_dialog;

public class o_bmap {
	private MapView g_bmapview = null;
	private MapController g_bmapctrl=null;
	private RouteOverlay g_routeOverlay=null;
	private Activity g_activity=null;
	
	/**
	 * Mirrors the last p_setsatellite call: 1 after switching satellite on, 0 otherwise.
	 */
	public  int g_maptype=0;
      public Drawable g_mylocdrawable=null;
      
      /**
       * Holds every label's marker item. Each label's text goes into its own TextOverlay instead,
       * added straight to the map's overlay list.
       */
      private o_mymaplbl g_bmapoverlayer=null;
      private o_mymaplbl g_bmapoverlayer_line=null;
      
	/**
	 * These six arrays are parallel slot tables of 500 entries. Index i of g_overlayItem,
	 * g_textoverlay, g_maplblid and g_maplblparam describes one label. Index i of g_mapgeoid and
	 * g_geooverlay describes one shape.
	 */
	private OverlayItem[] g_overlayItem=new OverlayItem[500];
      private TextOverlay[] g_textoverlay=new TextOverlay[500];
      private String[] g_maplblid=new String[500];
      private String[] g_maplblparam=new String[500];
      private String[] g_mapgeoid=new String[500];
      private GraphicsOverlay[] g_geooverlay=new GraphicsOverlay[500];

      /**
       * Text size for label captions, recomputed from the screen width in p_initbmap. 24 is used
       * only if captions are built before that.
       */
      private int g_maplblfontsize=24;
      /**
       * Counter behind f_getciimgflag, running 1 to 10 and wrapping.
       */
      private int g_ciimgflag=0;
      private onmaplblclicklistener g_onmaplblclicklistener=null;
      /**
       * Converter from degree coordinates to map coordinates. Most *_gpsxy methods call it
       * directly, so it has to be set through p_initxycorrect before they are used.
       */
      private o_gpsxybdxycorrect g_gpsxybdxycorrect=null;
      
	
/**
 * Sets up the view, clearing whatever overlays it already had, and installs a fresh label layer.
 * Any state kept by an earlier call is dropped from the map but not from the tables, except that
 * the ids are reset below.
 */
public void p_initbmap(final MapView a_bmapview,Activity a_activity)
{
		g_activity=a_activity;
		g_bmapview=a_bmapview;
		
		g_bmapctrl=a_bmapview.getController();
		g_bmapview.getOverlays().clear();
	
	g_mylocdrawable=g_activity.getResources().getDrawable(R.drawable.myloc);

	g_bmapoverlayer=new o_mymaplbl(g_mylocdrawable,g_activity,g_bmapview,this);

	g_bmapview.getOverlays().add(g_bmapoverlayer);
   // The id and param tables must hold "" rather than null, because the lookups call equals on
   // every entry and "" is what marks a slot free.
   for (int lv_i=0;lv_i<500;lv_i++)
   {
	     g_maplblid[lv_i]="";
	     g_mapgeoid[lv_i]="";
	     g_maplblparam[lv_i]="";
   }
   

   
   DisplayMetrics lv_dm = new DisplayMetrics();
   g_activity.getWindowManager().getDefaultDisplay().getMetrics(lv_dm);
 
   
   // Scales the caption size linearly with a 540-pixel-wide screen as the base, using integer
   // arithmetic: 720 px gives 17280/540 = 32, and 1080 px gives 48.
   g_maplblfontsize=(int)Math.floor(lv_dm.widthPixels*24/540); 
}
public void p_uplbllayertotop()
{
	  // Removing and re-adding the label layer puts it last in the overlay list, which places it
	  // above the shapes added since. The new layer starts empty, so every label's text is taken
	  // off the map, every label id is reset and all slots count as free again.
	  g_bmapview.getOverlays().remove(g_bmapoverlayer);
	  g_bmapoverlayer=new o_mymaplbl(g_mylocdrawable,g_activity,g_bmapview,this);

	  g_bmapview.getOverlays().add(g_bmapoverlayer);
	  for (int lv_i=0;lv_i<500;lv_i++)
	  {
		  if (!g_maplblid[lv_i].equals("") && g_textoverlay[lv_i]!=null)
			  g_bmapview.getOverlays().remove(g_textoverlay[lv_i]);
		  g_maplblid[lv_i]="";
	  }
}

public void p_setonmaplblclicklistener(onmaplblclicklistener a_onmaplblclicklistener)
{
	  g_onmaplblclicklistener=a_onmaplblclicklistener;
}

/**
 * Maps a tapped marker item back to its slot by equality and reports that slot's id, caption,
 * position and param to the listener. Nothing happens if no listener is set or if the item is in
 * no slot. Only the first matching slot is reported.
 */
public void p_maplblclick(OverlayItem a_overlayitem)
{
	for (int lv_i=0;lv_i<500;lv_i++)
	{
		if (a_overlayitem.equals(g_overlayItem[lv_i])&&g_onmaplblclicklistener!=null)
		{
			 // Labels added with an empty name have no text overlay, so the caption is reported as
			 // "". Otherwise it is the first text item of that overlay.
			 if (g_textoverlay[lv_i]!=null)
			    g_onmaplblclicklistener.p_maplblonClick(g_maplblid[lv_i], g_textoverlay[lv_i].getText(0).text, a_overlayitem.getPoint().getLongitudeE6(), a_overlayitem.getPoint().getLatitudeE6(),g_maplblparam[lv_i]);
			 else
				  g_onmaplblclicklistener.p_maplblonClick(g_maplblid[lv_i], "", a_overlayitem.getPoint().getLongitudeE6(), a_overlayitem.getPoint().getLatitudeE6(),g_maplblparam[lv_i]);
				 
			break;
		}	
	}
}

public void p_initxycorrect(o_gpsxybdxycorrect a_gpsxybdxycorrect)
{
	g_gpsxybdxycorrect=a_gpsxybdxycorrect;
}
/**
 * Linear search giving the first slot whose id equals a_maplblid, or -1. Passing "" returns the
 * first free slot, like f_newmaplblidx.
 */
public int f_getmaplblidx(String a_maplblid)
{
	  int lv_rsidx=-1;
	  for (int lv_i=0;lv_i<500;lv_i++)
	  {
		  if (g_maplblid[lv_i].equals(a_maplblid))
		  {
             lv_rsidx=lv_i;
             break;
		  }
	  }
	  return lv_rsidx;
}

/**
 * First free label slot, or -1 when all 500 are taken. The add methods treat -1 as a full table.
 */
public int f_newmaplblidx()
{
	  int lv_rsidx=-1;
	  for (int lv_i=0;lv_i<500;lv_i++)
	  {
		  if (g_maplblid[lv_i].equals(""))
		  {
             lv_rsidx=lv_i;
             break;
		  }
	  }
	  return lv_rsidx;
}


/**
 * Same search as f_getmaplblidx, but over shape ids.
 */
public int f_getmapgeoidx(String a_mapgeoid)
{
	  int lv_rsidx=-1;
	  for (int lv_i=0;lv_i<500;lv_i++)
	  {
		  if (g_mapgeoid[lv_i].equals(a_mapgeoid))
		  {
           lv_rsidx=lv_i;
           break;
		  }
	  }
	  return lv_rsidx;
}

public int f_newmapgeoidx()
{
	  int lv_rsidx=-1;
	  for (int lv_i=0;lv_i<500;lv_i++)
	  {
		  if (g_mapgeoid[lv_i].equals(""))
		  {
           lv_rsidx=lv_i;
           break;
		  }
	  }
	  return lv_rsidx;
}

/**
 * Returns 1, 2, …, 10 on successive calls and then starts again at 1. For example, the eleventh
 * call returns 1.
 */
public int f_getciimgflag()
{
	 g_ciimgflag=g_ciimgflag+1;
	 if (g_ciimgflag>10)
		 g_ciimgflag=1;
	 
	 return g_ciimgflag;
}


/**
 * Converts both corners and then fits the view like p_gotofitbound_bdxy. Unlike most *_gpsxy
 * methods, this one works without a converter by scaling degrees by 1E6.
 */
public void p_gotofitbound_gpsxy(double a_minx, double a_miny, double a_maxx,double a_maxy)
{
	int[] lv_minbdxy=new  int[2];
	 int[] lv_maxbdxy=new  int[2];
	 
	 if (g_gpsxybdxycorrect!=null)  //转换百度坐标
	 {
		 lv_minbdxy=g_gpsxybdxycorrect.f_bmapxyoffbyxy(a_minx,a_miny);
		 lv_maxbdxy=g_gpsxybdxycorrect.f_bmapxyoffbyxy(a_maxx,a_maxy);
	 }
	 else
	 {
		 // Without a converter, degrees become map units by ×1E6 rounded down: 116.404 becomes
		 // 116404000, and negative values round away from zero.
		 lv_minbdxy[0]= (int)Math.floor(a_minx*1E6);
		 lv_minbdxy[1]= (int)Math.floor(a_miny*1E6);
		 lv_maxbdxy[0]= (int)Math.floor(a_maxx*1E6);
		 lv_maxbdxy[1]= (int)Math.floor(a_maxy*1E6); 
	 }	 
	 
	 p_gotofitbound_bdxy(lv_minbdxy[0],lv_minbdxy[1],lv_maxbdxy[0],lv_maxbdxy[1]);
	 
}

/**
 * Centres on the midpoint of the box and zooms so its spans fit. The corners may be given in
 * either order, since the spans use abs. Example: (116000000,39000000)–(117000000,40000000)
 * centres on (116500000,39500000) with spans of 1000000 each.
 */
public void p_gotofitbound_bdxy(int a_minx, int a_miny, int a_maxx,int a_maxy)
{
	  int lv_cenbdx=(a_maxx+a_minx)/2;
	  int lv_cenbdy=(a_maxy+a_miny)/2;
	  
	  int lv_offbdx=Math.abs(a_maxx-a_minx);
	  int lv_offbdy=Math.abs(a_maxy-a_miny);
	  // GeoPoint takes latitude (y) first and longitude (x) second; every constructor call in this
	  // class swaps the x,y arguments into that order.
	  GeoPoint lv_mapcenpoi=new GeoPoint(lv_cenbdy,lv_cenbdx);
	  g_bmapctrl.setCenter(lv_mapcenpoi); 
	  g_bmapctrl.zoomToSpan(lv_offbdy, lv_offbdx);
	    
}

public void p_drawrectarea_gpsxy(String a_mapgeoid,double a_ltx,double a_lty,double a_rbx,double a_rby)
{
	 int[] lv_ltbdxy=new  int[2];
	 int[] lv_rbbdxy=new  int[2];
	 
	 if (g_gpsxybdxycorrect!=null)  //转换百度坐标
	 {
		 lv_ltbdxy=g_gpsxybdxycorrect.f_bmapxyoffbyxy(a_ltx,a_lty);
		 lv_rbbdxy=g_gpsxybdxycorrect.f_bmapxyoffbyxy(a_rbx,a_rby);
	 }
	 else
	 {
		 lv_ltbdxy[0]= (int)Math.floor(a_ltx*1E6);
		 lv_ltbdxy[1]= (int)Math.floor(a_lty*1E6);
		 lv_rbbdxy[0]= (int)Math.floor(a_rbx*1E6);
		 lv_rbbdxy[1]= (int)Math.floor(a_rby*1E6); 
	 }	 
	 
	 p_drawrectarea_bdxy(a_mapgeoid, lv_ltbdxy[0], lv_ltbdxy[1], lv_rbbdxy[0], lv_rbbdxy[1]);
}

/**
 * Draws a filled rectangle from two opposite corners under a_mapgeoid, replacing any shape already
 * stored under that id. When all 500 shape slots are used, the user gets a message and nothing is
 * drawn.
 */
public void p_drawrectarea_bdxy(String a_mapgeoid,int a_ltx,int a_lty,int a_rbx,int a_rby)
{
	int lv_mapgeoidx=f_getmapgeoidx(a_mapgeoid);
	
	if (lv_mapgeoidx>-1)
	{
		 p_removemapgeobyidx(lv_mapgeoidx);

	}
	
	// The free slot is searched only after the old shape is removed, so redrawing an existing id
	// can reuse its own slot even when the table is otherwise full.
	lv_mapgeoidx=f_newmapgeoidx();
	if (lv_mapgeoidx>-1)
	{
	
		 	GeoPoint ltxy = new GeoPoint(a_lty,a_ltx);
			
			GeoPoint rbxy = new GeoPoint(a_rby,a_rbx);

			Geometry geo = new Geometry();
			

			geo.setEnvelope(ltxy, rbxy);

			Symbol geosymbol = new Symbol();
			Symbol.Color geocolor = geosymbol.new Color();

			geocolor.red = 0;
			geocolor.green = 0;
			geocolor.blue = 255;
			geocolor.alpha = 126;
			

			geosymbol.setSurface(geocolor, 1,3);
		

			Graphic geographic = new Graphic(geo, geosymbol);
		
			GraphicsOverlay geooverlay = new GraphicsOverlay(g_bmapview);
			
			geooverlay.setData(geographic);
			
			g_geooverlay[lv_mapgeoidx]=geooverlay;
			g_mapgeoid[lv_mapgeoidx]=a_mapgeoid;
			
			
		
			// The new overlay goes to the end of the overlay list, so it draws above the label
			// layer until p_uplbllayertotop moves labels back up.
			g_bmapview.getOverlays().add(geooverlay);

			} 
		else
		{
			o_dialog.p_showmessage(g_activity, "地图对象太多，请先清除地图");
		}
	
	
}

public void p_drawrectline_gpsxy(String a_mapgeoid,double a_ltx,double a_lty,double a_rbx,double a_rby)
{
	    int[] lv_ltbdxy=new  int[2];
		 int[] lv_rbbdxy=new  int[2];
		 
		 if (g_gpsxybdxycorrect!=null)  //转换百度坐标
		 {
			 lv_ltbdxy=g_gpsxybdxycorrect.f_bmapxyoffbyxy(a_ltx,a_lty);
			 lv_rbbdxy=g_gpsxybdxycorrect.f_bmapxyoffbyxy(a_rbx,a_rby);
		 }
		 else
		 {
			 lv_ltbdxy[0]= (int)Math.floor(a_ltx*1E6);
			 lv_ltbdxy[1]= (int)Math.floor(a_lty*1E6);
			
			 lv_rbbdxy[0]= (int)Math.floor(a_rbx*1E6);
			 lv_rbbdxy[1]= (int)Math.floor(a_rby*1E6); 
		 }	 
		 
		 p_drawrectline_bdxy(a_mapgeoid, lv_ltbdxy[0], lv_ltbdxy[1], lv_rbbdxy[0], lv_rbbdxy[1]);
}

/**
 * Same steps as p_drawrectarea_bdxy. Only the colour alpha (100) and the second setSurface
 * argument (0 instead of 1) differ.
 */
public void p_drawrectline_bdxy(String a_mapgeoid,int a_ltx,int a_lty,int a_rbx,int a_rby)
{
	int lv_mapgeoidx=f_getmapgeoidx(a_mapgeoid);
	
	if (lv_mapgeoidx>-1)
	{
		 p_removemapgeobyidx(lv_mapgeoidx);

	}
	
	lv_mapgeoidx=f_newmapgeoidx();
	
	
	if (lv_mapgeoidx>-1)
	{
	
		 	GeoPoint ltxy = new GeoPoint(a_lty,a_ltx);
			
			GeoPoint rbxy = new GeoPoint(a_rby,a_rbx);

			Geometry geo = new Geometry();
			

			geo.setEnvelope(ltxy, rbxy);

			Symbol geosymbol = new Symbol();
			Symbol.Color geocolor = geosymbol.new Color();

			geocolor.red = 0;
			geocolor.green = 0;
			geocolor.blue = 255;
			geocolor.alpha = 100;
			

			geosymbol.setSurface(geocolor,0, 3);
		

			Graphic geographic = new Graphic(geo, geosymbol);
		
			GraphicsOverlay geooverlay = new GraphicsOverlay(g_bmapview);
			
			geooverlay.setData(geographic);
			
			g_geooverlay[lv_mapgeoidx]=geooverlay;
			g_mapgeoid[lv_mapgeoidx]=a_mapgeoid;
			
		
			g_bmapview.getOverlays().add(geooverlay);

     } 
		else
		{
			o_dialog.p_showmessage(g_activity, "地图对象太多，请先清除地图");
		}
	
	
}

public void p_drawline_gpsxy(String a_mapgeoid,double a_firx,double a_firy,double a_secx,double a_secy)
{
	    int[] lv_firbdxy=new  int[2];
		 int[] lv_secbdxy=new  int[2];
		 
		 if (g_gpsxybdxycorrect!=null)  //转换百度坐标
		 {
			 lv_firbdxy=g_gpsxybdxycorrect.f_bmapxyoffbyxy(a_firx,a_firy);
			 lv_secbdxy=g_gpsxybdxycorrect.f_bmapxyoffbyxy(a_secx,a_secy);
		 }
		 else
		 {
			 lv_firbdxy[0]= (int)Math.floor(a_firx*1E6);
			 lv_firbdxy[1]= (int)Math.floor(a_firy*1E6);
			
			 lv_secbdxy[0]= (int)Math.floor(a_secx*1E6);
			 lv_secbdxy[1]= (int)Math.floor(a_secy*1E6); 
		 }	 
		 
		 p_drawline_bdxy(a_mapgeoid, lv_firbdxy[0], lv_firbdxy[1], lv_secbdxy[0], lv_secbdxy[1]);
}

/**
 * Draws a single two-point polyline under a_mapgeoid, with the same replace-or-report-full rule as
 * the rectangle methods.
 */
public void p_drawline_bdxy(String a_mapgeoid,int a_firbdx,int a_firbdy,int a_secbdx,int a_secbdy)
{
	int lv_mapgeoidx=f_getmapgeoidx(a_mapgeoid);
	
	if (lv_mapgeoidx>-1)
	{
		 p_removemapgeobyidx(lv_mapgeoidx);

	}
	
	lv_mapgeoidx=f_newmapgeoidx();
	
	
	if (lv_mapgeoidx>-1)
	{
		
		Geometry geo = new Geometry();
		
		GeoPoint[] linenode=new GeoPoint[2];
		linenode[0]=new GeoPoint(a_firbdy,a_firbdx);
		linenode[1]=new GeoPoint(a_secbdy,a_secbdx);
		
		
		geo.setPolyLine(linenode);

		Symbol geosymbol = new Symbol();
		Symbol.Color geocolor = geosymbol.new Color();

		geocolor.red = 0;
		geocolor.green = 0;
		geocolor.blue = 255;
		geocolor.alpha = 126;
		

		geosymbol.setSurface(geocolor, 1,3);
	

		Graphic geographic = new Graphic(geo, geosymbol);
	
		GraphicsOverlay geooverlay = new GraphicsOverlay(g_bmapview);
		
		geooverlay.setData(geographic);
		
		g_geooverlay[lv_mapgeoidx]=geooverlay;
		g_mapgeoid[lv_mapgeoidx]=a_mapgeoid;
		
	
		g_bmapview.getOverlays().add(geooverlay);

  } 
	else
	{
		o_dialog.p_showmessage(g_activity, "地图对象太多，请先清除地图");
	}

	
	
}

/**
 * Draws a polyline through the points given as parallel x and y arrays, with one GeoPoint per
 * index. a_ylist must be at least as long as a_xlist.
 */
public void p_drawlinepoly_bdxy(String a_mapgeoid,int[] a_xlist,int[] a_ylist)
{
	int lv_mapgeoidx=f_getmapgeoidx(a_mapgeoid);
	
	if (lv_mapgeoidx>-1)
	{
		 p_removemapgeobyidx(lv_mapgeoidx);

	}
	
	lv_mapgeoidx=f_newmapgeoidx();
	
	
	if (lv_mapgeoidx>-1)
	{
		
		int lv_len=a_xlist.length;
		Geometry geo = new Geometry();
		
		GeoPoint[] linenode=new GeoPoint[lv_len];
		
		for (int lv_i=0;lv_i<lv_len;lv_i++)
		{
			if (a_xlist[lv_i]>1) //容错处理，跳过无效坐标
			linenode[lv_i]=new GeoPoint(a_ylist[lv_i],a_xlist[lv_i]);
		}
		
		
		geo.setPolyLine(linenode);

		Symbol geosymbol = new Symbol();
		Symbol.Color geocolor = geosymbol.new Color();

		geocolor.red = 0;
		geocolor.green = 0;
		geocolor.blue = 255;
		geocolor.alpha = 126;
		

		// Same colour as the other lines, but the last setSurface argument is 6 here against 3 for
		// the two-point line.
		geosymbol.setSurface(geocolor, 1,6);
	

		Graphic geographic = new Graphic(geo, geosymbol);
	
		GraphicsOverlay geooverlay = new GraphicsOverlay(g_bmapview);
		
		geooverlay.setData(geographic);
		
		g_geooverlay[lv_mapgeoidx]=geooverlay;
		g_mapgeoid[lv_mapgeoidx]=a_mapgeoid;
		
	
		g_bmapview.getOverlays().add(geooverlay);

  } 
	else
	{
		o_dialog.p_showmessage(g_activity, "地图对象太多，请先清除地图");
	}

	
	
}

/**
 * Converts every point through the converter and then draws with p_drawlinepoly_bdxy. The x
 * array's length sets the point count.
 */
public void p_drawlinepoly_gpsxy(String a_mapgeoid,double[] a_xlist,double[] a_ylist)
{
    int lv_len=a_xlist.length;
    int[] lv_xlist=new int[lv_len];
    int[] lv_ylist=new int[lv_len];
    
    for (int lv_i=0;lv_i<lv_len;lv_i++)
    {
    	 int[] lv_tmpxy=g_gpsxybdxycorrect.f_bmapxyoffbyxy(a_xlist[lv_i],a_ylist[lv_i]);
    	  lv_xlist[lv_i]=lv_tmpxy[0];
          lv_ylist[lv_i]=lv_tmpxy[1];
    }
	
	p_drawlinepoly_bdxy(a_mapgeoid, lv_xlist, lv_ylist);
}
/**
 * Marks the shape slot free by setting its id to "", after detaching its overlay from the map.
 */
public void p_removemapgeobyidx(int a_mapgeoidx)
{
	
	// Only the overlay is detached here. The stale reference stays in g_geooverlay until the slot is
	// reused.
	if (g_mapgeoid[a_mapgeoidx]!=null)
	  g_bmapview.getOverlays().remove(g_geooverlay[a_mapgeoidx]);
	g_mapgeoid[a_mapgeoidx]="";
}

/**
 * No effect when no shape has that id.
 */
public void p_removegeobyid(String a_mapgeoid)
{
	int lv_mapgeoidx=f_getmapgeoidx(a_mapgeoid);
	if (lv_mapgeoidx>-1)
		p_removemapgeobyidx(lv_mapgeoidx);
}
public void p_gotogoodxy_gpsxy(double a_gpsx,double a_gpsy,int a_maplevel)
{
	 int[] lv_tmpxy=g_gpsxybdxycorrect.f_bmapxyoffbyxy(a_gpsx,a_gpsy);
	 p_gotogoodxy_bdsxy(lv_tmpxy[0],lv_tmpxy[1],a_maplevel);
}
/**
 * Centres on the point and sets the zoom level to exactly a_maplevel, whatever it was before.
 */
public void p_gotogoodxy_bdsxy(int a_bdx,int a_bdy,int a_maplevel)
{
	 
	 GeoPoint xypoi = new GeoPoint(a_bdy,a_bdx);
	 g_bmapctrl.setCenter(xypoi);
	 g_bmapctrl.setZoom(a_maplevel);
	
}

public void p_gotogoodxy_gpsxy(double a_gpsx,double a_gpsy)
{
	 int[] lv_tmpxy=g_gpsxybdxycorrect.f_bmapxyoffbyxy(a_gpsx,a_gpsy);
	 p_gotogoodxy_bdxy(lv_tmpxy[0],lv_tmpxy[1]);
}

/**
 * Centres on the point only when x is above 1, so a zero or negative x leaves the view alone. Zoom
 * is raised to 15 if lower but never reduced.
 */
public void p_gotogoodxy_bdxy(int a_mapx,int a_mapy)
{
	 
	
	 if (a_mapx>1)
	 {
	   GeoPoint xypoi = new GeoPoint(a_mapy,a_mapx);
	   g_bmapctrl.setCenter(xypoi);

	   if (g_bmapview.getZoomLevel()<15)
		   g_bmapctrl.setZoom(15);
	 }
	 
}

public void p_gotocenter_bdxy(int a_bdx,int a_bdy)
{
	 
	  GeoPoint xypoi = new GeoPoint(a_bdy,a_bdx);
	  g_bmapctrl.setCenter(xypoi);
	 
}

public void p_gotocenter_gpsxy(double a_gpsx,double a_gpsy)
{
	 int[] lv_tmpxy=g_gpsxybdxycorrect.f_bmapxyoffbyxy(a_gpsx,a_gpsy);
	 p_gotocenter_bdxy(lv_tmpxy[0],lv_tmpxy[1]);
}

/**
 * Places a marker with drawable a_rid at the point and stores it under a_lblid, replacing any
 * label with that id. A non-empty name also gets a caption overlay. This method does not refresh
 * the view.
 */
public void p_mapaddlbltomap_bdxy(String a_lblid,String a_lblname,int a_bdx,int a_bdy,int a_rid,String a_paramstr)
{
	
	 GeoPoint pt = new GeoPoint(a_bdy,a_bdx);
	 int lv_maplblidx=f_getmaplblidx(a_lblid);
	 if (lv_maplblidx>-1)
		 p_removemaplblbyidx(lv_maplblidx);
	 // Like the shape methods, the old label is removed before a free slot is sought, so replacing
	 // keeps working when the table is full.
	 lv_maplblidx=f_newmaplblidx();
	
   
	 if (lv_maplblidx>-1)
	 {	
	 OverlayItem lv_overlay = new OverlayItem(pt,a_lblname, a_lblname);
	 // The marker is added to the label layer before the name is checked, so labels with an empty
	 // name still show their icon and still match in p_maplblclick.
	 lv_overlay.setMarker(g_activity.getResources().getDrawable(a_rid));
	 
	 g_bmapoverlayer.addItem(lv_overlay);
	 g_overlayItem[lv_maplblidx]=lv_overlay;
	 
	if (!a_lblname.equals(""))
	{ 
		
	 TextOverlay textOverlay = new TextOverlay(g_bmapview);
	 
	 g_bmapview.getOverlays().add(textOverlay);
	 textOverlay.addText(f_getdrawText(a_lblname,pt)); 
	  
	 g_textoverlay[lv_maplblidx]=textOverlay;
	 
	 // The id written here is what marks the slot taken. An empty a_lblid would leave the slot
	 // looking free, so the next add would overwrite its entries.
	 g_maplblid[lv_maplblidx]=a_lblid;
	 g_maplblparam[lv_maplblidx]=a_paramstr;
	
	}
	 else
	 {
		 g_textoverlay[lv_maplblidx]=null;
		 g_maplblid[lv_maplblidx]=a_lblid;
		 g_maplblparam[lv_maplblidx]=a_paramstr;
	 }
	 } 
		else
		{
			o_dialog.p_showmessage(g_activity, "地图标注太多，请先清除地图");
		}
}

/**
 * a_imgtype is passed on unchanged as the drawable resource id for the marker.
 */
public void p_mapaddlbltomap_gpsxy(String a_lblid,String a_lblname,double a_gpsx,double a_gpsy,int a_imgtype,String a_paramstr)
{
	
	
	int[] lv_tmpxy=g_gpsxybdxycorrect.f_bmapxyoffbyxy(a_gpsx,a_gpsy);
	p_mapaddlbltomap_bdxy(a_lblid,a_lblname,lv_tmpxy[0],lv_tmpxy[1],a_imgtype,a_paramstr);
	
}

/**
 * Builds one caption at a_pt: blue opaque text at g_maplblfontsize on a green background with
 * alpha 50 out of 255.
 */
public TextItem f_getdrawText(String a_maptext,GeoPoint a_pt) {
	TextItem textItem = new TextItem();

		
	textItem.pt=a_pt;
	textItem.text=a_maptext;
	textItem.fontSize=g_maplblfontsize;
	Symbol  symbol = new Symbol();
	//图标注背景颜色
	
	Symbol.Color bgColor = symbol.new Color();
	
	bgColor.red = 0;
	bgColor.blue = 0;
	bgColor.green = 255;
	//透明度，0为全透明，255为不透明
	bgColor.alpha = 50;
	
	//字体颜色
	Symbol.Color fontColor = symbol.new Color();

	fontColor.alpha =255;
	fontColor.red = 0;
	fontColor.green = 0;
	fontColor.blue = 255;
	
	textItem.align=1;
	textItem.fontColor = fontColor;
	textItem.bgColor = bgColor;

	return textItem;
}



public void p_reflashmap() {
	
	  g_bmapview.refresh();
}

/**
 * Takes the marker out of the label layer and the caption off the map, then frees the slot. The
 * item and text references stay in their arrays until the slot is reused.
 */
public void p_removemaplblbyidx(int a_maplblidx)
{
	
	
	if (g_overlayItem[a_maplblidx]!=null)
	   g_bmapoverlayer.removeItem(g_overlayItem[a_maplblidx]);
	if (g_textoverlay[a_maplblidx]!=null)
	   g_bmapview.getOverlays().remove(g_textoverlay[a_maplblidx]);
	
	g_maplblid[a_maplblidx]="";
	
	g_maplblparam[a_maplblidx]="";

}

public void p_setsatellite(boolean a_isvisible)
{
	g_maptype=0;
	if (a_isvisible)
		g_maptype=1;
	
	g_bmapview.setSatellite(a_isvisible);
	
}

/**
 * One pass of 500 covers both tables, since the label and shape tables have the same size. It then
 * refreshes the view once. The route overlay is left in place.
 */
public void p_removemapalllblfrommap()
{
	 for (int lv_i=0;lv_i<500;lv_i++)
	  {
		  if (!g_maplblid[lv_i].equals(""))
			  p_removemaplblbyidx(lv_i);
		 
		  if (!g_mapgeoid[lv_i].equals(""))
			  p_removemapgeobyidx(lv_i);
		  
	  }
	 
	 g_bmapview.refresh();
	 
}

/**
 * Map centre as "lon_lat" in integer degree×1E6 units, for example "116500000_39500000".
 */
public String f_getmapcenbdxy()
{
	GeoPoint xypoi = g_bmapview.getMapCenter(); //地图中心点
	
	return String.valueOf(xypoi.getLongitudeE6())+"_"+String.valueOf(xypoi.getLatitudeE6());
}

public GeoPoint f_getmapcenbdxy_geopoint()
{
	GeoPoint xypoi = g_bmapview.getMapCenter(); //地图中心点
	
	return xypoi;
	
}

/**
 * Visible box computed as centre ± half the spans, returned as "minx_maxx_miny_maxy" in the same
 * integer map units as the centre, with no conversion back to degrees. Example: centre x 116500000
 * and longitude span 200000 give minx 116400000 and maxx 116600000.
 */
public String f_getmapbound_gpsxy()
{
     int lv_offbdy=g_bmapview.getLatitudeSpan()/2;
     int lv_offbdx=g_bmapview.getLongitudeSpan()/2;
      GeoPoint xypoi = g_bmapview.getMapCenter(); //地图中心点
      
      int lv_cenbdx=xypoi.getLongitudeE6();
      int lv_cenbdy=xypoi.getLatitudeE6();
      
      int lv_minbdx=lv_cenbdx-lv_offbdx;
      int lv_maxbdx=lv_cenbdx+lv_offbdx;
      
      int lv_minbdy=lv_cenbdy-lv_offbdy;
      int lv_maxbdy=lv_cenbdy+lv_offbdy;
      
	return String.valueOf(lv_minbdx)+"_"+String.valueOf(lv_maxbdx)+"_"+String.valueOf(lv_minbdy)+"_"+String.valueOf(lv_maxbdy);
}

/**
 * Recentres on the point only when it lies on or beyond an edge of the current view, so a point
 * strictly inside does not move the map. Zoom is never changed.
 */
public  void p_gotoinshowview_bdxy(int a_bdx,int a_bdy)
{
	  int lv_offbdy=g_bmapview.getLatitudeSpan()/2;
      int lv_offbdx=g_bmapview.getLongitudeSpan()/2;
       GeoPoint xypoi = g_bmapview.getMapCenter(); //地图中心点
       
       int lv_cenbdx=xypoi.getLongitudeE6();
       int lv_cenbdy=xypoi.getLatitudeE6();
       
       int lv_minbdx=lv_cenbdx-lv_offbdx;
       int lv_maxbdx=lv_cenbdx+lv_offbdx;
       
       int lv_minbdy=lv_cenbdy-lv_offbdy;
       int lv_maxbdy=lv_cenbdy+lv_offbdy;
       
       if ((a_bdx<=lv_minbdx)||(a_bdx>=lv_maxbdx)||(a_bdy<=lv_minbdy)||(a_bdy>=lv_maxbdy))
       {
    	   GeoPoint byxy = new GeoPoint(a_bdy,a_bdx);
    	   g_bmapctrl.setCenter(byxy);
       }
}

public  void p_gotoinshowview_gpsxy(double a_gpsx,double a_gpsy)
{
	int[] lv_tmpxy=g_gpsxybdxycorrect.f_bmapxyoffbyxy(a_gpsx,a_gpsy);
	 p_gotoinshowview_bdxy(lv_tmpxy[0],lv_tmpxy[1]);
}

public double[] f_getmapboundxy_bdxy()
{
	 double[] lv_maprect=new double[4];
	 
	 
	 return lv_maprect;
	  
}

/**
 * Keeps at most one route overlay on the map: the previous one is removed before the new route is
 * added, and the view is refreshed.
 */
public void p_showdriveroute(MKRoute a_mkroute)
{
	if(g_routeOverlay != null){
    	g_bmapview.getOverlays().remove(g_routeOverlay);
    }
    g_routeOverlay = new RouteOverlay(g_activity, g_bmapview);
    g_routeOverlay.setData(a_mkroute);
    
    g_bmapview.getOverlays().add(g_routeOverlay);
    g_bmapview.refresh();
}

/**
 * Detaches the route without refreshing the view and without clearing g_routeOverlay, so a later
 * p_showdriveroute removes the same reference again before replacing it.
 */
public void p_removedriveroute()
{
	 if(g_routeOverlay != null){
	    	g_bmapview.getOverlays().remove(g_routeOverlay);
	    }
	
}
}
