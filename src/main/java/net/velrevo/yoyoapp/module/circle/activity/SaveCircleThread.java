/*
 * Writes the full circle detail from buildCircleDetail to activity.cachePath from this thread.
 * CircleDetailSaveThread, by contrast, saves only circleType.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import net.velrevo.yoyoapp.module.circle.bean.CircleDetailModel;
import net.velrevo.yoyoapp.util.AppFileUtils;

class SaveCircleThread extends Thread {
	final CreateCircleStep2Activity activity;

	SaveCircleThread(CreateCircleStep2Activity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		CircleDetailModel circleDetailModel = activity.buildCircleDetail();
		AppFileUtils.saveObjectAsync(activity.cachePath, circleDetailModel);
	}
}
