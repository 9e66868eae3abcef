/*
 * Callback for a contact row long click; returning true consumes the event.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import android.view.View;

public interface ItemLongClickListener {
	public boolean onItemLongClick(View view, int groupPosition, int childPosition);
}
