/*
 * Keeps the activity's selected adapter and id set in step when an item is checked or unchecked.
 * In single-check mode, the adapter's items are cleared, and when the item is being selected the
 * selected ids are cleared too and replaced by the new item's id. Both fragments then clear their
 * selection, and the object is added to the adapter or removed from it by id.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import java.util.List;

import net.velrevo.yoyoapp.module.friend.been.ChatRoomItem;
import net.velrevo.yoyoapp.module.friend.been.SelectedItem;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.friend.callback.ResultCallback;

class OrganizationSelectListener implements ResultCallback {
	final ChooseOrganizationBaseActivity activity;

	OrganizationSelectListener(ChooseOrganizationBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object object, boolean isSelected) {
		if (object != null) {
			if (activity.singleCheck) {
				if (isSelected) {
					activity.selectedIds.clear();
					String uuid = getItemId(object);
					if (uuid != null)
						activity.selectedIds.add(uuid);
				}
				List<Object> list = activity.adapter.getItems();
				if (list != null)
					list.clear();
			}
			if (activity.mainFragment != null)
				activity.mainFragment.clearSelection();
			if (activity.subFragment != null)
				activity.subFragment.clearSelection();
			if (isSelected)
				activity.adapter.addItem(object);
			else {
				String uuid = getItemId(object);
				if (uuid != null)
					activity.adapter.removeItem(uuid);
			}
		}
	}

	/**
	 * Ids come from the UserItem username, ChatRoomItem room id or SelectedItem uuid. Any other
	 * type returns null, which skips the id-based add and remove steps above.
	 */
	private String getItemId(Object object) {
		String id = null;
		if (object instanceof UserItem)
			id = ((UserItem) object).getUsername();
		else if (object instanceof ChatRoomItem)
			id = ((ChatRoomItem) object).getRoomId();
		else if (object instanceof SelectedItem)
			id = ((SelectedItem) object).getUuid();
		return id;
	}
}
