package net.velrevo.yoyoapp.module.circle;

import android.view.View;
import android.widget.AdapterView;

/**
 * The choice in the "cancel forbidden" dialog: closes it and passes the choice on for the item the
 * dialog was opened on (action 4).
 */
class FragmentForbidConfirmListener implements AdapterView.OnItemClickListener {
	final CircleManageBaseFragment fragment;

	FragmentForbidConfirmListener(CircleManageBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.forbidDialog.dismiss();
		fragment.onItemActionJ(fragment.forbidPosition, 4);
	}
}
