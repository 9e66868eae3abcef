/*
 * Adapts a List<City> that the activity owns to item_place_yoyo rows. The adapter stores the list
 * reference itself, so the activity changes the list and then calls notifyDataSetChanged.
 */
package net.velrevo.yoyoapp.ui.citychoose;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import net.velrevo.yoyoapp.R;

/**
 * Comment: 展示地区列表的adapter
 */
public class PlaceAdapter extends BaseAdapter {

	private final String TAG =PlaceAdapter.class.getSimpleName();
	private Context context;
	private List<City> items;
	/**
	 * When true, rows with a non-zero pId show an arrow. Those provinces open a city list, while
	 * pId 0 entries are picked directly.
	 */
	private boolean localFlag;

	public PlaceAdapter(Context context, List<City> list, boolean localFlag) {
		this.context = context;
		this.items = list;
		this.localFlag = localFlag;
	}

	/**
	 * 绑定view
	 */
	private void bindView(int position, PlaceViewHolder holder) {
		City place = items.get(position);

        // parseInt runs only when localFlag is true, thanks to short-circuiting; pId must then be
        // an integer string.
        if (localFlag && Integer.parseInt(place.getPId()) != 0 ) {
			holder.arrowView.setVisibility(View.VISIBLE);
		} else {
			holder.arrowView.setVisibility(View.GONE);
		}
        holder.nameView.setText(place.getName());
	}

	/**
	 *
	 * @return items.size 列表大小
	 */
	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * @param i
	 *            item位置
	 * @return item.get(i) 根据I位置获取item
	 */
	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	/**
	 *
	 * @param i
	 *            item位置
	 * @return i
	 */
	@Override
	public long getItemId(int i) {
		// The position doubles as the id.
		return i;
	}

	/**
	 *
	 * @param position
	 *            item位置
	 * @return view 布局view
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PlaceViewHolder holder = null;
		View view = convertView;
		// Inflated rows get a holder stored in the tag, and recycled rows reuse it, so convertView
		// must come from this adapter.
		if (view == null) {
            view = View.inflate(context, R.layout.item_place_yoyo, null);
			holder = new PlaceViewHolder(this, view);
			view.setTag(holder);
		} else {
			holder = (PlaceViewHolder) view.getTag();
		}
		bindView(position, holder);
		return view;
	}
}
