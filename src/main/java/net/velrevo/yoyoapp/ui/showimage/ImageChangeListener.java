package net.velrevo.yoyoapp.ui.showimage;

import java.util.List;

/** Told by the page that opened the viewer that its images changed, or that it closed. */
public interface ImageChangeListener {
	void onImagesChanged(List<ImageInfo> images);

	void onClose();
}
