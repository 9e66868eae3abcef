/*
 * Receives paged circle list responses for RecruitCentralityCircleClassifyCircleListActivity and
 * writes them into the activity's listItems. Success and failure both stop the refresh indicator
 * first. A null or empty result shows the empty view. Otherwise page 1 replaces the list, later
 * pages append to it, and the list is redrawn.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.settings.entity.RecruitCentralityCircleClassifyCircleListItem;

class CircleListHandler extends ResponeHandler<RecruitCentralityCircleClassifyCircleListItem> {

    final RecruitCentralityCircleClassifyCircleListActivity activity;

    CircleListHandler(RecruitCentralityCircleClassifyCircleListActivity activity) {
        this.activity = activity;
    }


    public void onCircleListLoaded(RecruitCentralityCircleClassifyCircleListItem circles, Object tag) {
        activity.stopRefresh();
        setCancelToast(true);

        if (circles == null || circles.getData() == null
                || circles.getData().size() == 0) {

			activity.showEmptyView();
        } else {
            // Clearing on page 1 makes a refresh replace the old rows instead of adding duplicates
            // after them.
            if (activity.pageIndex == 1) {
                activity.listItems.clear();
            }

            activity.listItems.addAll(circles.getData());
            LoadingHint.hideHint();

			activity.refreshList();
        }


    }

    public void onCircleListFailed(RecruitCentralityCircleClassifyCircleListItem circles,Object tag) {
        activity.stopRefresh();
        setCancelToast(false);
    }


    @Override
    public void onFailure(RecruitCentralityCircleClassifyCircleListItem body, Object tag) {
        onCircleListFailed(body, tag);
    }

    @Override
    public void onSuccess(RecruitCentralityCircleClassifyCircleListItem body, Object tag) {
        onCircleListLoaded(body, tag);
    }
}
