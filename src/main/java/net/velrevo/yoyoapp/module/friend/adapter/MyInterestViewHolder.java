/*
 * Holds an interest row's label and delete icon views, plus the MyInterestAdapter that created it.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MyInterestViewHolder {
	public ImageView deleteIcon;
	public TextView nameView;
	final MyInterestAdapter owner;

	MyInterestViewHolder(MyInterestAdapter myInterestAdapter) {
		super();
		owner = myInterestAdapter;
	}
}
