package net.velrevo.yoyoapp.module.circle;

import android.view.View;
import android.widget.AdapterView;

/**
 * The choice in the "cancel forbidden" dialog: closes it and passes the choice on for the item the
 * dialog was opened on (action 4).
 */
class ForbidConfirmListener implements AdapterView.OnItemClickListener {
	final CircleManageBaseActivity activity;

	ForbidConfirmListener(CircleManageBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.forbidDialog.dismiss();
		activity.onItemActionK(activity.forbidPosition, 4);
	}
}
