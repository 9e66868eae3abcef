/*
 * Handles the reply to a contact action request made from a ContactFragment. Either outcome hides
 * the loading hint. On success it reads which action was sent from the request's property map and
 * updates the fragment to match: its list, its relationship counts or the ban state. The
 * fragment's currentUser must still point at the user the action targeted when the reply arrives,
 * because every success branch acts on it.
 */
package net.velrevo.yoyoapp.module.friend.fragment;

import java.util.HashMap;
import java.util.List;

import net.velrevo.yoyoapp.common.db.FriendDb;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.friend.utils.ChatActivityEnterclose;
import net.velrevo.yoyoapp.module.friend.utils.ContactActionUtil;

class ContactResponseHandler extends ResponeHandler<Response> {

	final ContactFragment contactFragment;
	
	ContactResponseHandler(ContactFragment contactfragment) {
		contactFragment = contactfragment;
	}
	
	/**
	 * Takes currentUser out of the adapter's user list and passes the same list back to the
	 * adapter so the shown contacts refresh.
	 */
	private void removeCurrentUser() {
		List<UserItem> list = contactFragment.adapter.getUsers();
		list.remove(contactFragment.currentUser);
		contactFragment.adapter.onListLoaded(list);
	}

	@Override
	public void onFailure(Response t, Object objcet) {
		LoadingHint.hideHint();
	}

	@Override
	public void onSuccess(Response t, Object objcet) {
		LoadingHint.hideHint();
		// The action is read from the map built from the request object. Only the first key found,
		// in the order blacklist, follow, ban, is handled.
		HashMap<String, String> propertys = getMapRequstObj(objcet);
		if (propertys.containsKey(ContactActionUtil.BlackListAction)) {
			removeCurrentUser();
			new BlockSuccessRefreshThread(this).start();
		} else if (propertys.containsKey(ContactActionUtil.FollowAction)) {
			removeCurrentUser();
			// Without cached relationship counts the fragment reloads. Otherwise the fans count is
			// raised by one locally, for example 12 becomes 13, and the fragment is told to show
			// it.
			if(contactFragment.relationshipCount == null) {
				contactFragment.reload();
			} else {
				contactFragment.relationshipCount.setFansCount(contactFragment.relationshipCount.getFansCount() + 1);
				contactFragment.updateRelationship(contactFragment.relationshipCount);
			}
		} else if (propertys.containsKey(ContactActionUtil.BanUserAction)) {
			// The ban flag is set to 0 in three places: in memory, in FriendDb by username, and
			// then through a broadcast that refreshes temporary chat views.
			contactFragment.currentUser.setIsBan(0);
			contactFragment.adapter.notifyDataSetChanged();
			FriendDb.updateByKey(contactFragment.currentUser.getUsername(),"isBan",0);
			ChatActivityEnterclose.sendRefreshTempChatBroadcast();
		}
	}
}
