/*
 * Deletes the given faces from the local database on a background thread, then passes the same
 * list to a FaceDeleteUiTask on the UI thread so the views are updated there.
 */
package net.velrevo.yoyoapp.module.facecenter;

import java.util.List;

import net.velrevo.yoyoapp.common.db.FaceDb;
import net.velrevo.yoyoapp.module.facecenter.model.FaceItemModel;

class FaceDeleteThread extends Thread
{
 
	final MyFaceActivity activity;
 
	private final List faces;
 
	FaceDeleteThread(MyFaceActivity activity, List faces)
	{
		super();
		this.activity = activity;
		this.faces = faces;
	}

	public void run()
	{
		int facesCount = faces.size();
		for (int i = 0; i < facesCount; i++)
		{
			// The list is untyped, so any element that is not a FaceItemModel throws
			// ClassCastException.
			FaceItemModel itemModel = ((FaceItemModel)faces.get(i));
			FaceDb.delete(itemModel.id);
		}
		activity.runOnUiThread(new FaceDeleteUiTask(this, faces));
	}
}
