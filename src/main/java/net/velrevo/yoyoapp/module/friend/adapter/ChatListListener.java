/*
 * Receives the chat list's row count every time ChatListAdapter notifies a data change.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

public interface ChatListListener {
	void onCountChanged(int count);
}
