/*
 * Grid of impression labels, each with a name and an icon, from which up to two are picked into a
 * selected list supplied by the caller. addImpression adds an item only if no selected item has
 * the same name and fewer than two are selected. It then redraws the grid and passes the selection
 * to the listener. Each cell gets an ImpressionGridClickListener for its item. Cells whose item
 * can still be added get a drawable background, and the others a transparent one.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.friend.been.ImpressionItem;
import net.velrevo.yoyoapp.util.MultimediaUtil;

public class ImpressionGridAdapter extends BaseAdapter {
	private ImpressionChangeListener listener;
	/**
	 * Owned by the caller and changed in place, so the caller sees additions. It must not be null.
	 */
	private List<ImpressionItem> selected;
	private List<ImpressionItem> displayed = new ArrayList();

	public ImpressionGridAdapter(List<ImpressionItem> selected) {
		this.selected = selected;
	}

	/**
	 * Matches by name rather than identity, so two items with equal names count as duplicates. A
	 * null name never matches.
	 */
	private boolean containsName(String name) {
		if (name != null) {
			Iterator<ImpressionItem> iterator = this.selected.iterator();

			while (iterator.hasNext()) {
				ImpressionItem item = iterator.next();
				if (name.equals(item.getName())) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * The selection limit is two items.
	 */
	private boolean isFull() {
		return this.selected.size() == 2;
	}

	public void setImpressions(List<ImpressionItem> impressions) {
		this.displayed = impressions;
		this.notifyDataSetChanged();
	}

	public void setListener(ImpressionChangeListener l) {
		this.listener = l;
	}

	public void addImpression(ImpressionItem item) {
		// Ignores null items, names already chosen and a full selection. For example, with one
		// item selected, a new name is added and the listener gets a list of two.
		if (item != null && !this.containsName(item.getName()) && this.selected.size() != 2 && !this.isFull()) {
			this.selected.add(item);
			this.notifyDataSetChanged();
			if (this.listener != null) {
				this.listener.onSelectionChanged(this.selected);
			}
		}

	}

	public int getCount() {
		return this.displayed == null ? 0 : this.displayed.size();
	}

	public Object getItem(int position) {
		return this.displayed.get(position);
	}

	public long getItemId(int position) {
		return (long) position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_impression_label_yoyo, null);
			ImpressionViewHolder holder1 = new ImpressionViewHolder();
			holder1.name = (TextView) convertView.findViewById(R.id.impression_item_name);
			holder1.icon = (ImageView) convertView.findViewById(R.id.impression_item_img);
			convertView.setTag(holder1);
		}

		ImpressionViewHolder holder = (ImpressionViewHolder) convertView.getTag();
		ImpressionItem item = this.displayed.get(position);
		// The background shows whether the item can still be chosen. It is recomputed on every
		// bind, because each addition redraws all cells.
		if (!this.containsName(item.getName()) && !this.isFull()) {
			convertView.setBackgroundResource(R.drawable.list_item_square_click_reflection_xml);
		} else {
			convertView.setBackgroundResource(R.color.transparent);
		}

		convertView.setOnClickListener(new ImpressionGridClickListener(this, item));
		holder.name.setText(item.getName());
		MultimediaUtil.loadImage(item.getIconUrl(), holder.icon, R.drawable.yinxiangloading);
		return convertView;
	}
}
