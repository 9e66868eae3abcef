/*
 * Handles taps in the member grid. Position 0 is ignored. Any other position toggles its selection
 * in the adapter and adds or removes that user in the window's chosenUsers, which confirm() later
 * unmarks.
 */
package net.velrevo.yoyoapp.ui.traversing;

import android.view.View;
import android.widget.AdapterView;

import net.velrevo.yoyoapp.module.friend.been.TraversingUserInfo;

class MemberItemClickListener implements AdapterView.OnItemClickListener {

	final CreateGroupWindow window;

	MemberItemClickListener(CreateGroupWindow window) {
		this.window = window;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (position != 0) {
			window.adapter.toggleSelection(position);
			Object obj = window.adapter.getItem(position);
			if (obj != null) {
				// Items must be TraversingUserInfo, or this cast throws.
				TraversingUserInfo info = (TraversingUserInfo) obj;
				// A second click on a chosen user removes them again.
				if (window.chosenUsers.contains(info)) {
					window.chosenUsers.remove(info);
				} else {
					window.chosenUsers.add(info);
				}
			}
		}
	}
}
