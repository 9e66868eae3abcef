/*
 * Applies the create-group window's outcome to the traversing view. A result sets the group name
 * and avatar, while a refresh hides the group layout instead. Both paths refresh the friend
 * adapter and toggle the title bar's right button.
 */
package net.velrevo.yoyoapp.ui.traversing;

import android.graphics.Bitmap;
import android.view.View;

class CreateGroupCallbackImpl implements CreateGroupCallback {

	final TraversingView view;

	CreateGroupCallbackImpl(TraversingView view) {
		this.view = view;
	}

	private void showResult(Bitmap bm, boolean isVisible) {
		if (isVisible) {
			view.setGroupAvatar(bm);
		} else {
			view.groupLayout.setVisibility(View.GONE);
		}
		view.friendAdapter.notifyDataSetChanged();
		if (view.titlebar != null) {
			view.titlebar.getRightButton().setVisibility(isVisible ? View.GONE : View.VISIBLE);
		}
	}
	
	@Override
	public void onResult(String name, Bitmap bitmap) {
		view.groupName.setText(name);
		showResult(bitmap, true);
	}

	@Override
	public void onRefresh() {
		showResult(null, false);
	}
}
