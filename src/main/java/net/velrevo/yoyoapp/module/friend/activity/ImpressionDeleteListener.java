package net.velrevo.yoyoapp.module.friend.activity;

import java.util.List;

import net.velrevo.yoyoapp.module.friend.adapter.ImpressionChangeListener;
import net.velrevo.yoyoapp.module.friend.been.ImpressionItem;

/**
 * A tag picked or dropped in the grid: the selection is marked changed and redrawn.
 */
class ImpressionDeleteListener implements ImpressionChangeListener {
	final AddImpressionActivity activity;

	ImpressionDeleteListener(AddImpressionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelectionChanged(List<ImpressionItem> selected) {
		activity.modified = true;
		activity.updateImpressionViews(selected);
	}
}
