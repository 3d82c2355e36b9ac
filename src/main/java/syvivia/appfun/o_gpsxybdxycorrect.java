/*
 * Corrects coordinates with per-cell offset pairs read from bmap_offxy.data under g_sdcardpath,
 * and keeps up to 100 recent cells in memory. Both lookups key a cell on floor(100*x) and
 * floor(100*y). f_getgpsxybybmapxy subtracts the offset. f_bmapxyoffbyxy adds it and returns the
 * result as micro-unit ints. Both methods share one cache, so a cell read by either is reused by
 * the other. p_setsdcardpath should be called before the first cache miss, otherwise the file name
 * is opened as a relative path.
 */
package syvivia.appfun;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import obvevel.o_exstring;

public class o_gpsxybdxycorrect {
	// 本地地图映射
	private int g_bmapaddnum=0;
	/**
	 * The key array holds x keys at 0-99, y keys at 100-199 and insertion stamps at 200-299. The
	 * value array holds x offsets at 0-99 and y offsets at 100-199. A slot counts as free while
	 * its x key is 0.
	 */
	public int g_bmapoffxykey[]=new int[300];
	public double g_bmapoffxyval[]=new double[200];	
	// SD卡路径
	public String g_sdcardpath="";
	public void p_setsdcardpath(String a_sdcardpath){
		g_sdcardpath=a_sdcardpath;
	}
	// 从缓存或文件读取偏移值，返回去除偏移后的坐标
	public double[] f_getgpsxybybmapxy(double a_x,double a_y){
		// The result starts as the input, so if the file cannot be opened or read, the coordinates
		// come back unchanged.
		double v_rsdouble[]=new double[2];
		v_rsdouble[0]=a_x;
		v_rsdouble[1]=a_y;
		int v_addnum;
		int v_minidx;
		int v_newidx;
		double v_offxdouble=0;
		double v_offydouble=0;
		int v_offx;
		int v_offy;
		// GPS坐标x
		int v_intx=(int)Math.floor(100*a_x);
		// GPS坐标y
		int v_inty=(int)Math.floor(100*a_y);
		boolean v_runflag=true;
		v_addnum=99999999;
		v_minidx=-1;
		v_newidx=-1;		
		// 从缓存中读取偏移值
		for(int v_i=0;v_i<100;v_i++){
			// 存在则记录
			if ((g_bmapoffxykey[0+v_i]==v_intx) && (g_bmapoffxykey[100+v_i]==v_inty)){
				v_offxdouble=g_bmapoffxyval[0+v_i];
				v_offydouble=g_bmapoffxyval[100+v_i];
				// 使用缓存的偏移
				v_rsdouble[0]=a_x-v_offxdouble;
				v_rsdouble[1]=a_y-v_offydouble;
				v_runflag=false;								
				break;
			}
			// 缓存最小的值
			if (g_bmapoffxykey[200+v_i]<v_addnum){
				// v_addnum is not changed inside the loop, so v_minidx ends as the last scanned
				// slot whose stamp is below 99999999.
				v_minidx=v_i;
			}
			// 有空余的缓存槽
			if (g_bmapoffxykey[v_i]==0){
				// This keeps the highest-numbered free slot. Both indexes are only complete when
				// no hit breaks the loop early.
				v_newidx=v_i;
			}
		}
		// 从文件读取偏移
		if (v_runflag){
			// 文件偏移量
			v_offx=v_intx-7350;
			v_offy=v_inty-1800;
			byte v_readbyte[]=new byte[8];
			int v_startidx=(v_offx*3559+v_offy)*8;
			// 读取数据，出错时也关闭文件
			try (FileInputStream v_fis=new FileInputStream(g_sdcardpath+"bmap_offxy.data")) {
				v_fis.skip(v_startidx);
				v_fis.read(v_readbyte);
				// A record is two 4-byte values, x at byte 0 and y at byte 4, decoded by
				// o_exstring.f_getintformbytearray_bmap and widened to double.
				v_offxdouble=o_exstring.f_getintformbytearray_bmap(v_readbyte, 0);
				v_offydouble=o_exstring.f_getintformbytearray_bmap(v_readbyte, 4);
				// 修改缓冲值
				g_bmapaddnum++;
				// A free slot is filled first. Otherwise the slot chosen by the scan is
				// overwritten.
				if (v_newidx>-1){
					g_bmapoffxykey[0+v_newidx]=v_intx;
					g_bmapoffxykey[100+v_newidx]=v_inty;
					g_bmapoffxykey[200+v_newidx]=g_bmapaddnum;
					g_bmapoffxyval[0+v_newidx]=v_offxdouble;
					g_bmapoffxyval[100+v_newidx]=v_offydouble;
				}else if(v_minidx>-1){
					g_bmapoffxykey[0+v_minidx]=v_intx;
					g_bmapoffxykey[100+v_minidx]=v_inty;
					g_bmapoffxykey[200+v_minidx]=g_bmapaddnum;
					g_bmapoffxyval[0+v_minidx]=v_offxdouble;
					g_bmapoffxyval[100+v_minidx]=v_offydouble;
				}
				// 相对坐标
				v_rsdouble[0]=a_x-v_offxdouble;
				v_rsdouble[1]=a_y-v_offydouble;
			}catch (FileNotFoundException e) {
			} catch (IOException e) {
			}
		}
		// If skip, read or decoding threw, the offset steps were skipped and the input is returned
		// as given.
		return v_rsdouble;
	}
	
	/**
	 * Uses the same cache and file lookup as f_getgpsxybybmapxy, but adds the offset instead of
	 * subtracting it. The sum is then scaled by 1,000,000 and floored, so 12.3456789 becomes
	 * 12345678.
	 */
	public int[] f_bmapxyoffbyxy(double a_x,double a_y){
		double v_rsdouble[]=new double[2];
		v_rsdouble[0]=a_x;
		v_rsdouble[1]=a_y;
		int v_addnum;
		int v_minidx;
		int v_newidx;
		double v_offxdouble=0;
		double v_offydouble=0;
		int v_offx;
		int v_offy;
		// GPS坐标x
		int v_intx=(int)Math.floor(100*a_x);
		// GPS坐标y
		int v_inty=(int)Math.floor(100*a_y);
		boolean v_runflag=true;
		v_addnum=99999999;
		v_minidx=-1;
		v_newidx=-1;		
		// 从缓存中读取偏移值
		for(int v_i=0;v_i<100;v_i++){
			// 存在则记录
			if ((g_bmapoffxykey[0+v_i]==v_intx) && (g_bmapoffxykey[100+v_i]==v_inty)){
				v_offxdouble=g_bmapoffxyval[0+v_i];
				v_offydouble=g_bmapoffxyval[100+v_i];
				// 使用缓存的偏移
				v_rsdouble[0]=v_offxdouble+a_x;
				v_rsdouble[1]=v_offydouble+a_y;
				v_runflag=false;								
				break;
			}
			// 缓存最小的值
			if (g_bmapoffxykey[200+v_i]<v_addnum){
				v_minidx=v_i;
			}
			// 有空余的缓存槽
			if (g_bmapoffxykey[v_i]==0){
				v_newidx=v_i;
			}
		}
		// 从文件读取偏移
		if (v_runflag){
			// 文件偏移量
			v_offx=v_intx-7350;
			v_offy=v_inty-1800;
			byte v_readbyte[]=new byte[8];
			int v_startidx=(v_offx*3559+v_offy)*8;
			// 读取数据，出错时也关闭文件
			try (FileInputStream v_fis=new FileInputStream(g_sdcardpath+"bmap_offxy.data")) {
				v_fis.skip(v_startidx);
				v_fis.read(v_readbyte);
				v_offxdouble=o_exstring.f_getintformbytearray_bmap(v_readbyte, 0);
				v_offydouble=o_exstring.f_getintformbytearray_bmap(v_readbyte, 4);
				// 修改缓冲值
				g_bmapaddnum++;
				if (v_newidx>-1){
					g_bmapoffxykey[0+v_newidx]=v_intx;
					g_bmapoffxykey[100+v_newidx]=v_inty;
					g_bmapoffxykey[200+v_newidx]=g_bmapaddnum;
					g_bmapoffxyval[0+v_newidx]=v_offxdouble;
					g_bmapoffxyval[100+v_newidx]=v_offydouble;
				}else if(v_minidx>-1){
					g_bmapoffxykey[0+v_minidx]=v_intx;
					g_bmapoffxykey[100+v_minidx]=v_inty;
					g_bmapoffxykey[200+v_minidx]=g_bmapaddnum;
					g_bmapoffxyval[0+v_minidx]=v_offxdouble;
					g_bmapoffxyval[100+v_minidx]=v_offydouble;
				}
				// 相对坐标
				v_rsdouble[0]=v_offxdouble+a_x;
				v_rsdouble[1]=v_offydouble+a_y;
			}catch (FileNotFoundException e) {
			} catch (IOException e) {
			}
		}
		int v_rsintxy[]=new int[2];
		// A failed file read still reaches this step, so the raw input is returned scaled to int.
		v_rsintxy[0]=(int) Math.floor(v_rsdouble[0]*1000000);
		v_rsintxy[1]=(int) Math.floor(v_rsdouble[1]*1000000);
		return v_rsintxy;
	}
}
