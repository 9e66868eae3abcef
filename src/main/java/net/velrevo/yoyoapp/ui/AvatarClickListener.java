/*
 * Opens the personal zone screen for the user shown in a UserItemView, preferring the full user
 * object, then the user name, and doing nothing when both are null.
 */
package net.velrevo.yoyoapp.ui;

import android.view.View;

import net.velrevo.yoyoapp.module.friend.activity.PersonalZoneActivity;

class AvatarClickListener implements View.OnClickListener {
	final UserItemView itemView;
	AvatarClickListener(UserItemView itemView){
		this.itemView = itemView;
	}
	@Override
	public void onClick(View v) {
		if(itemView.user != null){
			PersonalZoneActivity.start(itemView.getContext(), itemView.user);
		}else if(itemView.userName != null){
			PersonalZoneActivity.start(itemView.getContext(), itemView.userName);
		}
	}
}
