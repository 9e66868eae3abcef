/*
 * Handles the server reply to a ban or unban request on a temporary chat. On success it reads
 * which ban key the request map carried, stores the flag in the friend or chat room table,
 * broadcasts the change, marks the selected ChatMessage and reloads the list. On either outcome it
 * hides the loading hint.
 */
package net.velrevo.yoyoapp.module.friend.fragment;

import android.content.Intent;

import java.util.HashMap;

import net.velrevo.yoyoapp.common.db.ChatRoomDbUtils;
import net.velrevo.yoyoapp.common.db.FriendDb;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.friend.been.ChatMessage;
import net.velrevo.yoyoapp.module.friend.utils.ContactActionUtil;

/**
 * 文件说明: 屏蔽或取消屏蔽聊天请求的handler
 */
class ChatDeleteHandler extends ResponeHandler<Response> {

    ChatDeleteHandler(TempChatListFragment tempChatListFragment) {
        this.fragment = tempChatListFragment;
    }


    final TempChatListFragment fragment;
    private Intent intent;

    @Override
    public void onFailure(Response response, Object requestObj) {
        setCancelToast(false);
        LoadingHint.hideHint();
    }

    @Override
    public void onSuccess(Response response, Object requestObj) {
        HashMap<String, String> temp = getMapRequstObj(requestObj);
        // selectedPosition is set by the long-click listener before the menu that sends this
        // request is shown.
        ChatMessage chatMessage = (ChatMessage) fragment.chatMessages.get(fragment.selectedPosition);
        // isCheck is true when either ban key maps to ContactActionUtil.TRUE; for example, a map
        // holding only BanUserAction=TRUE gives true and writes isBan 1 to FriendDb.
        boolean isCheck = ContactActionUtil.TRUE.equals(temp.get(ContactActionUtil.BanUserAction)) || ContactActionUtil.TRUE
                .equals(temp.get(ContactActionUtil.BanRoomAction));
        if (temp.containsKey(ContactActionUtil.BanUserAction))
            FriendDb.updateByKey(chatMessage.getUserName(), "isBan", isCheck ? 1 : 0);
        else if (temp.containsKey(ContactActionUtil.BanRoomAction))
            ChatRoomDbUtils.update(chatMessage.getRoomId(), "isBan", isCheck ? 1 : 0);
        // The broadcast intent is built on the first success and reused afterwards.
        if (intent == null)
            intent = new Intent("IS_BAN_OR_CANCLE");
        fragment.getActivity().sendBroadcast(intent);
        chatMessage.setBan(isCheck);
        fragment.reloadChats();
        LoadingHint.hideHint();
    }

}
