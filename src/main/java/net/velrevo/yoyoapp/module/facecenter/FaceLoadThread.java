/*
 * Fills the shared allFaces list with the current user's faces from the database on a background
 * thread. It lets the activity remove repeated ids and check each face against disk, then
 * continues on the UI thread with FaceLoadUiTask.
 */
package net.velrevo.yoyoapp.module.facecenter;

import net.velrevo.yoyoapp.common.db.FaceDb;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;

class FaceLoadThread extends Thread {
	final MyFaceActivity activity;

	FaceLoadThread(MyFaceActivity activity) {
		super();
		this.activity = activity;
	}
	/**
	 * 加载数据线程
	 */
	public void run() {
		if (FaceCenterActivity.allFaces == null) {
			FaceCenterActivity.allFaces = FaceDb.queryFaces(XmppUtils
					.getCurrentUserName());
		}
		FaceCenterActivity.allFaces.addAll(FaceDb.queryFaces(XmppUtils
				.getCurrentUserName()));
		activity.syncFacesWithDisk();
		activity.runOnUiThread(new FaceLoadUiTask(this));
	}
}
