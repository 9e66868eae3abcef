/*
 * Turns a tapped item into a keyword through the activity's getItemKey and passes it to the
 * listeners of the main and sub fragments; a null keyword changes nothing.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.view.View;
import android.widget.AdapterView;

import net.velrevo.yoyoapp.module.friend.callback.FriendListListener;

class OrganizationItemSelectListener implements AdapterView.OnItemClickListener {
	final ChooseOrganizationBaseActivity activity;

	OrganizationItemSelectListener(ChooseOrganizationBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		String keyword = activity.getItemKey(parent, position);
		if (keyword != null) {
			if (activity.mainFragment != null) {
				FriendListListener listener = activity.mainFragment.getListener();
				// A missing main listener returns before the sub fragment is told, whereas a
				// missing sub listener only skips its own call.
				if (listener == null)
					return;
				listener.onKeywordChanged(keyword);
			}
			if (activity.subFragment != null) {
				FriendListListener listener = activity.subFragment.getListener();
				if (listener != null)
					listener.onKeywordChanged(keyword);
			}
		}
	}
}
