/*
 * Holds the splitter text view of a member-list label row, found once by id so a recycled row can
 * be refilled.
 */
package net.velrevo.yoyoapp.module.huodong.adapter;

import android.view.View;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;

class SplitterHolder {
	final MemberListAdapter owner;
	TextView spliterView;
	
	public SplitterHolder(MemberListAdapter memberListAdapter, View row) {
		owner = memberListAdapter;
		spliterView = (TextView) row.findViewById(R.id.txt_spliter);
	}
	
}
