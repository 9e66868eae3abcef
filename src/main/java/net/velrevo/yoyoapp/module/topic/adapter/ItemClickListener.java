/*
 * Forwards a row click to the adapter's onItemClick with the position captured when the row was
 * bound.
 */
package net.velrevo.yoyoapp.module.topic.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
	private final int position;
	final CollectionAdapter adapter;

	ItemClickListener(CollectionAdapter collectionAdapter, int itemPosition) {
		this.adapter = collectionAdapter;
		position = itemPosition;
	}

	@Override
    public void onClick(View view) {
		adapter.onItemClick(view, position);
	}
}
