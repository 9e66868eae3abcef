/*
 * Checks proposed activity times given in milliseconds; on a failed rule it shows a toast and
 * returns false, and only the first failed rule is reported.
 */
package net.velrevo.yoyoapp.module.huodong.validation;

import net.velrevo.yoyoapp.util.DateTimeUtils;
import net.velrevo.yoyoapp.util.DebugLog;
import net.velrevo.yoyoapp.util.ToastUtil;

public class TimeValidator {
	
	/**
	 * 结束时间必须在开始时间之后，否则提示并返回false
	 */
	public static boolean isEndAfterStart(long startMS,long endMS){
		boolean isTrue=true;
		// Equal start and end times also fail.
		if (startMS>=endMS) {
			ToastUtil.showToast("活动结束时间必须在开始时间之后！");
			isTrue=false;
		}
		return isTrue;
	}
	
	/**
	 * 活动开始时间须在当前时间的两个小时（type为2时半个小时）之后，且不能超过100天
	 */
	public static boolean isStartTimeValid(long currentTme,long startMS,int type){
		boolean isTrue=true;
		DebugLog.logDebug(DateTimeUtils.formatDateTimeWithSeconds(startMS)+"//n"+DateTimeUtils.formatDateTimeWithSeconds(currentTme));
		// Type below 2 needs at least 7,200,000 ms (two hours) of lead time and type exactly 2
		// needs 1,800,000 ms (half an hour); types above 2 skip both checks and face only the
		// 100-day limit.
		if (type<2&&(startMS-currentTme<7200000)) {
			ToastUtil.showToast("活动开始时间必须在当前时间之后的两个小时");
			isTrue=false;
		}else if (type==2&&(startMS-currentTme<1800000)) {
			ToastUtil.showToast("活动开始时间必须在当前时间之后的半个小时");
			isTrue=false;
		}else if ((int)((startMS-currentTme)/86400000)>100) {
			ToastUtil.showToast("活动开始时间必须在100天之内！");
			isTrue=false;
		}
		return isTrue;
	}
	
}
