/*
 * Holds the views of one activity card in HuodongCentralityAdapter, found once when the card
 * layout is inflated so that bindItem can fill them on every reuse.
 */
package net.velrevo.yoyoapp.module.huodong.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.ui.roundedimageview.RoundedImageView;

class HuodongItemHolder {
	RoundedImageView posterView;
	TextView titleView;
	ImageView topIcon, myselfIcon, digestIcon;
	TextView timeView;
	TextView addressView;
	/**
	 * Label area that the adapter shows or hides according to its showTag flag.
	 */
	RelativeLayout layout;
	TextView stateView;
	TextView circleView;
	/**
	 * Hidden for the first card of a group and shown for the rest.
	 */
	View divider;
	ImageView stateIcon;
	final HuodongCentralityAdapter owner;

	public HuodongItemHolder(HuodongCentralityAdapter huodongCentralityAdapter, View v) {
		this.owner = huodongCentralityAdapter;
		topIcon = (ImageView) v
				.findViewById(R.id.img_circle_info_top);
		myselfIcon = (ImageView) v
				.findViewById(R.id.img_circle_info_myself);
		digestIcon = (ImageView) v
				.findViewById(R.id.img_circle_info_digest);
		
		posterView = (RoundedImageView) v.findViewById(R.id.img_circle_info_huodong_poster);
		// The corner radius is set once here rather than on each bind, since it is the same for
		// every poster.
		posterView.setCornerRadius(10.0F);
		titleView = (TextView) v.findViewById(R.id.txt_circle_info_huodong_title);
		timeView = (TextView) v.findViewById(R.id.txt_circle_info_huodong_time);
		addressView = (TextView) v.findViewById(R.id.txt_circle_info_huodong_address);
		layout = (RelativeLayout) v.findViewById(R.id.layout_circie_info_huodong);
		stateView = (TextView) v.findViewById(R.id.txt_circle_info_huodong_state);
		circleView = (TextView) v.findViewById(R.id.txt_circle_info_huodong_circle);
		divider = v.findViewById(R.id.view_circle_info_view);
		stateIcon = (ImageView) v.findViewById(R.id.txt_circle_info_huodong_state_icon);
	}

}
