package net.velrevo.yoyoapp.ui.showimage;

/** After growing in, shows the pager; after shrinking out, closes the viewer. */
class TransformListener implements SmoothImageView.OnTransformListener {

	final ShowImageWindow window;

	TransformListener(ShowImageWindow window) {
		this.window = window;
	}

	@Override
	public void onTransformComplete(int mode) {
		if (mode == SmoothImageView.STATE_TRANSFORM_IN) {
			window.showPage();
			window.viewPager.setEnabled(true);
		} else {
			window.finish();
		}
	}
}
