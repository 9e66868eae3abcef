/*
 * Background thread that loads one face pack. FaceLoader reads its icon.png and its pages from the
 * directory AppFileUtils returns for "." plus dirName, using configName. On success it posts a
 * FaceDirUpdater to the UI thread, which requires the FaceView's context to be an Activity.
 */
package net.velrevo.yoyoapp.ui.faceview;

import android.app.Activity;
import android.graphics.Bitmap;

import java.io.File;
import java.util.List;

import net.velrevo.yoyoapp.util.AppFileUtils;

/**
 * 加载表情包
 *
 */
class FaceDirLoader extends Thread {
	private final String dirName;

	private final String configName;

	final FaceView view;

	FaceDirLoader(FaceView faceView, String dirName,
			String configName) {
		super();
		this.view = faceView;
		this.dirName = dirName;
		this.configName = configName;
	}

	@Override
	public void run() {
		String str = AppFileUtils.getFaceSubDir("." + dirName);
		Bitmap icon = FaceLoader
				.loadBitmap(str + File.separator + "icon.png");
		List<List<FaceItem>> facePages = FaceLoader.loadFacePages(
				view.getContext(), dirName, str, configName,
				8, false);
		// If either the pages or the icon fail to load, the pack is dropped silently and adds no
		// tab.
		if (facePages != null && icon != null)
			((Activity) view.getContext()).runOnUiThread(new FaceDirUpdater(
					this, icon, facePages, dirName));
	}
}
