/*
 * Per-row click handler that keeps the row position it was created with and reports it, with the
 * adapter's id for that position, through dispatchItemClick.
 */
package net.velrevo.yoyoapp.ui;

import android.view.View;

class ListItemClickListener implements View.OnClickListener {
	ListItemClickListener(ListViewWithoutScroll list, int position) {
		this.list = list;
		this.position = position;
	}

	public void onClick(View view) {
		this.list.dispatchItemClick(null, view, this.position,
				this.list.adapter.getItemId(this.position));
	}

	final ListViewWithoutScroll list;
	private final int position;
}
