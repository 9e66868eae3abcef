/*
 * Applies a user share-list response to the zone screen. A null response or a failure ends the
 * refresh and sets footer state 0 when no posts are held. If this user is blacklisted, the posts
 * are cleared and the send receiver is unregistered. Otherwise the posts go to the activity.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.friend.been.UserShareListResponse;

class PersonalZoneShareListHandler extends ResponeHandler<UserShareListResponse> {

    final PersonalZoneActivity activity;

    PersonalZoneShareListHandler(PersonalZoneActivity activity) {
        this.activity = activity;
    }

    public void handleSuccess(UserShareListResponse response, Object requestObject) {
        // Null is handled like a failure, so existing posts stay visible.
        if (response == null) {
            activity.finishRefresh();
            if (activity.posts.size() == 0) {
                activity.onFooterChanged(0);
            }
            return;
        }

        // While blacklisted, a successful response is dropped and any shown posts are cleared.
        if (activity.isBlacklisted) {
            activity.finishRefresh();

            activity.posts.clear();
            activity.adapter.notifyDataSetChanged();

            activity.unregisterSendReceiver();

            activity.onFooterChanged(0);
        } else {
            // The request map is passed on with the data so the activity can tell which page it
            // was.
            activity.onPostsLoaded(response.getData(), requestObject);
        }
    }

    public void handleFailure(UserShareListResponse response, Object requestObject) {
        activity.finishRefresh();
        if (activity.posts.size() == 0) {
            activity.onFooterChanged(0);
        }
    }

    @Override
    protected boolean isCancelToast() {
        return false;
    }

    @Override
    public void onSuccess(UserShareListResponse response, Object requestObject) {
        handleSuccess(response, requestObject);
    }

    @Override
    public void onFailure(UserShareListResponse response, Object requestObject) {
        handleFailure(response, requestObject);
    }
}
