/*
 * Handles the paged content list reply for ManageContentFragment. An empty reply finishes loading
 * and may clear the list or mark it empty. A non-empty reply is handed to the fragment's parse
 * task, and its paging cursors are stored for the next request.
 */
package net.velrevo.yoyoapp.module.manager;

import android.text.TextUtils;

import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.adapter.CircleAdapter;
import net.velrevo.yoyoapp.module.circle.bean.CircleMainModelList;

class ManageContentListHandler extends ResponeHandler<CircleMainModelList> {

    final ManageContentFragment owner;

    ManageContentListHandler(ManageContentFragment owner) {
        this.owner = owner;
    }

    public void onListLoaded(CircleMainModelList data, Object ext) {
        if (data == null || data.getList() == null || data.getList().size() <= 0) {
            owner.complete();
            CharSequence activityTime = getMapRequstObj(ext).get("activityTime");
            CharSequence topicTime = getMapRequstObj(ext).get("topicTime");
            // Empty activityTime and topicTime mean a first-page request, so stale items are
            // cleared. For example, a pull-down with no cursors that gets an empty reply ends with
            // an empty list and the empty view.
            if (TextUtils.isEmpty(activityTime) && TextUtils.isEmpty(topicTime)) {
                owner.topicList.clear();
                ((CircleAdapter) owner.adapter).notifyDataSetChanged();
            }
            if (owner.topicList.size() == 0) {
                owner.searchBar.setEmptyView("暂无内容");
                owner.updateFooterView(0);

            }
            owner.refreshAdapterAndFooter();
            // Returning here keeps the previous topic and activity cursors, so paging continues
            // from the last non-empty page.
            return;
        } else {
            owner.startParseTask(data.getList(), ext);
        }
        owner.topicRankCount = data.topicRankCount;
        owner.topicTime = data.topicTime;
        owner.topicType = data.topicType;
        owner.activityTime = data.activityTime;
        owner.activityRankCount = data.activityRankCount;
        owner.activityType = data.activityType;
    }


    public void onListFailed(CircleMainModelList data, Object ext) {
        owner.complete();
    }

    @Override
    protected boolean isCancelToast() {
        return false;
    }

    @Override
    public void onSuccess(CircleMainModelList data, Object ext) {
        onListLoaded(data, ext);
    }

    @Override
    public void onFailure(CircleMainModelList data, Object ext) {
        onListFailed(data, ext);
    }

}
