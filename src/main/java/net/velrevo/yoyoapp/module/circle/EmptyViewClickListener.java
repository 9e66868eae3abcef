package net.velrevo.yoyoapp.module.circle;

import android.view.View;

/**
 * A tap on a list screen's empty hint.
 */
class EmptyViewClickListener implements View.OnClickListener {
	final CircleListViewBaseActivity activity;

	EmptyViewClickListener(CircleListViewBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onEmptyViewClicked();
	}
}
