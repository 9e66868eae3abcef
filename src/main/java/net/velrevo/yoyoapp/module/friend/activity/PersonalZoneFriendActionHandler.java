/*
 * Applies the result of a follow or blacklist-removal request to the zone screen. The request map
 * decides which action it was: a forbiddenUserId key means removing from the blacklist, and an
 * isConcern key means a follow change. It updates the local friend and blacklist databases, the
 * relationship flags and the title buttons. It then broadcasts a contact change and schedules
 * delayed reloads of zone info and, after unblocking, the share list.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.content.Intent;
import android.view.View;

import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.db.BlackListDb;
import net.velrevo.yoyoapp.common.db.FriendDb;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.friend.adapter.PersonalZoneAdapter;
import net.velrevo.yoyoapp.util.BroadcastActions;

class PersonalZoneFriendActionHandler extends ResponeHandler<Response> {

    final PersonalZoneActivity activity;

    PersonalZoneFriendActionHandler(PersonalZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response response, Object requestObject) {
        LoadingHint.hideHint();

        // The cancel-toast flag is reset first, so a rejected response leaves it false.
        setCancelToast(false);

        // Only code 1 counts as success. Anything else returns before any state changes.
        if (response == null || response.getCode() != 1) {
            return;
        }

        setCancelToast(true);

        Map<String, String> params = (Map<String, String>) requestObject;

        // True when the request removed this user from the blacklist.
        boolean action = params.containsKey("forbiddenUserId");
        try {
            if (action) {
                activity.isBlacklisted = false;
                activity.zoneTopView.actionButton.setVisibility(View.VISIBLE);
                BlackListDb.delete(activity.userName);
            } else if (params.containsKey("isConcern")) {
                String isConcern = params.get("isConcern");
                // "1" means the user is now followed. Any other value, including null, means
                // unfollowed.
                activity.isFollowed = "1".equals(isConcern);
                if (activity.zoneInfo != null) {
                    // The friend row is kept only when the follow is mutual. Otherwise it is
                    // deleted.
                    if (activity.zoneInfo.isOtherConcern() && activity.isFollowed) {
                        FriendDb.insertFriend(activity.userName);
                    } else {
                        FriendDb.delete(activity.userName);
                    }
                } else {
                    // Without zone info, a follow adds no friend row, but an unfollow still
                    // deletes one.
                    if (!activity.isFollowed) {
                        FriendDb.delete(activity.userName);
                    }
                }
                // isFriend changes only when zone info is loaded. With zoneInfo null it keeps its
                // old value.
                if (activity.isFollowed && activity.zoneInfo != null && activity.zoneInfo.isOtherConcern()) {
                    activity.isFriend = true;
                    activity.titlebar.setRightButtonImage(R.drawable.titlebar_chat_bnt_selector_xml);
                } else if (activity.zoneInfo != null) {
                    activity.isFriend = false;
                    activity.titlebar.setRightButtonImage(R.drawable.titlebar_hi_btn_selector_xml);
                }
            }
        } catch (Exception e) {
        }
        activity.updateFollowButton();
        // Zone info is fetched again 500 ms later to resync flags with the server.
        activity.titlebar.postDelayed(new PersonalZoneCancelToastTask(this), 500);
        Intent intent = new Intent(BroadcastActions.getContactChangeActionOrKey());
        activity.sendBroadcast(intent);
        activity.updateTitleButtons();
        // After unblocking, the share list is reloaded one second later. For a follow change, the
        // send receiver is unregistered instead.
        if (action) {
            activity.titlebar.postDelayed(new PersonalZoneResetTask(this), 1000);
        } else {
            activity.unregisterSendReceiver();
        }
        ((PersonalZoneAdapter) activity.getAdapter()).setShowMenuActions(activity.isFriend);
    }

    @Override
    public void onFailure(Response response, Object requestObject) {
        LoadingHint.hideHint();
        setCancelToast(false);
    }
}
