/*
 * Shows MemberTakeNotesItem rows as TimeAxisItemView rows. setData swaps in a list and asks the
 * list view to redraw. getCount gives 0 until a list is set, and getView builds or reuses a row
 * and binds the item at its position.
 */
package net.velrevo.yoyoapp.module.settings.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.settings.entity.MemberTakeNotesItem;
import net.velrevo.yoyoapp.ui.extensilelistView.TimeAxisItemView;

/**
 * 成长记录列表适配器: the membership records on a time axis, newest first.
 */
public class MemberTakeNotesAdapter extends BaseAdapter {

	private List<MemberTakeNotesItem> items;
	/**
	 * One map is shared by every row view this adapter creates; nothing here ever clears it.
	 */
	private final HashMap<String, Integer> heightCache = new HashMap<String, Integer>();

	public void setData(List<MemberTakeNotesItem> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TimeAxisItemView itemView;
		if (convertView == null) {
			itemView = new TimeAxisItemView(parent.getContext());
			itemView.setHeightCache(heightCache);
			itemView.applyStyle(parent.getContext().getResources().getDimension(R.dimen.t_30),
					R.color.time_axis_line_color, R.drawable.shijianzhou_beijing, R.color.time_axis_time_color);
			itemView.setAdapter(this);
		} else {
			itemView = (TimeAxisItemView) convertView;
		}
		MemberTakeNotesItem item = items.get(position);
		// A null id falls back to the position as text, e.g. the row at position 3 uses "3".
		String id = item.getId() == null ? String.valueOf(position) : item.getId();
		// Only the row at position 0 passes true for the first flag; the last flag is always false
		// here.
		itemView.bindData(id, item.getContent(), item.getPortraitUrl(), item.getYear(), item.getMonth(),
				item.getTime(), position == 0, false);
		return itemView;
	}
}
