/*
 * Handles the search list reply for ManageContentFragment. It fills searchResults and the
 * search-side paging cursors, which are kept apart from the main topicList and its cursors. The
 * pull-to-refresh indicator is stopped first on both success and failure.
 */
package net.velrevo.yoyoapp.module.manager;

import android.text.TextUtils;

import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.bean.CircleMainModelList;

class ManageContentRefreshHandler extends ResponeHandler<CircleMainModelList> {

    final ManageContentFragment owner;

    ManageContentRefreshHandler(ManageContentFragment owner) {
        this.owner = owner;
    }

    public void onRefreshLoaded(CircleMainModelList data, Object ext) {
        owner.searchBar.refreshListView.onRefreshComplete();
        // An empty reply keeps the existing results and search cursors untouched.
        if (data == null || data.getList() == null || data.getList().size() == 0) {
            return;
        } else {
            CharSequence activityTime = getMapRequstObj(ext).get("activityTime");
            CharSequence topicTime = getMapRequstObj(ext).get("topicTime");
            // Empty activityTime and topicTime mean a first-page request, so the old results are
            // replaced; any other request appends the page.
            if (TextUtils.isEmpty(activityTime) && TextUtils.isEmpty(topicTime)) {
                owner.searchResults.clear();
            }
            owner.searchResults.addAll(data.getList());
            owner.contentAdapter.notifyDataSetChanged();
        }
        // The search cursors are updated only after a non-empty page has been added.
        owner.searchTopicRankCount = data.topicRankCount;
        owner.searchTopicTime = data.topicTime;
        owner.searchTopicType = data.topicType;
        owner.searchActivityTime = data.activityTime;
        owner.searchActivityRankCount = data.activityRankCount;
        owner.searchActivityType = data.activityType;
    }

    public void onRefreshFailed(CircleMainModelList data, Object ext) {
        owner.searchBar.refreshListView.onRefreshComplete();
    }

    @Override
    protected boolean isCancelToast() {
        return false;
    }

    @Override
    public void onSuccess(CircleMainModelList data, Object ext) {
        onRefreshLoaded(data, ext);
    }

    @Override
    public void onFailure(CircleMainModelList data, Object ext) {
        onRefreshFailed(data, ext);
    }

}
