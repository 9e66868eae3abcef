/*
 * Click listener that opens the location screen at the post content's loc x and y coordinates,
 * passing true as the last flag.
 */
package net.velrevo.yoyoapp.module.topic.ui;

import android.view.View;

import net.velrevo.yoyoapp.module.common.LocationActivity;

class LocationClickListener implements View.OnClickListener {
	final TopicPostContentView view;

	LocationClickListener(TopicPostContentView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		LocationActivity.startLocation(view.context, view.content.loc.getX(), view.content.loc.getY(), true);
	}
}
