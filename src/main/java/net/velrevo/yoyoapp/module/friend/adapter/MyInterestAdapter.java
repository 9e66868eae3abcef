/*
 * Adapter for the user's own interests, each shown as a text label whose background is a drawable
 * from InterestColors.iconResIds. Whenever the list is set or an item is added, applyIconColors
 * gives each item still holding id 0 the color at its index modulo the array length. getView then
 * binds the name and background through a MyInterestViewHolder kept as the row tag.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.friend.been.InterestItem;
import net.velrevo.yoyoapp.ui.interest.InterestColors;

public class MyInterestAdapter extends BaseAdapter {

	private List<InterestItem> interests;
	private LayoutInflater inflater;

	public MyInterestAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * With three colors, items at positions 0 to 4 that lack one get colors 0, 1, 2, 0, 1; items
	 * already holding an id are skipped, so an item keeps its color even if it later moves.
	 */
	private void applyIconColors() {
		for (int i = 0; i < interests.size(); i++) {
			InterestItem item = interests.get(i);
			if (item.getIconResId() == 0) {
				item.setIconResId(InterestColors.iconResIds[i % InterestColors.iconResIds.length]);
			}
		}
	}

	public void setInterests(List<InterestItem> interests) {
		this.interests = interests;
		if (interests != null) {
			applyIconColors();
		}
		notifyDataSetChanged();
	}

	/**
	 * Creates the list on the first add; a null interest is ignored and nothing is notified.
	 */
	public void addInterest(InterestItem interest) {
		if (interest != null) {
			if (interests == null) {
				interests = new ArrayList<>();
			}
			interests.add(interest);
			applyIconColors();
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return interests == null ? 0 : interests.size();
	}

	@Override
	public Object getItem(int position) {
		return interests.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every position reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyInterestViewHolder vh;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_my_interest_yoyo, null);
			vh = new MyInterestViewHolder(MyInterestAdapter.this);
			vh.nameView = (TextView) convertView.findViewById(R.id.my_interest_item_text);
			vh.deleteIcon = (ImageView) convertView.findViewById(R.id.my_interest_item_delete);
			convertView.setTag(vh);
		} else {
			vh = (MyInterestViewHolder) convertView.getTag();
		}

		InterestItem interest = interests.get(position);
		if (interest.getIconResId() != 0) {
			vh.nameView.setBackgroundResource(interest.getIconResId());
		}
		vh.nameView.setText(interest.getName());

		return convertView;
	}
	

}
