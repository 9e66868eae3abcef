package net.velrevo.yoyoapp.ui.showimage;

import android.view.View;

import java.util.List;

/**
 * The link between the image viewer and the page that opened it: the view the image grows from
 * and shrinks back to, the shown position, and changes of the images while the viewer is open.
 */
public abstract class ShowImageCallback {

	private View anchorView;
	private ImageChangeListener changeListener;

	public void setAnchorView(View anchorView) {
		this.anchorView = anchorView;
	}

	public View getAnchorView() {
		return anchorView;
	}

	public void setChangeListener(ImageChangeListener changeListener) {
		this.changeListener = changeListener;
	}

	/** The viewer shows the image at this position now. */
	public void onPositionChanged(int position) {
	}

	/** Whether the viewer fades out instead of shrinking when there is no anchor view. */
	public boolean shouldFadeWithoutAnchor() {
		return false;
	}

	/** Whether paging runs on past the last image to the first. */
	public boolean isLoopable() {
		return false;
	}

	/** Hands the viewer a new set of images. */
	public void setImageInfos(List<ImageInfo> images) {
		if (changeListener != null) changeListener.onImagesChanged(images);
	}

	/** Closes the viewer, if it is open. */
	public void close() {
		if (changeListener != null) changeListener.onClose();
	}
}
