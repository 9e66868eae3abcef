package net.velrevo.yoyoapp.module.common;

import com.baidu.location.BDLocation;

/**
 * Told the result of a LocationHelper lookup; the location is null when none was found.
 */
public interface LocationCallBack {
	void onExecuted(BDLocation location);
}
