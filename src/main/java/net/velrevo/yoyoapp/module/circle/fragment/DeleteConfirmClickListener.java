/*
 * Confirm button of the delete dialog, which dismisses the dialog and removes the post at
 * failedClickPosition from the shown list, then in the background.
 */
package net.velrevo.yoyoapp.module.circle.fragment;

import android.view.View;

class DeleteConfirmClickListener implements View.OnClickListener {
	final CircleHomeFragment fragment;

	DeleteConfirmClickListener(CircleHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.deleteDialog.dismiss();
		// Removal is skipped when the stored position no longer lies inside the current list.
		if (fragment.failedClickPosition < fragment.circleItems.size()) {
			String pendingPostId = fragment.circleItems
					.get(fragment.failedClickPosition).id;
			fragment.removePostById(pendingPostId);
			fragment.circleAdapter.notifyDataSetChanged();
			fragment.removePostInBackground(pendingPostId);
		}
	}
}
