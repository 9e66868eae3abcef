/*
 * Per-row long-click handler that keeps its row position from creation and passes it, with the
 * adapter's id, to the list's longClickListener.
 */
package net.velrevo.yoyoapp.ui;

import android.view.View;

class ListItemLongClickListener implements View.OnLongClickListener {
	ListItemLongClickListener(ListViewWithoutScroll list, int position) {
		this.list = list;
		this.position = position;
	}

	public boolean onLongClick(View view) {
		boolean handled;
		if (this.list.longClickListener != null) {
			this.list.longClickListener.onItemLongClick(null, view,
					this.position,
					this.list.adapter.getItemId(this.position));
			// The listener's own return value is ignored: whenever a listener is set, the long
			// press counts as handled.
			handled = true;
		} else {
			handled = false;
		}

		return handled;
	}

	final ListViewWithoutScroll list;
	private final int position;
}
