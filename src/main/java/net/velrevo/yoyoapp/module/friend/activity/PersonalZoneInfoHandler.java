/*
 * Applies a zone info response to the zone screen. It stores the response and replaces the target
 * user, keeping the old mobile number if the new one is empty. It binds the header and updates the
 * title. Responses flagged as cache data stop there. Fresh data also syncs the current user and
 * database, and recomputes the friend, follow and blacklist flags. Those flags then set menu,
 * title-button and adapter state.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.text.TextUtils;
import android.view.View;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.friend.adapter.PersonalZoneAdapter;
import net.velrevo.yoyoapp.module.friend.been.PersonalZoneInfo;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;

class PersonalZoneInfoHandler extends ResponeHandler<PersonalZoneInfo> {

    final PersonalZoneActivity activity;

    PersonalZoneInfoHandler(PersonalZoneActivity activity) {
        this.activity = activity;
    }

    public void handleSuccess(PersonalZoneInfo response, Object requestObject) {
        // Any response without code 1 is ignored, including null.
        if (response == null || response.getCode() != 1) {
            return;
        }

        // Cache responses update the display but skip persistence and the relationship flags.
        boolean cache = isCacheData(getMapRequstObj(requestObject));

        activity.zoneInfo = response;

        UserItem user = response.getUser();
        // Old avatar and nickname are captured before targetUser is replaced, so the sync task can
        // detect a change.
        String oldAvatorUrl = activity.targetUser == null ? null : activity.targetUser.getPortraitUrl();
        String oldName = activity.targetUser == null ? null : activity.targetUser.getNickname();

        if (activity.targetUser != null && user != null) {
            // If the server omits the mobile number, the previous user's number is carried over.
            if (TextUtils.isEmpty(user.getMobileno())) {
                user.setMobileno(activity.targetUser.getMobileno());
            }
        }

        // targetUser becomes null when the response has no user.
        activity.targetUser = user;
        if (activity.targetUser != null) {
            activity.targetUser.setUsername(activity.userName);
            if (!cache) {
                if (activity.isSelf) {
                    // On one's own zone, fresh data also replaces the app's current user.
                    XmppUtils.setCurrentUser(activity.targetUser);
                }
                new PersonalZoneAvatarSyncTask(this, oldAvatorUrl, oldName).start();
            }
        }


        activity.zoneTopView.bindUser(activity.targetUser);
    //如果是自己的空间，就要做设值处理
        if (activity.isSelf) {
            activity.zoneTopView.bindVisitor(response.getUserVisitor());
        }

        activity.updateTitle();
        if (cache) {
            return;
        }
//更新界面
        activity.isFriend = response.isConcernOther() && response.isOtherConcern();
        // Following is true if this user follows the other; mutual following also sets isFriend.
        activity.isFollowed = response.isConcernOther() || activity.isFriend;
        activity.isBlacklisted = response.isInMyBlacklist();
        activity.cannotSayHi = response.isInOtherBlacklist();
    //如果加入了黑名单,就隐藏。反之显示
        if (activity.isBlacklisted || activity.cannotSayHi) {
            activity.dropDownMenu.setVisibility(View.GONE);
            activity.titlebar.getRightButton().setVisibility(View.GONE);
        } else if (!activity.isSelf) {
            activity.dropDownMenu.setVisibility(View.VISIBLE);
            activity.titlebar.getRightButton().setVisibility(View.VISIBLE);
        }
        activity.updateFollowButton();
        activity.updateTitleButtons();

        String name = XmppUtils.getCurrentUserName();
        String otherName = user == null ? null : user.getUsername();

        boolean showAction;
        // Menu actions show on one's own zone. On others' zones they show only for mutual friends.
        if (name.equals(otherName)) {
            showAction = true;
        } else {
            showAction = activity.isFriend;
        }

        ((PersonalZoneAdapter) activity.getAdapter()).setShowMenuActions(showAction);
    }

    public void handleFailure(PersonalZoneInfo response, Object requestObject) {
    }

    @Override
    public void onSuccess(PersonalZoneInfo response, Object requestObject) {
        handleSuccess(response, requestObject);
    }

    @Override
    public void onFailure(PersonalZoneInfo response, Object requestObject) {
        handleFailure(response, requestObject);
    }
}
