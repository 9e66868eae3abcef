package net.velrevo.yoyoapp.module.circle.adapter;

import android.view.View;

/**
 * Click on a view of an adapter's item: tells the adapter's manage-click listener the item's
 * position and the value this view stands for. When a view is given, it is reported instead of
 * the clicked one (e.g. the whole row for a click on its check box).
 */
public class CategoryClickListener implements View.OnClickListener {
	private final BaseListAdapter<?> adapter;
	private final int position;
	private final int value;
	private final View view;

	public CategoryClickListener(BaseListAdapter<?> adapter, int position, int value) {
		this(adapter, position, value, null);
	}

	public CategoryClickListener(BaseListAdapter<?> adapter, int position, int value, View view) {
		this.adapter = adapter;
		this.position = position;
		this.value = value;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		adapter.onItemViewClicked(view != null ? view : v, position, value);
	}
}
