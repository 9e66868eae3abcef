/*
 * Click handler that sets the fan-number screen's pending search keyword to null, so later list
 * replies are routed to the unfiltered fansList.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
	private final SelectFansLianghaoActivity activity;

	ClearSearchClickListener(SelectFansLianghaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.pendingSearch = null;
	}

}
