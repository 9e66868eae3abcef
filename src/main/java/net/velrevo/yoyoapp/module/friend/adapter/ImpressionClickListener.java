/*
 * Forwards a tap on an impression row to the adapter's onChildClickListener with a null list view,
 * the row view, the stored positions and id 0; nothing happens without a listener.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import android.view.View;

class ImpressionClickListener implements View.OnClickListener {
	private final int groupPosition;
	final ImpressionAdapter owner;
	private final int childPosition;

	public void onClick(View view) {
		if (owner.onChildClickListener != null) {
			owner.onChildClickListener.onChildClick(null, view, groupPosition, childPosition, 0L);
		}
	}

	ImpressionClickListener(ImpressionAdapter impressionAdapter,  int groupPosition, int childPosition) {
		super();
		owner = impressionAdapter;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
	}
}
