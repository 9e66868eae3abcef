/*
 * Holds the title view of a label row in HuodongListAdapter, which sets the item's label title
 * into it each time the row is bound.
 */
package net.velrevo.yoyoapp.module.huodong.adapter;

import android.view.View;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;

class SplitterViewHolder {
	final HuodongListAdapter adapter;

	TextView titleView;

	public SplitterViewHolder(HuodongListAdapter huodongListAdapter,
			View contentView) {
		adapter = huodongListAdapter;

		titleView = (TextView) contentView.findViewById(R.id.txt_spliter);
	}

}
