/*
 * Applies one page of the impression friend list to HaveImpressionFriendListActivity. Both
 * outcomes end the pull-to-refresh animation and update the empty view. Success merges the page
 * into the activity's items, while failure rolls back the page counter that
 * ImpressionRefreshListener advanced before the request.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import java.util.ArrayList;
import java.util.HashMap;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.friend.been.ImpressionFriendListResponse;

class ImpressionListHandler extends ResponeHandler<ImpressionFriendListResponse> {

    final HaveImpressionFriendListActivity activity;

    ImpressionListHandler(HaveImpressionFriendListActivity activity) {
        this.activity = activity;
    }

    public void handleListSuccess(ImpressionFriendListResponse response, Object obj) {
        activity.refreshListView
                .onRefreshComplete();
        if (response != null && response.getCode() == 1) {
            // The page number is read back from the request map under the circle page key and must
            // be a numeric string; a missing or non-numeric value throws here.
            int pageIndex = Integer
                    .valueOf((String) ((HashMap) obj).get(
                            net.velrevo.yoyoapp.module.circle.CircleConstants.pageIndexKey()));
            if (activity.items == null) {
                activity.items = new ArrayList<>();
            }
            // Page 1 replaces the list and later pages append to it, so loading page 1 and then
            // page 2 leaves both pages' items in order.
            if (pageIndex == 1) {
                activity.items.clear();
            }
            if (response.getData() != null) {
                activity.items.addAll(response.getData());
            }

            activity.impressionAdapter
                    .setData(activity.items);
            activity.setupEmptyView(activity.expandableListView);
        }
        return;
    }

    public void handleListFailure(ImpressionFriendListResponse response, Object obj) {
        activity.refreshListView
                .onRefreshComplete();
        activity.setupEmptyView(activity.expandableListView);
        // A failed load of page 3 sets the counter back to 2, so the next pull-up asks for page 3
        // again; the counter never drops below 1 here.
        if (activity.pageIndex > 1) {
            activity.pageIndex--;
        }
    }

    @Override
    public void onFailure(ImpressionFriendListResponse r, Object obj) {
        handleListFailure(r, obj);
    }

    @Override
    public void onSuccess(ImpressionFriendListResponse r, Object obj) {
        handleListSuccess(r, obj);
    }

}
