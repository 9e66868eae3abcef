package net.velrevo.yoyoapp.ui.showimage;

import java.util.ArrayList;
import java.util.List;

/** Applies the opening page's image changes to the viewer, and closes it on request. */
class ImageChangeHandler implements ImageChangeListener {

	final ShowImageWindow window;

	ImageChangeHandler(ShowImageWindow window) {
		this.window = window;
	}

	@Override
	public void onImagesChanged(List<ImageInfo> images) {
		if (images == null || window.isFinishing()) return;
		window.imageList = new ArrayList<ImageInfo>(images);
		window.buildAlbumItems();
		if (window.adapter != null) {
			window.adapter.setItems(window.albumItems);
			window.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClose() {
		if (!window.isFinishing()) window.finish();
	}
}
