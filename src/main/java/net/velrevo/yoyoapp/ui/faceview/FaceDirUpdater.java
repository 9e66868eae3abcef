/*
 * Runs on the UI thread to append one loaded pack to FaceView's parallel lists faceIcons,
 * facePageLists and faceDirNames, where index i in each list describes the same pack. It then
 * rebuilds every tab from those lists.
 */
package net.velrevo.yoyoapp.ui.faceview;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.R;

class FaceDirUpdater implements Runnable {

	final FaceDirLoader loader;

	private final Bitmap icon;

	private final List faces;

	private final String dirName;

	FaceDirUpdater(FaceDirLoader faceDirLoader, Bitmap icon,
			List faces, String dirName) {
		this.loader = faceDirLoader;
		this.icon = icon;
		this.faces = faces;
		this.dirName = dirName;
	}

	@Override
	public void run() {
		if (loader.view.facePageLists == null)
			loader.view.facePageLists = new ArrayList();
		if (loader.view.faceIcons == null)
			loader.view.faceIcons = new ArrayList();
		loader.view.faceIcons.add(icon);
		loader.view.facePageLists.add(faces);
		// This method does not create faceDirNames, so the FaceView must already hold a non-null
		// list.
		loader.view.faceDirNames.add(dirName);
		// Both containers are emptied first so that the full rebuild below does not duplicate
		// existing tabs.
		loader.view.tabLayout.removeAllViews();
		loader.view.pageContainer.removeAllViews();
		loader.view.addFaceTab(-1, 0, R.drawable.emoji0, null,
				null, true, null);
		if (loader.view.faceIcons.size() != 0) {
			// Tab 0 is the built-in emoji tab, so pack i gets tab i + 1. With two packs, the tabs
			// are 0, 1 and 2, followed by the add tab.
			for (int i = 0; i < loader.view.faceIcons.size(); i++)
				loader.view.addFaceTab(-1, i + 1, 0,
						(Bitmap) loader.view.faceIcons.get(i), null, false,
						(List) loader.view.facePageLists.get(i));
		}
		// Index -1 marks the trailing add-pack button, which ends the strip.
		loader.view.addFaceTab(-1, -1,
				R.drawable.chat_add_bnt_selector_xml, null, null, false, null);
		// 选中新加入的表情包
		int i = loader.view.tabLayout.getChildCount() - 1;
		loader.view.selectTab(i);
	}
}
