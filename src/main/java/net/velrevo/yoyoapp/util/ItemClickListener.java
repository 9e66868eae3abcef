/*
 * Click handler for one popup menu item: it dismisses the owning ListPopupMenu, then forwards the
 * click to that menu's OnItemClickListener.
 */
package net.velrevo.yoyoapp.util;

import android.view.View;

public class ItemClickListener implements View.OnClickListener {
	private int position;
	private View itemView;
	/**
	 * Either the menu's value for this item or, when the menu has no values, the item's index.
	 */
	private int value;
	final ListPopupMenu owner;

	public ItemClickListener(ListPopupMenu menu, View item, int position,
			int v) {
		this.owner = menu;
		this.itemView = item;
		this.position = position;
		this.value = v;
	}

	@Override
	public void onClick(View view) {
		// Dismissing first also triggers the menu's completion callback, so that callback runs
		// before the item listener does.
		owner.dismiss();
		if (owner.itemClickListener != null) {
			// There is no AdapterView behind the menu, so null is passed where the listener
			// expects one.
			owner.itemClickListener.onItemClick(null, itemView, position,
					value);
		}
	}
}
