/*
 * List adapter for chat rooms, also usable in a contact-choosing mode with checkboxes. Each row
 * shows name, member count and a ban mask. Outside choose mode it also shows an action label whose
 * text is menuItems[limitMode]. updateLimitState recomputes limitMode whenever the limit, the
 * items, the mode or a room's limited flag changes. When the count is within the limit, that pass
 * also clears limited rooms and saves the change on a ChatRoomUnlockThread. Label clicks go
 * through ChatRoomMenuClickListener to the ChatRoomActionListener.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import net.velrevo.yoyoapp.module.friend.been.ChatRoomItem;
import net.velrevo.yoyoapp.module.friend.utils.roomImage.LoadingRoomPortrait;
import net.velrevo.yoyoapp.ui.UserItemView;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.YoYoEnum.ChooseContactType;

public class RoomAdapter extends ChooseContactAdapter<ChatRoomItem> {

	private ChooseContactType chooseType2;
	private LoadingRoomPortrait portraitLoader;
	/**
	 * Format string filled with getRoomMemberCount and shown through setSearchQuery.
	 */
	private String memberCountFormat = "%d人群";
	
	private String limitedText = "超限";
	private String[] menuItems = new String[] { limitedText, "解除限制", "退出" };
	
	/**
	 * Room count beyond which limiting applies; replaced by setLimit.
	 */
	private int limitCount = 10;
	
	// index into menuItems: 0 over limit, 1 lift limit, 2 exit
	int limitMode = 0;
	
	private int padding = DisplayUtils.dpToPx(15);
	
	ChatRoomActionListener listener;

	public RoomAdapter() {
		this(null);
	}

	public RoomAdapter(ChooseContactType chooseType) {
		this.chooseType2 = chooseType;
		portraitLoader = new LoadingRoomPortrait(this);
	}

	public void updateLimitState() {
		// Mode 2 is never recomputed here, and with no items the mode stays as it is. The list
		// refreshes in every case.
		if (limitMode != 2 && items != null && items.size() != 0) {
			int limitCount = 0;
			for (ChatRoomItem info : items) {
				if (info.isLimited()) {
					// When getCount() is at most the limit, each limited room is cleared in memory
					// and on a background thread, and the local counter, which shadows the field,
					// resets. Otherwise the counter counts limited rooms.
					if (getCount() <= this.limitCount) {
						info.setIsLimited(0);
						new ChatRoomUnlockThread(this, info).start();
						limitCount = 0;
					} else {
						limitCount++;
					}
				}
			}

			// Mode 1 is chosen only when the still-limited rooms outnumber the excess over the
			// limit. E.g. limit 10 and getCount 13: 4 limited rooms gives 4 > 3, so mode 1; 3
			// limited rooms gives mode 0.
			if (limitCount != 0 && getCount() > this.limitCount
					&& limitCount > getCount() - this.limitCount) {
				limitMode = 1;
			} else {
				limitMode = 0;
			}
		}

		notifyDataSetChanged();
	}

	/**
	 * Setting 2 sticks, because updateLimitState skips the recount. Setting 0 or 1 is overwritten
	 * by the recount when items exist.
	 */
	public void setLimitMode(int limitMode) {
		this.limitMode = limitMode;

		updateLimitState();
	}

	/**
	 * The list is held by reference, so removeRoom and clearLimit change the caller's list.
	 */
	public void setLimit(int limitCount, List<ChatRoomItem> roomInfos) {
		this.limitCount = limitCount;
		this.items = roomInfos;

		updateLimitState();
	}

	public void removeRoomPortrait(String userId) {
		if (portraitLoader != null && userId != null)
			portraitLoader.removeState(userId);
	}

	public void setListener(ChatRoomActionListener listener) {
		this.listener = listener;
	}

	public int getLimitMode() {
		return limitMode;
	}

	@Override
	public Object findItemByKey(String key) {
		if (key == null)
			return null;
		if (items == null)
			return null;

		for (ChatRoomItem item : items) {
			if (key.equals(item.getRoomId()))
				return item;
		}

		return null;
	}

	@Override
	public String getKeyAt(int position) {
		// Throws for a position outside items; a null entry yields a null key.
		ChatRoomItem item = items.get(position);
		return item != null ? item.getRoomId() : null;
	}

	public List<ChatRoomItem> getRooms() {
		return items;
	}

	/**
	 * Clears only the first room with this id, then recomputes the mode. With a null id or null
	 * items, only the recompute runs.
	 */
	public void clearLimit(String roomId) {
		if (items != null && roomId != null) {
			for (ChatRoomItem info : items) {
				if (roomId.equals(info.getRoomId())) {
					info.setIsLimited(0);
					break;
				}
			}
		}

		updateLimitState();
	}

	/**
	 * Does not call updateLimitState, so limitMode keeps its value until something else recomputes
	 * it.
	 */
	public void removeRoom(String roomId) {
		ChatRoomItem item = null;

		if (items != null && roomId != null) {
			for (ChatRoomItem info : items) {
				if (roomId.equals(info.getRoomId())) {
					item = info;
					break;
				}
			}
		}

		if (item != null) {
			items.remove(item);
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {
			UserItemView itemView = new UserItemView(parent.getContext());
			// The checkbox appears in every choose mode except Relay; the same test guards
			// bindCheckBox below.
			itemView.setCheckBoxVisible(chooseType2 != null
					&& chooseType2 != ChooseContactType.Relay);
			itemView.setPadding(padding, itemView.getPaddingTop(), padding,
					itemView.getPaddingBottom());
			view = itemView;
		} else {
			view = convertView;
		}

		UserItemView container = (UserItemView) view;

		ChatRoomItem item = items.get(position);
		String roomId = item.getRoomId();

		container.setName(item.getNickName());
		container.setSearchQuery((CharSequence) String.format(memberCountFormat, item.getRoomMemberCount()));

		container.setMaskVisible(item.isBan());

		// The label shows for limited rooms, or for every room in mode 2. setRoleStyle runs only
		// while getRoleText is null. The text is set on every bind, because rows are reused and
		// limitMode can change.
		if (chooseType2 == null) {
			boolean showVisible = item.isLimited()
					|| limitMode == 2;
			if (showVisible && container.getRoleText() == null) {
				container.setRoleStyle(1, menuItems[limitMode]);
			}

			container.setRoleVisible(showVisible);

			container.setRoleText(menuItems[limitMode]);
			if (showVisible) {
				// A new listener on each bind captures this row's item, so a reused row never
				// passes on the room it showed before.
				container.getRoleText().setOnClickListener(new ChatRoomMenuClickListener(this,
						item));
			}
		}

		// Portrait loading errors are printed and swallowed, so the row still finishes binding.
		try {
			portraitLoader.load(container.getAvatar(), roomId, true);
		} catch (Throwable e) {
			e.printStackTrace();
		}

		if (chooseType2 != null && chooseType2 != ChooseContactType.Relay) {
			bindCheckBox(container.getCheckBox(), position, roomId);
		}

		return view;
	}
}
