/*
 * Background thread that reloads every face pack FaceDb records for the current XMPP user. For
 * each record it loads the icon and pages the same way FaceDirLoader does, and fills three
 * parallel lists of pages, icons and directory names. It always posts one FaceListUpdater to the
 * UI thread, even when there are no packs, and it needs the FaceView's context to be an Activity.
 */
package net.velrevo.yoyoapp.ui.faceview;

import android.app.Activity;
import android.graphics.Bitmap;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.common.db.FaceDb;
import net.velrevo.yoyoapp.module.facecenter.model.FaceItemModel;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.util.AppFileUtils;

/**
 * 加载表情列表
 *
 */
class FaceListLoader extends Thread {
	final FaceView view;

	FaceListLoader(FaceView faceView) {
		super();
		this.view = faceView;
	}

	@Override
	public void run() {
		List<FaceItemModel> modelList = FaceDb.queryFaces(XmppUtils
				.getCurrentUserName());
		List<List<List<FaceItem>>> facePageLists = new ArrayList<List<List<FaceItem>>>();
		List<Bitmap> icons = new ArrayList<Bitmap>();
		List<String> names = new ArrayList<String>();
		// A null or empty query result leaves all three lists empty, so the updater shows only the
		// emoji and add tabs.
		if (modelList != null && modelList.size() != 0) {
			for (FaceItemModel model : modelList) {
				String faceDir = AppFileUtils.getFaceSubDir("."
						+ model.dirName);
				Bitmap bitmap = FaceLoader
						.loadBitmap(faceDir + File.separator + "icon.png");
				List<List<FaceItem>> facePages = FaceLoader.loadFacePages(
						view.getContext(), model.dirName, faceDir,
						model.configName, 8, false);
				// Skipping before any add keeps the three lists aligned: a failed pack is left out
				// of all of them.
				if (facePages == null || bitmap == null)
					continue;
				names.add(model.dirName);
				icons.add(bitmap);
				facePageLists.add(facePages);
			}
		}
		((Activity) view.getContext()).runOnUiThread(new FaceListUpdater(this,
				facePageLists, icons, names));
	}
}
