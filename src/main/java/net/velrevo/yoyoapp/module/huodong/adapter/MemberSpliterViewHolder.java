package net.velrevo.yoyoapp.module.huodong.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;

/**
 * Holds the views of a member section header; the ids must exist in the inflated header layout.
 */
class MemberSpliterViewHolder {
	final MemberListAdapter owner;
	ImageView iconView;
	TextView tipView;
	TextView numView;
	View divider;
	TextView approveView;
	
	public MemberSpliterViewHolder(MemberListAdapter memberListAdapter, View spilter) {
		owner = memberListAdapter;
		iconView =(ImageView) spilter.findViewById(R.id.img_icon);
		tipView = (TextView) spilter.findViewById(R.id.txt_member_tip);
		numView = (TextView) spilter.findViewById(R.id.txt_member_num);
		divider = spilter.findViewById(R.id.tip_diver);
		approveView = (TextView) spilter.findViewById(R.id.txt_member_shenpi);
	}
	
}
