/*
 * Holds the views of one member row in the member list: avatar, name, badge, impression text, the
 * red, green and score texts, divider and manager icon. The constructor resolves each view once
 * from the inflated row, so the owning MemberListAdapter can rebind a recycled row without new
 * lookups.
 */
package net.velrevo.yoyoapp.module.huodong.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.ui.BadgeView;
import net.velrevo.yoyoapp.ui.roundedimageview.RoundedImageView;

class MemberViewHolder {
	final MemberListAdapter owner;
	RelativeLayout contentLayout;
	RoundedImageView iconView;
	TextView nameView;
	BadgeView badgeView;
	TextView impressionView;
	TextView redView;
	TextView greenView;
	TextView scoreView;
	View divider;
	ImageView managerIcon;
	


	public MemberViewHolder(MemberListAdapter memberListAdapter, View inflate) {
		owner = memberListAdapter;
		// Each lookup casts to a fixed widget type, so a layout id bound to a different class
		// makes construction throw ClassCastException.
		contentLayout = (RelativeLayout) inflate.findViewById(R.id.fill_huodong_relative);
		iconView =(RoundedImageView) inflate.findViewById(R.id.member_icon);
		nameView = (TextView) inflate.findViewById(R.id.member_name);
		badgeView = (BadgeView) inflate.findViewById(R.id.user_badgeView);
		impressionView = (TextView)inflate.findViewById(R.id.member_impression);
		redView = (TextView) inflate.findViewById(R.id.red_txt);
		greenView = (TextView) inflate.findViewById(R.id.green_txt);
		scoreView = (TextView) inflate.findViewById(R.id.score_txt);
		divider = inflate.findViewById(R.id.common_diver);
		managerIcon = (ImageView) inflate.findViewById(R.id.guanli_icon);
	}
	
}
