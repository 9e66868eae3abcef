/*
 * Handles the server reply to an alias change started from ModifyTextActivity. On success it reads
 * the friend id and alias back from the request parameters, announces them by broadcast, writes
 * them to the friend database on a FriendAliasUpdateThread and patches the cached friend list,
 * then closes the activity. On failure it only hides the loading hint, so the activity stays open
 * for another try.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.content.Intent;

import java.util.HashMap;
import java.util.List;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.friend.been.FriendItem;
import net.velrevo.yoyoapp.module.friend.utils.ChatUtils;
import net.velrevo.yoyoapp.util.BroadcastActions;

class AliasResponseHandler extends ResponeHandler<Response> {

    final ModifyTextActivity activity;

    AliasResponseHandler(ModifyTextActivity activity) {
        this.activity = activity;
    }

    @Override
    protected boolean isToastShowAtTop() {
        return true;
    }

    @Override
    public void onFailure(Response result, Object obj) {
        setCancelToast(false);
        LoadingHint.hideHint();
    }

    @Override
    public void onSuccess(Response result, Object obj) {
        setCancelToast(true);

        // The new values come from the request parameters, not from the response body.
        HashMap<String, String> params = getMapRequstObj(obj);

        LoadingHint.hideHint();

        Intent intent = new Intent(BroadcastActions.getAliasChangedAction());
        String aliasUserId = params.get("friendUserId");
        intent.putExtra("userId", aliasUserId);

        String alias = params.get("alias");
        intent.putExtra("alias", alias);
        activity.sendBroadcast(intent);

        new FriendAliasUpdateThread(this, aliasUserId, alias).start();

        List<FriendItem> friends = ChatUtils.getFriends();
        // Every cached entry whose user name matches gets the new alias; a null id or a null list
        // skips this step.
        if (aliasUserId != null && friends != null) {
            for (FriendItem friendItem : friends) {
                if (aliasUserId.equals(friendItem.getUserName())) {
                    friendItem.alias = alias;
                }
            }
        }

        activity.finish();
    }

}
