/*
 * Caches a chat-way row's icon and name views, stored in the row's tag by ChatMenuAdapter.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import android.widget.ImageButton;
import android.widget.TextView;

class ChatWayViewHolder {
	public ImageButton icon;
	public TextView name;
}
