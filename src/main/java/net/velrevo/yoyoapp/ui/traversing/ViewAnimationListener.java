/*
 * Cleans up after a drag animation on the traversing view. With no target view, it shows moveView
 * at the start and hides it at the end. With a target, it removes that view from itemContainer at
 * the end. Every end also hides the edges and resets the self background from selfDropped.
 */
package net.velrevo.yoyoapp.ui.traversing;

import android.view.View;
import android.view.animation.Animation;

import net.velrevo.yoyoapp.R;

class ViewAnimationListener implements Animation.AnimationListener {

	final TraversingView view;
	private View targetView;

	public ViewAnimationListener(TraversingView view, View targetView) {
		super();
		this.view = view;
		this.targetView = targetView;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.setEdgesVisibility(View.GONE);
		view.setSelfDisableBackground(view.selfDropped);
		if (targetView == null) {
			view.moveView.setVisibility(View.INVISIBLE);
			view.moveView.clearAnimation();
		} else {
			targetView.clearAnimation();
			view.itemContainer.removeView(targetView);
		}
		// Only the fling animation releases itemImage, which is set to transparent and dropped.
		if (animation == view.flingAnimation && view.itemImage != null) {
			view.itemImage.setImageResource(R.color.transparent);
			view.itemImage = null;
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {
		if (targetView == null) {
			view.moveView.setVisibility(View.VISIBLE);
		}
	}
	
}
