/*
 * Receives the member list of one group chat and copies it into the members screen's roomMembers
 * list, which then feeds the members adapter. Any member flagged as creator is passed to the
 * adapter as the owner. For data not served from cache, that creator is also written to the room
 * table on a CreatorUpdateThread.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.app.Activity;

import java.util.ArrayList;

import net.velrevo.yoyoapp.module.friend.been.ChatMemberItem;
import net.velrevo.yoyoapp.module.friend.been.ChatRoomMemberHanlder;
import net.velrevo.yoyoapp.module.friend.been.ChatRoomMemberResponse;

/**
 * 获取群成员的回调
 * 
 */
class ChatRoomMemberCallback extends ChatRoomMemberHanlder {

    final ChatMembersActivity activity;

    ChatRoomMemberCallback(final ChatMembersActivity activity) {
        this.activity = activity;
    }

    @Override
    public Activity getChatMemberActivity() {
        return activity.destroyed ? null : activity;
    }

    @Override
    public void onFailure(ChatRoomMemberResponse t, Object requestObj) {
    }

    @Override
    public void onSuccess(ChatRoomMemberResponse t, Object requestObj) {
        super.onSuccess(t, requestObj);
        if (t != null) {
            String creatorId = null;
            ArrayList<ChatMemberItem> memberList = t.getData();
            if (memberList != null) {
                // The existing list is cleared and reused rather than replaced. A null data list
                // instead sets roomMembers to null, and the adapter then receives null.
                if (activity.roomMembers == null) {
                    activity.roomMembers = new ArrayList<net.velrevo.yoyoapp.module.friend.been.UserItem>();
                } else {
                    activity.roomMembers.clear();
                }
                for (ChatMemberItem tempItem : memberList) {
                    // If several members are flagged creator, the last one becomes both the owner
                    // name and the value saved.
                    if (tempItem.isCreator()) {
                        creatorId = tempItem.getUsername();
                        activity.membersAdapter.setOwnerName(creatorId);
                    }
                    activity.roomMembers.add(tempItem);
                }
                if (!isCacheData(requestObj) && creatorId != null) {
                    new CreatorUpdateThread(this, creatorId).start();
                }
            } else {
                activity.roomMembers = null;
            }
            activity.membersAdapter.setUsers(activity.roomMembers);
        }
    }
}
