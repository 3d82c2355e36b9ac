/*
 * Static string, geometry and time helpers used across the package. Tag readers build "<name>" and
 * "</name>" markers and pass them to f_getMidStr or f_getSubStrPos, and f_getshowmapinfo writes a
 * record in the same tag form so those readers can take it apart again. The coordinate helpers
 * work as a chain: f_getxybyangle splits a bearing into east-west and north-south offsets, and
 * f_getdistx and f_getdisty step by small fractions of a degree until f_getdistancxy reports the
 * wanted distance. The only shared state is the request counter, which is advanced under the class
 * lock.
 */
package obvevel;

import java.text.SimpleDateFormat;
import java.util.Date;

//扩展字符类
public class o_exstring{
	//请求序列号计数
    private static int g_qryid=1000;
	//获取子串个数
	public static int f_getsubstrCount(String a_srcstr,String a_substr){
		// Counts matches that do not overlap, because each search restarts just past the previous
		// match: "aaaa" with "aa" gives 2, not 3.
		int v_count=0;int v_i=0;
		// A null or empty source or pattern yields 0; an empty pattern would otherwise match at
		// the same index every time and the loop would never advance.
		if (a_srcstr==null||a_substr==null||a_srcstr.equals("")||a_substr.equals("")){return v_count;};
		while (a_srcstr.indexOf(a_substr,v_i)>=0) {v_count++;v_i=a_srcstr.indexOf(a_substr,v_i)+a_substr.length();};
		return v_count;
	}
	//获取字符串中指定串之前部分字符串,未返回空串
	public static String f_getBeforeStr(String a_srcstr,String a_sepstr){
		String v_rs="";
		if (a_srcstr==null||a_sepstr==null||a_srcstr.equals("")||a_sepstr.equals("")){return v_rs;};
		// Only the first occurrence of the separator is used; if the separator is missing the
		// result stays "", so "" means either not found or nothing before it.
		int i=a_srcstr.indexOf(a_sepstr);
		if (i>=0){
			v_rs=a_srcstr.substring(0,i);
		}
		return v_rs;
	}
	//获取字符串中指定串之后部分字符串,未返回空串
	public static String f_getAfterStr(String a_srcstr,String a_sepstr){
		String v_rs="";
		if (a_srcstr==null||a_sepstr==null||a_srcstr.equals("")||a_sepstr.equals("")){return v_rs;};
		// Cuts after the first occurrence of the separator: "k=v=w" with "=" gives "v=w".
		int v_i=a_srcstr.indexOf(a_sepstr);
		if (v_i>=0){
			v_rs=a_srcstr.substring(v_i+a_sepstr.length());
		}
		return v_rs;
	}
	//获取字符串两个子段串之间的中部部分字符串,未返回空串
	public static String f_getMidStr(String a_srcstr,String a_binstr,String a_endstr){
		String v_rs="";
		if (a_srcstr==null||a_binstr==null||a_endstr==null||a_srcstr.equals("")||a_binstr.equals("")||a_endstr.equals("")){return v_rs;};
		int v_i,v_j;
		// Both markers are searched from the start of the string, so only their first occurrences
		// are compared.
		v_i=a_srcstr.indexOf(a_binstr);
		v_j=a_srcstr.indexOf(a_endstr);
		// The end marker must begin at or after the end of the start marker; "</b>x<b>y</b>" with
		// "<b>" and "</b>" finds the end marker first and returns "".
		if ((v_i>=0)&&(v_j>=0)&&(v_i+a_binstr.length()<=v_j)){
			v_rs=a_srcstr.substring(v_i+a_binstr.length(),v_j);
		}
		return v_rs;
	}
	//替换字符串两个子段串之间的中部部分字符串,未返回空串
	public static String f_replaceMidStr(String a_srcstr,String a_binstr,String a_endstr,String a_repstr){
		String v_rs="";String v_repstr=a_repstr;
		if (a_srcstr==null||a_binstr==null||a_endstr==null||a_srcstr.equals("")||a_binstr.equals("")||a_endstr.equals("")){return v_rs;};
		// Unlike the getters, a source without a usable marker pair comes back unchanged; only
		// null or empty arguments give "".
		v_rs=a_srcstr;
		int v_i,v_j;
		v_i=a_srcstr.indexOf(a_binstr);
		v_j=a_srcstr.indexOf(a_endstr);
		if ((v_i>=0)&&(v_j>=0)&&(v_i+a_binstr.length()<=v_j)){
			// Both markers are kept whole; "a<b>x</b>c" with "<b>" and "</b>" and "y" gives
			// "a<b>y</b>c".
			v_rs=a_srcstr.substring(0,v_i+a_binstr.length())+a_repstr+a_srcstr.substring(v_j);
		}
		return v_rs;
	}
	//设置解析XML标签结构
	public static String f_getNodeText(String a_srcstr,String a_nodename){
		String v_rs="";String v_firtag,v_endtag;
		if (a_srcstr==null||a_nodename==null||a_srcstr.equals("")||a_nodename.equals("")){return v_rs;};
		v_firtag="<"+a_nodename+">";v_endtag="</"+a_nodename+">";
		// Reads only the first element of that name; for "<a><a>x</a></a>" the first closing tag
		// ends it, giving "<a>x".
		v_rs=f_getMidStr(a_srcstr,v_firtag,v_endtag);
		return v_rs;
	}
    //设置解析XML标签结构带默认值
	public static String f_getNodeText(String a_srcstr,String a_nodename,String a_defaultstr){
		String v_rs="";String firtag,endtag;
		if (a_srcstr==null||a_nodename==null||a_srcstr.equals("")||a_nodename.equals("")){return a_defaultstr;};
		firtag="<"+a_nodename+">";endtag="</"+a_nodename+">";
		v_rs=f_getMidStr(a_srcstr,firtag,endtag);
		// An element that is present but empty also falls back to the default, since it looks the
		// same as a missing one here.
		if (v_rs.equals("")){v_rs=a_defaultstr;};
		return v_rs;
	}
	//根据分隔符号字符串获取指定子段字符串,未返回空串
	public static String f_getSepText(String a_srcstr,String a_sepstr,int a_index){
		String v_rs="";String v_srcstr=a_srcstr;
		if (a_srcstr==null||a_sepstr==null||a_srcstr.equals("")||a_sepstr.equals("")){return v_rs;};
		//防止最后一个标签后面为空
		if (v_srcstr.endsWith(a_sepstr)){v_srcstr+=" ";};
		//分隔串按正则表达式处理
		String[] v_temarray=v_srcstr.split(a_sepstr);
		// a_index is 1-based; 0, negative values or an index past the last field give "". Because
		// the separator is treated as a regex, separators such as "." or "|" act as regex
		// operators.
		if (a_index>0&&a_index<=v_temarray.length){
			v_rs=v_temarray[a_index-1];
		}
		return v_rs;
	}
	//获取字符串中子串的位置,参数：原始字符串，子串，第几次，未找到返回-1
	public static int f_getSubStrPos(String a_srcstr,String a_substr,int a_index){
		int v_rs=-1;
		if (a_srcstr==null||a_substr==null||a_srcstr.equals("")||a_substr.equals("")){return v_rs;};
		int v_i=0;int v_count=0;//从头开始检索
		while (true){
			int v_pos=a_srcstr.indexOf(a_substr,v_i);
			if (v_pos<0){break;}
			v_i=v_pos+a_substr.length();
			v_count++;
			// a_index counts from 1 over matches that do not overlap; an index of 0 or below never
			// equals the count, so the loop runs to the end and -1 is returned.
			if (v_count==a_index){
				v_rs=v_pos;
				break;
			}
		}
		return v_rs;
	}
    public static String f_getNodeText(String a_srcstr,String a_nodename,int a_index){
	//设置解析XML标签结构,a_index:第N次出现。 
		String v_rs="";String v_firtag,v_endtag;int v_i,v_j;
		v_rs="";
		if (a_srcstr==null||a_nodename==null||a_srcstr.equals("")||a_nodename.equals("")){return v_rs;};
		v_firtag="<"+a_nodename+">";v_endtag="</"+a_nodename+">";
		// Pairs the nth opening tag with the nth closing tag by count alone: "<a>1</a><a>2</a>"
		// with index 2 yields "2", but nested elements of the same name are not matched by depth.
		v_i=f_getSubStrPos(a_srcstr,v_firtag,a_index);
		v_j=f_getSubStrPos(a_srcstr,v_endtag,a_index);
		
		// A missing nth tag gives -1, and this check then leaves the result empty.
		if ((v_i>-1)&&(v_j>-1)&&(v_i<v_j)){
			v_rs=a_srcstr.substring(v_i+v_firtag.length(),v_j);
		}
		return v_rs;
	}
	//转为中文
	public static String f_toChinese(String a_strvalue) {
		String strret = null;
		try {
		  // Reinterprets the string's ISO-8859-1 bytes as GBK; a null input, or any exception
		  // swallowed by the empty catch, returns null.
		  strret = (a_strvalue == null) ? null :
		  new String(a_strvalue.getBytes("ISO_8859_1"), "GBK");
		} catch (Exception e) {
		}
		return strret;
	}
	//验证空
	public static String f_isNull(String a_srcstr,String a_defaultstr){
		String v_rs="";
		// Null and "" both select the default; text made only of whitespace is kept as it is.
		if ((a_srcstr==null)||(a_srcstr.equals(""))){v_rs=a_defaultstr;}else{v_rs=a_srcstr;};
		return v_rs;
	}
	//是否数字
	public static boolean f_isNan(String a_str){ 
		boolean v_rs=false;
		try {
		    // Returns true when parsing succeeds, e.g. "3.5" or "1e3"; a null argument raises
		    // NullPointerException, which this catch does not handle.
		    Double.parseDouble(a_str);
			v_rs=true;
		} catch (NumberFormatException e) {
			v_rs=false;
		}
		return v_rs;
	}
	//获取根据x,y获取所属格ID
    public static String f_getgexyid(double a_x,double a_y){
        String v_gexyid;int v_xnum;int v_ynum;
		// Only points inside this longitude/latitude window get a cell id; any other point gives
		// "0".
		if ((a_x>70)&&(a_x<140)&&(a_y>15)&&(a_y<55)){
			// Each axis is cut into 0.05-degree steps and the step index is multiplied by 5, then
			// the two are joined: x 116.43 gives 2328*5=11640, y 39.92 gives 798*5=3990, so the id
			// is "116403990".
			v_xnum=(int)(Math.floor(a_x/0.05)*5);
			v_ynum=(int)Math.floor(a_y/0.05)*5;
			v_gexyid=String.valueOf(v_xnum)+String.valueOf(v_ynum);
		}else{
			v_gexyid="0";
		}
		return v_gexyid;
	}
	
	//根据经纬度获取两点之间距离,传入参数为经度,纬度
    public static int f_getdistancxy(double a_xstart,double a_ystart,double a_xend,double a_yend) {
		// Haversine great-circle distance on a sphere of radius 6378.137 km; the inputs are
		// degrees and are converted to radians below.
		double v_erth_radius=6378.137,v_rystart,v_ryend,v_a,v_b,v_s;
		v_rystart = Math.PI * a_ystart / 180;v_ryend = Math.PI * a_yend / 180;
		v_a = v_ryend - v_rystart;
		v_b = Math.PI * a_xend /180.0 -Math.PI * a_xstart /180.0;
		v_s = Math.sin(v_a/2.0) * Math.sin(v_a/2.0);
		v_s=v_s+Math.cos(v_rystart) * Math.cos(v_ryend)*Math.sin(v_b/2.0) * Math.sin(v_b/2.0);
		v_s=2*Math.asin(Math.sqrt(v_s));
		v_s=v_s* v_erth_radius;
		// Kilometres times 1000, truncated to whole metres, so any distance under 1 m returns 0.
		return (int)(v_s*1000);//单位为米
    }
	
    //根据距离,获取X方向的位置,x向西向东y向北向南
	public static double f_getdistx(double a_x,double a_y,double a_dist,int a_direct){//a_direct为1时x减小
		int v_i;double v_x,v_resx;int v_dist;
		// Moves the longitude away from a_x in steps of 0.00001 degrees, at most 10000 steps (0.1
		// degree), and stops at the first point whose distance exceeds a_dist metres; if no step
		// gets that far, a_x itself is returned.
		v_resx=a_x;v_x=a_x;
		for (v_i=1;v_i<10001;v_i++){
			// Any a_direct other than 1 moves east.
			if (a_direct==1){v_x-=0.00001;}else{v_x+=0.00001;};v_dist=f_getdistancxy(v_x,a_y,a_x,a_y);
			if (v_dist>a_dist){v_resx=v_x;break;}
		}
		return v_resx;
	}
	//根据距离,获取y方向的位置,x向西向东y向北向南
	public static double f_getdisty(double a_x,double a_y,double a_dist,int a_direct){//a_direct为1时y增大
		int v_i;double v_y,v_resy;int v_dist;
		// Same walk along latitude, 0.00001 degrees per step up to 0.1 degree; a_direct 1 moves
		// north and any other value moves south, and a distance that is never reached returns a_y.
		v_resy=a_y;v_y=a_y;
		for (v_i=1;v_i<10001;v_i++){
			if (a_direct==1){v_y+=0.00001;}else{v_y-=0.00001;};v_dist=f_getdistancxy(a_x,v_y,a_x,a_y);
		    if (v_dist>a_dist){v_resy=v_y;break;}
		}
		return v_resy;
	}
    //根据角度和半径获取x,y位置
	public static String f_getxybyangle(double a_x,double a_y,double a_radiu,int a_angle){//a_x:原始x，a_y:原始y，a_radiu:半径，a_angle:角度(顺时钟0度为正北方向)
		String v_rs;int v_flag;int v_angle;double v_sin,v_cos;double v_resx=0,v_resy=0;		
		// The angle is split into a quadrant and an angle within it, measured clockwise from north,
		// east, south or west; in quadrants 0 and 2 sine gives the east-west offset and cosine the
		// north-south one, in quadrants 1 and 3 the other way round.
		// Angles of 360 or above or below 0 match no quadrant and yield "0.0_0.0".
		v_flag=(int)Math.floor(a_angle/90);v_angle=a_angle%90;
		// For 135 degrees and radius 100, quadrant 1 with 45 degrees gives both offsets as about
		// 70.7, so the point moves about 70.7 m east (cosine) and 70.7 m south (sine).
		v_sin=a_radiu*Math.sin(v_angle*3.1415926/180);//Math.sin是传入弧度!
		v_cos=a_radiu*Math.cos(v_angle*3.1415926/180);//Math.cos
		if (v_flag==0){//x增大，y增大
			v_resx=f_getdistx(a_x,a_y,v_sin,2);
			v_resy=f_getdisty(a_x,a_y,v_cos,1);
		}
		if (v_flag==1){//x增大，y减小
			v_resx=f_getdistx(a_x,a_y,v_cos,2);
			v_resy=f_getdisty(a_x,a_y,v_sin,2);
		}
		if (v_flag==2){//x减小，y减小
			v_resx=f_getdistx(a_x,a_y,v_sin,1);
			v_resy=f_getdisty(a_x,a_y,v_cos,2);
		}
		if (v_flag==3){//x减小，y增大
			v_resx=f_getdistx(a_x,a_y,v_cos,1);
			v_resy=f_getdisty(a_x,a_y,v_sin,1);
		}
		// Joined as longitude, an underscore, then latitude.
		v_rs=String.valueOf(v_resx)+"_"+String.valueOf(v_resy);
		return v_rs;
	}
	//返回分隔后的字符串
	public static String f_insertsubstr(String a_srcstr,String a_substr,int a_sepnum){
		String v_rsstr;int v_startidx;int v_endidx;
		v_rsstr="";
		v_startidx=0;
		// Cuts the source into runs of a_sepnum characters and puts "\n" and a_substr after each
		// full run: "abcdef" with ">" and 4 gives "abcd\n>ef"; when the length is an exact
		// multiple, the text also ends with "\n" plus a_substr.
		while (v_startidx<a_srcstr.length()){
			v_endidx=v_startidx+a_sepnum;
			if(v_endidx>a_srcstr.length()){
				v_endidx=a_srcstr.length();
				v_rsstr+=a_srcstr.substring(v_startidx,v_endidx);
				break;
			}else{
				v_rsstr+=a_srcstr.substring(v_startidx,v_endidx)+"\n"+a_substr;
			}
			v_startidx=v_startidx+a_sepnum;
		}
		return v_rsstr;
	}
	//点位数据加上#分隔最大个数
	public static String f_getmaxnumsepstr(String a_firsubstr,String a_srcstr,int a_maxnum){
		int v_i;String v_rsstr;String v_tmpstr;
		// An empty first entry returns a_srcstr unchanged.
		if (!a_firsubstr.equals("")){
			v_rsstr="#"+a_firsubstr;
			// Fields 1 to a_maxnum-1 of the #-separated source follow the first entry, giving at
			// most a_maxnum entries: first "p1", source "p2#p1#p3" and max 3 give "p1#p2".
			for (v_i=1;v_i<a_maxnum;v_i++){
				v_tmpstr="#"+f_getSepText(a_srcstr,"#",v_i);
				// Skips empty fields (just "#") and fields already present; the presence test is a
				// substring search, so "#p1" is also skipped when "#p10" is already there.
				if ((v_rsstr.indexOf(v_tmpstr)==-1)&&(v_tmpstr.length()!=1)){
					v_rsstr+=v_tmpstr;				
				}
			}
			// Drops the leading '#'.
			a_srcstr=v_rsstr.substring(1);
		}
		return a_srcstr;
	}
	//获取显示点的消息串
	public static String f_getshowmapinfo(String a_layer,String a_showcen,String a_poiid,String a_poitype,String a_poiname,String a_poiimg,String a_poix,String a_poiy,String a_poimemo){
		//显示的图层，显示中心？，POIID，POITYPE，POINAME，POIIMG,POIX，POIY，POIMEMO
		String v_rs;
		// Each value is written as given with no escaping, and each field can be read back with
		// f_getNodeText(text, "POIID") and so on; a null argument is written as the text "null".
		StringBuilder v_sblst=new StringBuilder("");
		v_sblst.append("<LAYER>"+a_layer+"</LAYER>");
		v_sblst.append("<SHOWCEN>"+a_showcen+"</SHOWCEN>");
		v_sblst.append("<POIID>"+a_poiid+"</POIID>");
		v_sblst.append("<POITYPE>"+a_poitype+"</POITYPE>");
		v_sblst.append("<POINAME>"+a_poiname+"</POINAME>");
		v_sblst.append("<POIIMG>"+a_poiimg+"</POIIMG>");
		v_sblst.append("<POIX>"+a_poix+"</POIX>");
		v_sblst.append("<POIY>"+a_poiy+"</POIY>");
		v_sblst.append("<POIMEMO>"+a_poimemo+"</POIMEMO>");
		v_rs=v_sblst.toString();
		return v_rs;
	}

	//获取请求序列号
	public static synchronized String f_getqryid(){
		// Synchronized so that concurrent callers each get a distinct id; the counter starts at
		// 1000 in each process, so the first id is "1001".
		g_qryid+=1;
		return String.valueOf(g_qryid);
	}
	//系统当前时间串
	public static String f_getcurtimestr(){
		SimpleDateFormat v_formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date v_curDate = new Date(System.currentTimeMillis());
		return v_formatter.format(v_curDate);
	}
	//系统当前时间号串
	public static String f_getcurtimeidstr(){
		// Fifteen-digit stamp running from a two-digit year to milliseconds; calls within the same
		// millisecond return the same string.
		SimpleDateFormat v_formatter = new SimpleDateFormat("yyMMddHHmmssSSS");	
		Date v_curDate = new Date(System.currentTimeMillis());
		return v_formatter.format(v_curDate);
	}
	//获取时间串
	public static String f_gettimestr(long a_time){
	 	SimpleDateFormat v_formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	 	Date v_curDate = new Date(a_time);
	 	return v_formatter.format(v_curDate);
	}
	//系统当前时间串
	public static String f_gettimestr(){
	 	SimpleDateFormat v_formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	 	Date v_curDate = new Date(System.currentTimeMillis());
	 	return v_formatter.format(v_curDate);
	}
	//获取日期串
	public static String f_getdatestr(){
	 	SimpleDateFormat v_formatter = new SimpleDateFormat("yyyy-MM-dd");
	 	Date v_curDate = new Date(System.currentTimeMillis());
	 	return v_formatter.format(v_curDate);
	}
	//系统当前偏离天数日期，如同或之前为负数
	public static String f_getdatestr(int a_offdate){
	 	SimpleDateFormat v_formatter = new SimpleDateFormat("yyyy-MM-dd");
	 	// The day count is widened to long milliseconds before it is added, so large offsets do
	 	// not overflow int; -1 gives yesterday's date.
	 	Date v_curDate = new Date(System.currentTimeMillis()+(a_offdate)*24L*3600*1000);
	 	return v_formatter.format(v_curDate);
	}
	//系统当前偏离秒数时间，如同或之前为负数
	public static String f_gettimestr(int a_offmillis){
	 	SimpleDateFormat v_formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	 	// a_offmillis counts seconds: it is multiplied by 1000L to get milliseconds.
	 	Date v_curDate = new Date(System.currentTimeMillis()+(a_offmillis)*1000L);
	 	return v_formatter.format(v_curDate);
	}
    //比较当前时间偏离N秒与指定时间，判断是否小于指定时间,偏离秒数可为负数
	public static boolean f_compareTocurdatetime(String a_datetime,int a_offsecond){
		String v_curtime;int v_offval;boolean v_rsflag;
		v_curtime=f_gettimestr(a_offsecond);
		// Plain string comparison, which gives the right order only when a_datetime uses the same
		// zero-padded "yyyy-MM-dd HH:mm:ss" form; true means that now plus a_offsecond is still
		// before a_datetime.
		v_offval=v_curtime.compareTo(a_datetime);
		if (v_offval<0){v_rsflag=true;}else{v_rsflag=false;};//当前小于指定时间
		return v_rsflag;
	}
	//系统当前时间串
	public static String f_gettimestr(String a_formatstr){
	 	SimpleDateFormat v_formatter = new SimpleDateFormat(a_formatstr);
	 	Date v_curDate = new Date(System.currentTimeMillis());
	 	return v_formatter.format(v_curDate);
	}
	//字符串左补缺
	public static String f_getstrleftfix(String a_srcstr,String a_fix, int a_len){
		int v_srcstrLen;String v_tmpstr;String v_rs;
		// Puts a_fix in front once for each missing character: "7" with "0" and 3 gives "007". A
		// multi-character a_fix makes the result longer than a_len, and a source that is already
		// a_len long or longer is returned unchanged.
		v_srcstrLen=a_srcstr.length();v_rs=a_srcstr;v_tmpstr="";
		if (v_srcstrLen<a_len){
			while (v_srcstrLen<a_len){
				v_tmpstr=v_tmpstr+a_fix;v_srcstrLen++;
			}
		}
		return v_tmpstr+v_rs;
	}
	//获取行进方向,分为8个方向，1,2..8,
	public static String f_getdirecttype(double a_direct){
		//direct角度判断(正北0),可以直接正北，正西，正东，正南
		int v_directtype;
		v_directtype=1;
		// Eight sectors numbered clockwise from north, with 1 covering 337 up to 23; angles below
		// 0 or at 360 and above also give 1.
		if((a_direct>=337)||(a_direct<23))
		{
			v_directtype=1;
		}
		if((a_direct>=23)&&(a_direct<67))
		{
			v_directtype=2;
		}
		if((a_direct>=67)&&(a_direct<113))
		{
			v_directtype=3;
		}
		if((a_direct>=113)&&(a_direct<157))
		{
			v_directtype=4;
		}
		if((a_direct>=157)&&(a_direct<203))
		{
			v_directtype=5;
		}
		if((a_direct>=203)&&(a_direct<248))
		{
			v_directtype=6;
		}
		if((a_direct>=248)&&(a_direct<293))
		{
			v_directtype=7;
		}
		if((a_direct>=293)&&(a_direct<337))
		{
			v_directtype=8;
		}
		
		return String.valueOf(v_directtype);
	}
	
	//从字节组里面按低位在前组织出整数值,除以10的9次方返回
	public static double f_getintformbytearray_bmap(byte[] a_bytearray,int a_startidx){
		double v_rsval;
		int v_x1,v_x2,v_x3,v_x4;long v_result;
		// Reads four bytes from a_startidx, so the array must hold at least a_startidx+4 entries.
		v_x1=a_bytearray[a_startidx] & 0xff;//(低位)
		v_x2=a_bytearray[a_startidx+1] & 0xff;//(次低位)
		v_x3=a_bytearray[a_startidx+2] & 0xff;//(次高位)
		v_x4=a_bytearray[a_startidx+3] & 0xff;//(高位)
		// Little-endian unsigned 32-bit value, the top byte computed as long.
		v_result=v_x1+v_x2*256+v_x3*256*256+v_x4*256L*256*256;
		v_rsval=(double)v_result;
		// Scaled down by 10^9: the bytes 00 CA 9A 3B give 1,000,000,000 and so 1.0.
		v_rsval=v_rsval/1000000000;
		return v_rsval;
	}
	//获取方向描述
	public static String f_getdirectdesc(int a_angle){
		String v_directdesc="";
		// Angles from 23 up to 337 get a named sector with the angle added; any other value,
		// including negatives and 337 or more, is labelled north.
		if ((a_angle>=23)&&(a_angle<337)){
			if ((a_angle>=23)&&(a_angle<67)){v_directdesc="东北方向"+String.valueOf(a_angle)+"度";}//东北
			else if((a_angle>=67)&&(a_angle<113)){v_directdesc="正东方向"+String.valueOf(a_angle)+"度";}//正东
			else if((a_angle>=113)&&(a_angle<157)){v_directdesc="东南方向"+String.valueOf(a_angle)+"度";}//东南
			else if((a_angle>=157)&&(a_angle<203)){v_directdesc="正南方向"+String.valueOf(a_angle)+"度";}//正南
			else if((a_angle>=203)&&(a_angle<248)){v_directdesc="西南方向"+String.valueOf(a_angle)+"度";} //西南
			else if((a_angle>=248)&&(a_angle<293)){v_directdesc="正西方向"+String.valueOf(a_angle)+"度";}//正西
			else if((a_angle>=293)&&(a_angle<337)){v_directdesc="西北方向"+String.valueOf(a_angle)+"度";}//西北
		}else{v_directdesc="正北方向"+String.valueOf(a_angle)+"度";}//正北			
		return v_directdesc;
	}
}
