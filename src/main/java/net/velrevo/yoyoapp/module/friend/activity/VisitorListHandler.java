/*
 * Applies visitor-list replies to VisitorActivity's member adapter. On success it updates the
 * title, refresh spinner and empty view. For code 1 it then replaces the list on page 1 or appends
 * otherwise, and stores the last item's bigintTime in pageTime as the cursor for the next page. On
 * failure it rolls back currentPage so a retry asks for the same page.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.friend.been.UserListResponse;
import net.velrevo.yoyoapp.module.friend.been.UserListResponseHandler;

class VisitorListHandler extends UserListResponseHandler {
    final VisitorActivity activity;

    VisitorListHandler(VisitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(UserListResponse response, Object userInfo) {
        List loaded = this.activity.memberAdapter.getUsers();
        // Steps back from any page above 1, and also from page 1 when nothing is loaded. For
        // example, a failed page 3 returns to 2, and a failed first load with an empty list goes
        // to 0.
        if (this.activity.currentPage > 1
                || (this.activity.currentPage > 0 && (loaded == null || loaded.isEmpty()))) {
            VisitorActivity visitorActivity = this.activity;
            visitorActivity.currentPage = visitorActivity.currentPage - 1;
        }

        this.activity.refreshListView.onRefreshComplete();
        this.activity.refreshEmptyView();
    }

    @Override
    public void onSuccess(UserListResponse response, Object userInfo) {
        super.onSuccess(response, userInfo);
        this.activity.updateTitle();
        this.activity.refreshListView.onRefreshComplete();
        this.activity.refreshEmptyView();
        if (response != null && response.getCode() == 1) {
            // The page number comes from the sent request map under the circle page key, not from
            // activity state.
            int page = Integer.valueOf(this.getMapRequstObj(userInfo).get(net.velrevo.yoyoapp.module.circle.CircleConstants.pageKey())).intValue();
            List users = this.activity.memberAdapter.getUsers();
            if (users == null) {
                users = new ArrayList();
            }

            // First page replaces the current list
            if (page == 1) {
                users.clear();
            }

            List data = response.getData();
            // An empty page leaves pageTime unchanged, so the next request reuses the same cursor.
            if (data != null && data.size() != 0) {
                this.activity.pageTime = ((UserItem) data.get(data.size() - 1)).getBigintTime();
                users.addAll(data);
            }

            this.activity.memberAdapter.setUsers(users);
            this.activity.updateHeaderOffset();
        }

    }
}
