/*
 * Runs on the UI thread to replace FaceView's pack lists with the loader's results. It then adds
 * the tabs: the emoji tab at 0, one tab per pack at i + 1, and the add tab last, and finally
 * selects tab 0.
 */
package net.velrevo.yoyoapp.ui.faceview;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.R;

class FaceListUpdater implements Runnable {
	final FaceListLoader loader;

	private final List faceLists;

	private final List icons;

	private final List dirNames;

	FaceListUpdater(FaceListLoader faceListLoader, List faceLists,
			List icons, List dirNames) {
		this.loader = faceListLoader;
		this.faceLists = faceLists;
		this.icons = icons;
		this.dirNames = dirNames;
	}

	@Override
	public void run() {
		// Existing lists are cleared in place rather than replaced, so any other holder of the
		// same list object sees the new contents.
		if (loader.view.facePageLists == null)
			loader.view.facePageLists = new ArrayList();
		else
			loader.view.facePageLists.clear();
		if (loader.view.faceIcons == null)
			loader.view.faceIcons = new ArrayList();
		else
			loader.view.faceIcons.clear();
		// Unlike the other two lists, faceDirNames must already be non-null at this point.
		loader.view.faceDirNames.clear();
		// The loader built these three lists in step, so index i still refers to the same pack in
		// all of them.
		loader.view.facePageLists.addAll(faceLists);
		loader.view.faceIcons.addAll(icons);
		loader.view.faceDirNames.addAll(dirNames);
		loader.view.addFaceTab(-1, 0, R.drawable.emoji0, null,
				null, true, null);
		if (loader.view.faceIcons.size() != 0) {
			for (int i = 0; i < loader.view.faceIcons.size(); i++)
				loader.view.addFaceTab(-1, i + 1, 0,
						(Bitmap) loader.view.faceIcons.get(i), null, false,
						(List) loader.view.facePageLists.get(i));
		}
		loader.view.addFaceTab(-1, -1,
				R.drawable.chat_add_bnt_selector_xml, null, null, false, null);
		// Selects the built-in emoji tab.
		loader.view.selectTab(0);
	}
}
