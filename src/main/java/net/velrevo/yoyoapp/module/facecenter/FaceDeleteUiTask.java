/*
 * Runs on the UI thread after the database deletes. Each deleted face is marked downloadable,
 * moved to the end of the activity's list and removed from the shared allFaces list, and the
 * downloaded count drops by one per face. The screen then leaves edit mode.
 */
package net.velrevo.yoyoapp.module.facecenter;

import java.util.List;

import net.velrevo.yoyoapp.module.facecenter.adapter.FaceCenterConfig;
import net.velrevo.yoyoapp.module.facecenter.model.FaceItemModel;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.YoYoEnum.FaceStatus;

class FaceDeleteUiTask
	implements Runnable
{
 
	final FaceDeleteThread deleteThread;
 
	private final List faces;
 
	FaceDeleteUiTask(FaceDeleteThread deleteThread, List faces)
	{
		this.deleteThread = deleteThread;
		this.faces = faces;
	}

	public void run()
	{
		MyFaceActivity activity = deleteThread.activity;
		int count = faces.size();
		for (int i = 0; i < count; i++)
		{
			FaceItemModel itemModel = (FaceItemModel)faces.get(i);
			itemModel.operateType = 1;
			itemModel.isOwned = FaceStatus.Download.value;
			// Removing and then adding moves the item to the tail, after the downloaded rows at
			// the front.
			activity.faces.remove(itemModel);
			activity.faces.add(itemModel);
			activity.downloadedCount = (-1 + activity.downloadedCount);

			activity.adapter.setDownloadedCount(activity.downloadedCount);
			activity.dragController.setDownloadedCount(activity.downloadedCount);
			activity.downloadedHeader.setCatalog(activity.downloadedCount, "已下载");
			int j = 0;
			// j advances only when nothing was removed, so every entry with that id is dropped.
			while (j < FaceCenterActivity.allFaces.size())
			{
				if (itemModel.id.equals(FaceCenterActivity.allFaces.get(j).id))
					FaceCenterActivity.allFaces.remove(j);
				else
					j++;
			}
		}
		activity.adapter.setEditMode(0);
		activity.updateSelectionState();
		activity.updateTitle();
		activity.editMode = 0;
		int dragLimit = DisplayUtils.getScreenShortSide() - DisplayUtils.dpToPx(60.0F);
		activity.dragController.setDragLimit(dragLimit);
		FaceCenterConfig.facesChanged = true;
		MyFaceActivity.faceDeleted = true;
	}
}
