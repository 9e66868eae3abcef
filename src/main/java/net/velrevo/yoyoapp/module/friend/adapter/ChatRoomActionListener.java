/*
 * Callbacks from a chat room row's action label, one per menu mode: over limit, lift limit and
 * exit.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import net.velrevo.yoyoapp.module.friend.been.ChatRoomItem;

public interface ChatRoomActionListener {
	void onOverLimitClick(ChatRoomItem item);

	void onExit(ChatRoomItem item);

	void onLiftLimit(ChatRoomItem item);
}
