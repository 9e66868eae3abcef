/*
 * Applies nickname-search replies to the search bar's list on VisitorActivity. The secondary
 * adapter is created and attached on the first successful reply. For code 1, results replace the
 * list when the request carried no bigintTime and are appended otherwise, and the last item's
 * bigintTime becomes searchTime, the cursor for the next page. A failure stops the spinner and
 * decrements pageIndex when it is above 0.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.module.friend.adapter.ContactUserListAdapter;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.friend.been.UserListResponse;
import net.velrevo.yoyoapp.module.friend.been.UserListResponseHandler;

class VisitorSearchHandler extends UserListResponseHandler {
    final VisitorActivity activity;

    VisitorSearchHandler(VisitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(UserListResponse response, Object userInfo) {
        this.activity.searchBar.refreshListView.onRefreshComplete();
        if (this.activity.pageIndex > 0) {
            VisitorActivity visitorActivity = this.activity;
            visitorActivity.pageIndex = visitorActivity.pageIndex - 1;
        }

    }

    @Override
    public void onSuccess(UserListResponse response, Object userInfo) {
        super.onSuccess(response, userInfo);
        this.activity.searchBar.refreshListView.onRefreshComplete();
        if (response != null && response.getCode() == 1) {
            // Read from the sent request map, so whether results replace or append depends on what
            // the request contained.
            String bigintTime = this.getMapRequstObj(userInfo).get("bigintTime");
            if (this.activity.secondaryAdapter == null) {
                this.activity.secondaryAdapter = new ContactUserListAdapter(true);
                this.activity.searchBar.setAdapter(this.activity.secondaryAdapter);
            }

            List users = this.activity.secondaryAdapter.getUsers();
            if (users == null) {
                users = new ArrayList();
            }

            // No paging timestamp means a fresh search
            if (bigintTime == null) {
                users.clear();
            }

            List data = response.getData();
            // An empty page leaves searchTime unchanged, so the next pull-up repeats the same
            // cursor.
            if (data != null && data.size() != 0) {
                this.activity.searchTime = ((UserItem) data.get(data.size() - 1)).getBigintTime();
                users.addAll(data);
            }

            this.activity.secondaryAdapter.setUsers(users);
        }

    }
}
