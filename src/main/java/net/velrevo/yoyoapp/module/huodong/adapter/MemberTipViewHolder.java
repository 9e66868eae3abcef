/*
 * Holds the views of a member-list tip row: icon, tip text, member count, divider and approval
 * text. Each view is looked up once in the constructor, so a recycled row can be refilled without
 * repeated findViewById calls.
 */
package net.velrevo.yoyoapp.module.huodong.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;

class MemberTipViewHolder {
	final MemberListAdapter owner;
	ImageView iconView;
	TextView tipView;
	TextView numView;
	View divider;
	TextView approveView;
	
	public MemberTipViewHolder(MemberListAdapter memberListAdapter, View row) {
		owner = memberListAdapter;
		iconView =(ImageView) row.findViewById(R.id.img_icon);
		tipView = (TextView) row.findViewById(R.id.txt_member_tip);
		numView = (TextView) row.findViewById(R.id.txt_member_num);
		divider = row.findViewById(R.id.tip_diver);
		approveView = (TextView) row.findViewById(R.id.txt_member_shenpi);
	}
	
}
