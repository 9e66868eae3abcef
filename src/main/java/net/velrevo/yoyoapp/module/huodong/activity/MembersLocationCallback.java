/*
 * Location callback that completes a members request once a position fix arrives. It stores the
 * coordinates on the activity and adds location, page size and page number to the request map
 * given at construction. It then sends the map to the view-members URL, with the activity's
 * refresh handler taking the reply. A null location sends nothing.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import com.baidu.location.BDLocation;

import java.math.BigDecimal;
import java.util.Map;

import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.common.LocationCallBack;
import net.velrevo.yoyoapp.util.DebugLog;

/**
 * 定位回调处理
 */
class MembersLocationCallback implements LocationCallBack {

	/**
	 * 外部类
	 */
	final MembersActivity activity;

	/**
	 * 参数
	 */
	private final Map mapParams;

	/**
	 * 构造器
	 * 
	 * @param activity
	 *            外部类
	 * @param map
	 *            请求参数
	 */
	MembersLocationCallback(final MembersActivity activity, final Map map) {
		this.activity = activity;
		mapParams = map;
	}

	@Override
	public void onExecuted(BDLocation location) {
		if (null != location) {
			activity.latitude = location.getLongitude();
			activity.longitude = location.getLatitude();

			// Coordinates are added to the map as strings built from the activity fields set just
			// above.
			mapParams.put("switchtype", "4");
			mapParams.put("locationX", activity.latitude + "");
			mapParams.put("locationY", activity.longitude + "");
			DebugLog.logDebug("坐标"
					+ new BigDecimal(activity.latitude).toPlainString());
			mapParams.put(CircleConstants.getPageSizeKey(), activity.pageSize
					+ "");
			// A first page clears the bigintTime cursor, so the request starts from the beginning.
			if (1 == activity.pageNum) {
				activity.bigintTime = "";
			}
			mapParams.put("currentPage", activity.pageNum + "");
			activity.updateTitle();
			// The title is updated before the request goes out, and the reply arrives later on
			// refreshHandler.
			YoYoClient.startRequestHadId(
					ApiUrls.getViewMembersUrl(), mapParams,
					activity.refreshHandler);
		}
	}
}
