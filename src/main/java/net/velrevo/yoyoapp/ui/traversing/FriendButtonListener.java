/*
 * Declares the callback a popup uses to report a click on its friend button.
 */
package net.velrevo.yoyoapp.ui.traversing;

import android.view.View;

import net.velrevo.yoyoapp.module.friend.been.TraversingUserInfo;

public interface FriendButtonListener{
	
	void onFriendButtonClick(View btn,TraversingUserInfo user);
}
