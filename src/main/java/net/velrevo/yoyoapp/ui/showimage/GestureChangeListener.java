package net.velrevo.yoyoapp.ui.showimage;

import com.samsung.android.sdk.gesture.SgestureHand;

/**
 * Turns the pages on a hand wave over the device: a wave to the left (angle 90..269) shows the next
 * image, any other the previous one.
 */
class GestureChangeListener implements SgestureHand.ChangeListener {

	final ShowImageWindow window;

	GestureChangeListener(ShowImageWindow window) {
		this.window = window;
	}

	@Override
	public void onChanged(SgestureHand.Info info) {
		if (window.viewPager == null || window.viewPager.getAdapter() == null) return;
		int angle = ((info.getAngle() % 360) + 360) % 360;
		int step = angle >= 90 && angle < 270 ? 1 : -1;
		int target = window.viewPager.getCurrentItem() + step;
		if (target >= 0 && target < window.viewPager.getAdapter().getCount()) {
			window.viewPager.setCurrentItem(target, true);
		}
	}
}
