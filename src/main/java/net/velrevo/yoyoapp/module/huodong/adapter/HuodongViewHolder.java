/*
 * Caches the views of one huodong row inflated from item_circle_huodong_yoyo, so
 * HuodongListAdapter.bindItem can fill them without repeated lookups. The constructor does each
 * findViewById once and rounds the poster's corners. The holder is stored as the row's tag and
 * reused whenever the row is recycled.
 */
package net.velrevo.yoyoapp.module.huodong.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.ui.roundedimageview.RoundedImageView;

class HuodongViewHolder {
	final HuodongListAdapter adapter;

	/**
	 * Top, member and digest icons, each shown only when the item's matching flag is 1.
	 */
	ImageView topIcon;
	ImageView myselfIcon;
	ImageView digestIcon;

	RoundedImageView posterView;
	TextView titleView;
	TextView timeView;
	TextView addressView;

	/**
	 * Shown or hidden as a whole by the adapter's special-tag flag.
	 */
	RelativeLayout infoLayout;

	/**
	 * stateView and circleView are shown alternately, depending on the adapter's status flag;
	 * stateIcon switches drawable with them.
	 */
	TextView stateView;
	TextView circleView;
	View infoView;
	ImageView stateIcon;
	
	/**
	 * Shown on the last row when the adapter's viewer role is 0, hidden on every other row.
	 */
	View cutOffView;

	public HuodongViewHolder(HuodongListAdapter huodongListAdapter,
			View contentView) {
		adapter = huodongListAdapter;

		topIcon = (ImageView) contentView.findViewById(R.id.img_circle_info_top);
		myselfIcon = (ImageView) contentView.findViewById(R.id.img_circle_info_myself);
		digestIcon = (ImageView) contentView.findViewById(R.id.img_circle_info_digest);

		posterView = (RoundedImageView) contentView
				.findViewById(R.id.img_circle_info_huodong_poster);
		// The corner radius is set once here, so recycled rows keep it.
		posterView.setCornerRadius(10.0F);
		
		titleView = (TextView) contentView
				.findViewById(R.id.txt_circle_info_huodong_title);
		timeView = (TextView) contentView
				.findViewById(R.id.txt_circle_info_huodong_time);
		addressView = (TextView) contentView.findViewById(R.id.txt_circle_info_huodong_address);

		infoLayout = (RelativeLayout) contentView
				.findViewById(R.id.layout_circie_info_huodong);

		stateView = (TextView) contentView.findViewById(R.id.txt_circle_info_huodong_state);
		circleView = (TextView) contentView.findViewById(R.id.txt_circle_info_huodong_circle);
		infoView = contentView.findViewById(R.id.view_circle_info_view);
		stateIcon = (ImageView) contentView.findViewById(R.id.txt_circle_info_huodong_state_icon);
		cutOffView = contentView.findViewById(R.id.bottom_cut_off_rule);
	}
}
