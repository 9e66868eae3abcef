/*
 * Mirrors drag-sort removals and moves into the view's users list, ignoring null lists and
 * out-of-range positions.
 */
package net.velrevo.yoyoapp.ui.traversing;

import java.util.Collections;

import net.velrevo.yoyoapp.ui.dragsortpagegrid.DragSortListener;

class PageItemEditor implements DragSortListener {
	
	final TraversingView view;
	
	PageItemEditor(TraversingView view) {
		this.view = view;
	}

	@Override
	public void onItemRemoved(int position) {
		if (view.users != null && position >= 0 && position < view.users.size()) {
			view.users.remove(position);
		}
	}

	@Override
	public void onItemMoved(int fromPosition, int toPosition) {
		if (view.users != null && fromPosition >= 0 && fromPosition < view.users.size()
				&& toPosition >= 0 && toPosition < view.users.size()) {
			// A move is applied as a swap of the two entries, so moving 0 to 2 in [a,b,c] gives
			// [c,b,a], not [b,c,a].
			Collections.swap(view.users, fromPosition, toPosition);
		}
	}
}
