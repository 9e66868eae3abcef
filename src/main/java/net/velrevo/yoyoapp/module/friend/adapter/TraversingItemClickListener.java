/*
 * Handles clicks on one row's TraversingItemView. It reports the row's content view and position
 * to the owning FriendAdapter's item click listener, with a null parent and id 0. Unless the
 * adapter is read-only, the whole item view is then made invisible. With no listener, nothing
 * happens.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import android.view.View;

import net.velrevo.yoyoapp.ui.traversing.TraversingItemView;

class TraversingItemClickListener implements View.OnClickListener {

	final FriendAdapter owner;
	private final TraversingItemView itemView;
	private final int position;

	TraversingItemClickListener(FriendAdapter owner,TraversingItemView itemView, int position) {
		this.owner=owner;
		this.itemView = itemView;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (owner.itemClickListener != null) {
			owner.itemClickListener.onItemClick(null, itemView.getContentView(), position, 0);
			
			if(!owner.readOnly) {
				itemView.setVisibility(View.INVISIBLE);
			}
		}
	}
}
