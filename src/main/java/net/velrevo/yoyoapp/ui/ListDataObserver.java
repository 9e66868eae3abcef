/*
 * Adapter observer that rebuilds the ListViewWithoutScroll's rows through refreshViews on both
 * change and invalidation.
 */
package net.velrevo.yoyoapp.ui;

import android.database.DataSetObserver;

class ListDataObserver extends DataSetObserver {
	ListDataObserver(ListViewWithoutScroll list) {
		this.list = list;
	}

	public void onChanged() {
		this.list.refreshViews();
	}

	public void onInvalidated() {
		this.list.refreshViews();
	}

	final ListViewWithoutScroll list;
}
