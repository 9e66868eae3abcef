/*
 * Applies a joined-list response to the activity's shared state: the list, adapter, page, cursor,
 * loading flag and remain count. The request's condition map tells a fresh load from a follow-up
 * page. Type 1 takes topics and any other type takes activities. A failure only ends the refresh
 * and hands off to the activity.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.friend.adapter.PersonalJoinedAdapter;
import net.velrevo.yoyoapp.module.friend.been.PersonalJoinedObjectBean;
import net.velrevo.yoyoapp.module.friend.been.PersonalJoinedObjectResponse;

class PersonalJoinedObjectHandler extends ResponeHandler<PersonalJoinedObjectResponse> {

    final PersonalJoinedObjectActivity activity;

    PersonalJoinedObjectHandler(PersonalJoinedObjectActivity activity) {
        this.activity = activity;
    }

    /**
     * Ends the pull-to-refresh and clears isLoading first, so a new load can start even if the
     * list is empty.
     */
    public void handleSuccess(PersonalJoinedObjectResponse bean, Object ob) {
        activity.searchBar.refreshListView.onRefreshComplete();
        activity.isLoading = false;
        // The second argument is the condition map the request was sent with, not the response.
        HashMap<String, String> conditoins = (HashMap<String, String>) ob;
        // An empty bigintTime means the request started from the beginning, so the old items are
        // dropped before the new ones are added.
        if (TextUtils.isEmpty(conditoins.get("bigintTime"))) {
            activity.dataList.clear();
        }

        // The adapter is created on the first successful response and reused after that.
        if (activity.adapter == null) {
            activity.adapter = new PersonalJoinedAdapter(activity, activity.type);
            activity.searchBar.setAdapter(activity.adapter);
        }

        List<PersonalJoinedObjectBean> list = null;
        // type 1 lists topics, any other type lists activities
        if (activity.type == 1) {
            list = bean.getTopics();
        } else {
            list = bean.getActivitys();
        }
        if (list != null && list.size() != 0) {
            // The last item's bigintTime becomes the cursor for the next page request.
            activity.bigintTime = list.get(list.size() - 1).bigintTime;
            activity.dataList.addAll(list);
            // Page advances only when items arrived. If the request sent page "3", the next load
            // asks for page 4. An empty result leaves page and cursor unchanged.
            activity.page = Integer.valueOf(conditoins.get(CircleConstants.getPageKey())) + 1;
        }

        // Items are set even when nothing was added, so a cleared list also updates the view.
        activity.adapter.setItems(activity.dataList);
        activity.setRemainCount(bean.getRemainCount());
    }

    @Override
    public void onSuccess(PersonalJoinedObjectResponse response, Object ob) {
        handleSuccess(response, ob);
    }

    @Override
    protected boolean isCancelToast() {
        return false;
    }

    /**
     * Completes the refresh so the spinner stops, then lets the activity handle the failed load.
     */
    public void handleFailure(PersonalJoinedObjectResponse bean, Object ob) {
        activity.searchBar.refreshListView.onRefreshComplete();
        activity.onLoadFailed();
    }

    @Override
    public void onFailure(PersonalJoinedObjectResponse response, Object ob) {
        handleFailure(response, ob);
    }
}
