/*
 * Applies a "related to me" list response. It ends the refresh, also on a FriendCircleActivity
 * host, and replaces or extends the items by page. It moves the cursor to the last item and shows
 * content only when items exist. Failure ends loading and keeps the current items.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.friend.been.RelevantToMeItem;
import net.velrevo.yoyoapp.module.friend.been.RelevantToMeListResponse;

class RelatedOfMeResponseHandler extends ResponeHandler<RelevantToMeListResponse> {

    final RelatedOfMeActivity activity;

    RelatedOfMeResponseHandler(RelatedOfMeActivity activity) {
        this.activity = activity;
    }

    public void handleSuccess(RelevantToMeListResponse response, Object requestObject) {
        activity.refreshListView.onRefreshComplete();
        // With no context the activity is gone, so nothing else is touched after the refresh ends.
        if (activity.getContext() == null) {
            return;
        }
        if (activity.getContext() instanceof FriendCircleActivity) {
            ((FriendCircleActivity) activity.getContext()).finishRefresh();
        }
        // The list is created on first use, so the steps below never see null.
        if (activity.itemList == null) {
            activity.itemList = new ArrayList<RelevantToMeItem>();
        }
        List<RelevantToMeItem> mesList = response.getData();

        // the first page replaces the current items
        if (activity.page == 1) {
            activity.itemList.clear();
        }

        if (mesList != null && mesList.size() != 0) {
            activity.itemList.addAll(mesList);
            // The last new item's bigintTime becomes the cursor. An empty page leaves the cursor
            // unchanged.
            activity.bigintTime = mesList.get(mesList.size() - 1).getBigintTime();
        }

        activity.adapter.setItems(activity.itemList);
        activity.notifyDataChanged();

        // Content shows only when at least one item is held. Otherwise the empty state is shown.
        activity.showContent(activity.itemList != null && activity.itemList.size() != 0);

        activity.finishLoading();
    }

    @Override
    public void onSuccess(RelevantToMeListResponse response, Object requestObject) {
        handleSuccess(response, requestObject);
    }

    /**
     * A failed load still ends refresh and loading, and decides visibility from the items already
     * held.
     */
    public void handleFailure(RelevantToMeListResponse response, Object requestObject) {
        activity.refreshListView.onRefreshComplete();
        activity.finishLoading();
        activity.showContent(activity.itemList != null && activity.itemList.size() != 0);
    }

    @Override
    public void onFailure(RelevantToMeListResponse response, Object requestObject) {
        handleFailure(response, requestObject);
    }
}
