/*
 * Writes a CircleDetailModel holding only the activity's circleType to activity.cachePath from
 * this thread; every other field keeps the model's defaults.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import net.velrevo.yoyoapp.module.circle.bean.CircleDetailModel;
import net.velrevo.yoyoapp.util.AppFileUtils;

class CircleDetailSaveThread extends Thread {
	final CreateCircleStep2Activity activity;

	CircleDetailSaveThread(CreateCircleStep2Activity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		CircleDetailModel circleDetailModel = new CircleDetailModel();
		circleDetailModel.circleType = activity.circleType;
		AppFileUtils.saveObjectAsync(activity.cachePath, circleDetailModel);
	}
}
