/*
 * Adapter that shows interests as a name and an icon, using the view-holder pattern: a newly
 * inflated row stores an InterestViewHolder as its tag, and later binds reuse it. setInterests
 * replaces the list and notifies.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.friend.been.InterestItem;
import net.velrevo.yoyoapp.util.MultimediaUtil;

public class InterestAdapter extends BaseAdapter {
	
	private List<InterestItem> interests;
	
	public void setInterests(List<InterestItem> interests) {
		this.interests = interests;
		notifyDataSetChanged();
	}
	

	@Override
	public int getCount() {
		return interests == null ? 0 : interests.size();
	}

	@Override
	public Object getItem(int position) {
		// Valid only for positions below getCount, which is 0 until a list is set.
		return interests.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InterestViewHolder vh;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_first_class_interest_yoyo, null);
			vh = new InterestViewHolder();
			vh.nameView = (TextView) convertView.findViewById(R.id.first_interest_item_name);
			vh.iconView = (ImageView) convertView.findViewById(R.id.first_interest_item_img);
			convertView.setTag(vh);
		} else {
			vh = (InterestViewHolder) convertView.getTag();
		}
		// The background is set on every bind, recycled rows included.
		convertView.setBackgroundResource(R.drawable.list_item_square_click_reflection_xml);
		InterestItem interest = interests.get(position);
		vh.nameView.setText(interest.getName());
		// The icon is loaded from its URL, with a fallback drawable passed along.
		MultimediaUtil.loadImage(interest.getIconUrl(), vh.iconView, R.drawable.xinqu_wenjianjia);
		return convertView;
	}
	
}
