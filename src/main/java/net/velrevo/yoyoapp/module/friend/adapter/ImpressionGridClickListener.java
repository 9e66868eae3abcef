/*
 * Ties one impression tag to a grid cell's tap: each listener keeps its item from construction and
 * passes it to the adapter's addImpression on click.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import android.view.View;

import net.velrevo.yoyoapp.module.friend.been.ImpressionItem;

class ImpressionGridClickListener implements View.OnClickListener {
	private final ImpressionItem item;
	final ImpressionGridAdapter adapter;

	ImpressionGridClickListener(ImpressionGridAdapter adapter, ImpressionItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	/**
	 * addImpression decides whether the tap is accepted.
	 */
	public void onClick(View view) {
		this.adapter.addImpression(this.item);
	}
}
