package net.velrevo.yoyoapp.common.protocol.util;

import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map.Entry;
import java.util.Set;

import net.velrevo.yoyoapp.util.StringUtils;

import org.apache.http.HttpStatus;
import org.apache.http.protocol.HTTP;

public class HttpConfigurationUtil {
	
	/**
	 * Size in bytes; setHttpDatas replaces it with a kilobyte count times 1024.
	 */
	public static int FILE_BLOCK_SIZE = 30 * 1024;
	public static int MAX_FILE_BLOCK_COUNT = 3;
	public static final int TIMEOUT = 20000;
	public static final String CHARSET = HTTP.UTF_8;
	public static final int SUCCESS_CODE=HttpStatus.SC_OK;
	public static final int MAX_EXECUTION_COUNT = 3;
	public static HashMap<String, String> groupMap;

	public static String getFullUrl(String url) {
		return getUrlPrefix(url) + url;
	}
	
	public static String getUrlPrefix(String url) {
		String group = null;
		if(StringUtils.isEmpty(url)){
			return "";
		}
		boolean isFirstCharSlash = false;
		if(!TextUtils.isEmpty(url) && groupMap != null && groupMap.size() !=0) {
			isFirstCharSlash = url.startsWith(File.separator);
			String firstPath = null;
			try {
				// With no second separator indexOf returns -1, substring throws, and firstPath
				// stays null, so the fallback entry is used.
				firstPath = url.substring((isFirstCharSlash ? 1 : 0)
						, url.indexOf(File.separator, (isFirstCharSlash ? 1 : 0)));
			} catch(Exception e) {
				
			}
			if(!TextUtils.isEmpty(firstPath)) {
				group = groupMap.get(firstPath);
			}
			if(group == null) {
				try {
					Set<Entry<String, String>> entrySet = groupMap.entrySet();
					group = entrySet.iterator().next().getValue();
				}catch (Throwable e) {
				}
			}
		}
		StringBuilder sb = new StringBuilder();
		sb.append("http://")
			.append(group);
		// A slash is added only when the path lacks a leading one, so the joined URL has exactly
		// one.
		if(!isFirstCharSlash){
			sb.append(File.separator);
		}
		
		return sb.toString();
	}
	
	public static void setHttpDatas(HashMap<String, String> groupMap, int fileBlockSize, int fileMaxBlockCount) {
		HttpConfigurationUtil.groupMap = groupMap;
		
		// Zero keeps the current value; for example 30 sets 30720 bytes.
		if(fileBlockSize != 0) {
 			FILE_BLOCK_SIZE = fileBlockSize*1024;
		}
		
		if(fileMaxBlockCount != 0) {
			MAX_FILE_BLOCK_COUNT = fileMaxBlockCount;
		}
	}
}
