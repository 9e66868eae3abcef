/*
 * Appends the current user's stored faces to the shared allFaces list off the UI thread, then
 * posts FaceItemsRequestTask to request the face items.
 */
package net.velrevo.yoyoapp.module.facecenter;

import net.velrevo.yoyoapp.common.db.FaceDb;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;

class FaceQueryThread extends Thread
{
	final FaceCenterActivity activity;

	FaceQueryThread(FaceCenterActivity activity)
	{
		super();
		this.activity = activity;
	}

	public void run()
	{
		FaceCenterActivity.allFaces.addAll(FaceDb.queryFaces(XmppUtils.getCurrentUserName()));
		activity.runOnUiThread(new FaceItemsRequestTask(this));
	}
}
