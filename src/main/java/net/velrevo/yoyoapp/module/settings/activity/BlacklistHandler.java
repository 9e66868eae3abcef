/*
 * Handles server replies for the blacklist screen, covering both loading the list and removing
 * users from it, and writes each outcome straight into the activity's adapter, title bar, refresh
 * view and changed flag. onSuccess and onFailure cast the reply to BlackListResponse and pass it
 * to handleResponse or handleFailure. The request parameter map recovered from requestObj decides
 * which branch runs, so an unblock request must carry the matching key.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.view.View;

import java.util.HashMap;
import java.util.List;

import net.velrevo.yoyoapp.common.db.BlackListDb;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.friend.utils.ContactActionUtil;
import net.velrevo.yoyoapp.module.settings.entity.BlackListItem;
import net.velrevo.yoyoapp.module.settings.entity.BlackListResponse;

/**
 * Routes both list-load and unblock replies to the blacklist screen; the request map in
 * requestObj tells the two apart.
 */
class BlacklistHandler extends ResponeHandler {

    /**
     * The screen this handler updates; its adapter, list and title bar are used directly, so they
     * must exist before any reply arrives.
     */
    final BlacklistActivity activity;

    BlacklistHandler(BlacklistActivity activity) {
        // Passes BlackListResponse, the expected reply class, to the base class.
        super(BlackListResponse.class);
        this.activity = activity;
    }

    public void handleResponse(BlackListResponse blackListResponse, Object requestObj) {
        HashMap<String, String> hashMap = getMapRequstObj(requestObj);
        // An unblock request carries the BlackListAction key, and its forbiddenUserId value is a
        // comma-joined id list: for example, "12,34" splits into two ids. Those ids are deleted
        // from the local db before the selected rows leave the adapter.
        if (hashMap.containsKey(ContactActionUtil.BlackListAction)) {
            LoadingHint.hideHint();
            BlackListDb.delete(hashMap.get("forbiddenUserId").split(","));
            activity.adapter.deleteSelected();
            activity.setEditMode(false);
            // Records that the blacklist was modified on this screen.
            activity.changed = true;
        } else {
            // A load reply ends the pull-to-refresh and sets up the empty view even when no
            // response object came back.
            activity.refreshListView.onRefreshComplete();
            activity.setupEmptyView(activity.expandableListView);
            if (blackListResponse != null) {
                List<BlackListItem> list = blackListResponse.getData();
                activity.adapter.setItems(list);
                // The title bar's right button is hidden for a null or empty list and shown
                // otherwise.
                if (list == null || list.size() == 0) {
                    activity.titlebar.getRightButton().setVisibility(View.GONE);
                } else {
                    activity.titlebar.getRightButton().setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void handleFailure(BlackListResponse blackListResponse, Object requestObj) {
        // A failure is told apart by the forbiddenUserId key; an unblock failure only hides the
        // hint and leaves edit mode, with the list untouched.
        if (getMapRequstObj(requestObj).containsKey("forbiddenUserId")) {
            LoadingHint.hideHint();
            activity.setEditMode(false);
        } else {
            activity.refreshListView.onRefreshComplete();
            activity.setupEmptyView(activity.expandableListView);
        }
    }

    @Override
    public void onSuccess(Response response, Object requestObj) {
        handleResponse((BlackListResponse) response, requestObj);
    }

    @Override
    public void onFailure(Response response, Object requestObj) {
        handleFailure((BlackListResponse) response, requestObj);
    }
}
