/*
 * Background step that stores the fetched circle list and a guide record for the new user, then
 * hands control back to the UI thread to open the main screen.
 */
package net.velrevo.yoyoapp.module.main;

import net.velrevo.yoyoapp.common.db.GuideDb;
import net.velrevo.yoyoapp.module.circle.bean.FindCircleByUserNameModelList;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.util.AppFileUtils;
import net.velrevo.yoyoapp.util.AppPrefs;

class CircleSaveThread extends Thread {

	final CircleListHandler handler;

	private final FindCircleByUserNameModelList circleList;

	CircleSaveThread(CircleListHandler handler,
			FindCircleByUserNameModelList model) {
		super();
		this.handler = handler;
		this.circleList = model;
	}

	@Override
	public void run() {
		// A null or empty list stores nothing, so any earlier circle count and circle file stay as
		// they were.
		if (circleList != null && circleList.getCircleSize() != 0) {
			try {
				AppPrefs.setCircleCount(circleList.getCircleSize());
				AppFileUtils.writeObject(AppFileUtils
						.getUserCirclePath(XmppUtils.getCurrentUserName()),
						circleList);
			} catch (Exception e) {
			}
		}

		// Exceptions here and in the save above are swallowed, so the thread always reaches the UI
		// callback.
		try {
			GuideDb.insert(handler.registerActivity.userId);
		} catch (Exception e) {
		}
		// enterMainScreen works on the activity, so it is posted to the UI thread instead of being
		// called from this background thread.
		handler.registerActivity.runOnUiThread(new CircleDoneRunnable(this));

	}

}
