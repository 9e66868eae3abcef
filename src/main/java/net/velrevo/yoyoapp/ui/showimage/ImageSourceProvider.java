package net.velrevo.yoyoapp.ui.showimage;

import android.view.View;

/**
 * A ShowImageCallback that finds, for each shown position, the on-screen view of that image: the
 * viewer grows from and shrinks back to it, and fades when it is not on screen.
 */
public abstract class ImageSourceProvider extends ShowImageCallback {

	/** The view of the image last asked for by onImageIndex, or null when it is off screen. */
	public abstract View getCurrentView();

	/** Looks up the view of the image at this index. */
	public abstract void onImageIndex(int index);

	@Override
	public void onPositionChanged(int position) {
		onImageIndex(position);
	}

	@Override
	public View getAnchorView() {
		View current = getCurrentView();
		return current != null ? current : super.getAnchorView();
	}

	@Override
	public boolean shouldFadeWithoutAnchor() {
		return true;
	}
}
