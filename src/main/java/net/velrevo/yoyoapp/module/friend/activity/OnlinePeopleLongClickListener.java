/*
 * Long-pressing a row selects its user and opens the blacklist menu.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.view.View;
import android.widget.AdapterView;

import net.velrevo.yoyoapp.module.friend.been.UserItem;

class OnlinePeopleLongClickListener implements AdapterView.OnItemLongClickListener {

	final OnlinePeopleActivity activity;
	
	OnlinePeopleLongClickListener(OnlinePeopleActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// A row that is not a UserItem leaves the earlier selection in place, so the menu can
		// still open for the user chosen before.
		if(item instanceof UserItem){
			activity.selectedUser = (UserItem)item;
		}
		if(activity.selectedUser != null){
			activity.showBlacklistMenu();
		}
		// Always returns true, which consumes the long press so no item click follows.
		return true;
	}

}
