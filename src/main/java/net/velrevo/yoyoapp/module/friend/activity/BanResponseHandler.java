/*
 * Finishes a room ban or limit request sent from the chat room list screen, and hides the loading
 * hint whether it succeeds or fails. On success it reads the original request map to tell which
 * change was asked for. It then mirrors that change in the adapter, the local room table and, for
 * a ban, the temporary chat list.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import java.util.HashMap;

import net.velrevo.yoyoapp.common.db.ChatRoomDbUtils;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.friend.utils.ChatActivityEnterclose;
import net.velrevo.yoyoapp.module.friend.utils.ContactActionUtil;

class BanResponseHandler extends ResponeHandler<Response> {

    final ChatRoomListActivity activity;

    BanResponseHandler(final ChatRoomListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Response response, Object requestObj) {
        LoadingHint.hideHint();
    }

    @Override
    public void onSuccess(Response result, Object requestObj) {
        LoadingHint.hideHint();
        @SuppressWarnings("unchecked")
        HashMap<String, String> requestMap = getMapRequstObj(requestObj);
        // A request holding the isLimited key lifts a room's limit, with the room id taken from
        // the same map. A failed table write is ignored, so the adapter change still stands.
        if (requestMap.containsKey("isLimited")) {
            String roomId = requestMap.get("roomId");
            activity.roomAdapter.clearLimit(roomId);
            try {
                ChatRoomDbUtils.update(roomId, "isLimited", 0);
            } catch (Exception e) {
            }
        } else if (requestMap.containsKey(ContactActionUtil.BanRoomAction)) {
            // The ban branch uses the activity's selectedRoom, not the request map, so
            // selectedRoom must still point at the room that was sent.
            ChatRoomDbUtils.update(activity.selectedRoom.getRoomId(),
                    "isBan", 0);

            LoadingHint.hideHint();
            activity.selectedRoom.setIsBan(0);
            activity.roomAdapter.notifyDataSetChanged();
            ChatActivityEnterclose.sendRefreshTempChatBroadcast();
        }

    }

}
