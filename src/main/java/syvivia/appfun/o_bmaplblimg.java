/*
 * Maps a map label type to a drawable; every type gets the myloc image.
 */
package syvivia.appfun;

public class o_bmaplblimg {
	
    public static int f_getmaplblimgrid(int a_lbltype )
    {
    	return R.drawable.myloc ;
    }	

}
