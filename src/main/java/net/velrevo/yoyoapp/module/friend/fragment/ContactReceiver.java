/*
 * Maps each broadcast action to an action on the bound ContactFragment: re-fetching friends,
 * clearing the search, refreshing ban state, reloading, or changing one user's alias in place.
 * Intents with no action are ignored. Actions are tested in order, and only the first matching
 * branch runs.
 */
package net.velrevo.yoyoapp.module.friend.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.util.BroadcastActions;

class ContactReceiver extends BroadcastReceiver {
	ContactReceiver(ContactFragment contactFragment) {
		this.contactFragment = contactFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action == null) {
			return;
		}
		if (BroadcastActions.getContactChangeActionOrKey().equals(action)) {
			contactFragment.requestFriends(false, false);// 拉去好友列表
			contactFragment.initSearch();// 清除查询关键词
		} else if ("REFRESH_PERSONAL_AVATAR".equals(action)) {
			String usernameString = intent
					.getStringExtra(BroadcastActions.idKey);
			UserItem userItem = null;
			// Only a username already in the fragment's users list leads to a re-fetch. An empty
			// or missing id does nothing.
			if (!TextUtils.isEmpty(usernameString)) {
				// 判断是否是好友
				for (int i = 0; i < contactFragment.users.size(); i++) {
					userItem = contactFragment.users.get(i);
					if (userItem != null
							&& usernameString.equals(userItem.getUsername())) {
						// The loop does not break, so each matching entry issues its own request.
						contactFragment.requestFriends(true, true);// 拉去好友列表
					}
				}
			}

		} else if (BroadcastActions.getContactNumsChangeAction()
				.equals(action)
				|| BroadcastActions.getKickOutChatRoomAction()
						.equals(action)
				|| BroadcastActions.getNotifyAddChatRoomAction()
						.equals(action)
				||BroadcastActions.haveNewFansAction.equals(action)) {
			// These four actions only reset the search; the friend list is not fetched again.
			contactFragment.initSearch();
		}else if("IS_BAN_OR_CANCLE".equals(action)){//有关禁言或取消禁言
			contactFragment.adapter.refreshBanState();
		}else if(BroadcastActions.changeGenderAction.equals(action)){//更改性别
			contactFragment.reload();
		}else if(action.equals(BroadcastActions.getAliasChangedAction())){
			// The alias goes onto the first user whose username equals userId, and the list is
			// redrawn. A null userId or no match changes nothing. A null alias is stored as given.
			String userid=intent.getStringExtra("userId");
			String alias=intent.getStringExtra("alias");
			if(userid!=null){
				for(UserItem u:contactFragment.users){
					if(userid.equals(u.getUsername())){
						u.setAlias(alias);
						contactFragment.adapter.notifyDataSetChanged();
						return;
					}
				}
			}
		}
	}

	final ContactFragment contactFragment;
}
