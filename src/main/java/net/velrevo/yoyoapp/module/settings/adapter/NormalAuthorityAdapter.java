/*
 * Shows an array of strings as a list of single-text rows. A null array is kept as an empty one,
 * so getCount gives 0 and no row is built. getView inflates a row only when none is recycled, then
 * sets the text of the entry at the position.
 */
package net.velrevo.yoyoapp.module.settings.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;

/**
 * The authorities of a member grade, one text row each (the normal user's list; the other grades'
 * lists show the same way).
 */
public class NormalAuthorityAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final String[] authorities;

	public NormalAuthorityAdapter(Context context, String[] authorities) {
		this.inflater = LayoutInflater.from(context);
		this.authorities = authorities == null ? new String[0] : authorities;
	}

	@Override
	public int getCount() {
		return authorities.length;
	}

	@Override
	public Object getItem(int position) {
		return authorities[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_img_textview_notimg_yoyo, null);
			// The image is hidden only on a newly inflated row. Rows recycled from this adapter
			// were inflated here, so they already have it hidden.
			convertView.findViewById(R.id.img_setting).setVisibility(View.GONE);
		}
		((TextView) convertView.findViewById(R.id.tv_setting)).setText(authorities[position]);
		return convertView;
	}
}
