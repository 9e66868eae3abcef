/*
 * Handles the reply to a request that clears the "related to me" list. It empties the list, hides
 * the hint and broadcasts the clear-messages action. The first success also reloads page 1.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.content.Intent;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.util.BroadcastActions;

class RelatedOfMeRefreshHandler extends ResponeHandler<Response> {

    final RelatedOfMeActivity activity;
    private Intent broadcastIntent;

    RelatedOfMeRefreshHandler(RelatedOfMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Response response, Object requestObject) {
        LoadingHint.hideHint();
    }

    @Override
    public void onSuccess(Response response, Object requestObject) {
        // Items are cleared locally before the broadcast.
        activity.itemList.clear();
        activity.notifyDataChanged();
        LoadingHint.hideHint();
        // The intent is built once. Only the first success reloads page 1 with cursor 0, and later
        // successes just resend the broadcast.
        if (broadcastIntent == null) {
            broadcastIntent = new Intent(BroadcastActions.getClearRelevantToMeMsgAction());
            activity.loadData(1, 0L, activity.loadType);
        }
        activity.getContext().sendBroadcast(broadcastIntent);
    }

}
