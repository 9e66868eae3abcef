/*
 * Fills the data center's expandable list from a response that holds four category lists. The
 * activity's bigintTime acts as a paging cursor: when it is empty the load is fresh and old groups
 * are cleared, and otherwise the results are appended. Success and failure both end the
 * pull-to-refresh state and hide the loading hint.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import android.view.View;

import java.util.List;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.huodong.bean.HuodongCentralityBean;
import net.velrevo.yoyoapp.module.huodong.response.CenterHuodongResponse;

class CenterHuodongResponseHandler extends ResponeHandler<CenterHuodongResponse> {
    final HuodongCenterDataActivity activity;

    CenterHuodongResponseHandler(HuodongCenterDataActivity centerActivity) {
        activity = centerActivity;
    }

    public void handleCenterResponse(CenterHuodongResponse response, Object obj) {
        int i = 0;
        // Pull-down refresh empties bigintTime, so only that path drops the groups and items from
        // earlier pages.
        if ("".equals(activity.bigintTime)) {
            activity.categories.clear();
            activity.itemsByCategory.clear();
        }

        List<HuodongCentralityBean> list1 = response.getList1();
        List<HuodongCentralityBean> list2 = response.getList2();
        List<HuodongCentralityBean> list3 = response.getList3();
        List<HuodongCentralityBean> list4 = response.getList4();

        if (response != null) {
            // Only a fresh load with all four lists empty shows the empty-state layout; an empty
            // later page keeps the existing groups and the cursor.
            if (response.getList1().size() == 0 && response.getList2().size() == 0
                    && response.getList3().size() == 0 && response.getList4().size() == 0
                    && "".equals(activity.bigintTime)) {
                activity.nullLayout.setVisibility(View.VISIBLE);
            } else {
                // Each non-empty list goes to a fixed category index from 0 to 3; for example, an
                // empty list1 with three items in list2 adds only category 1.
                if (list1.size() != 0) {
                    activity.addCategoryItems(0, list1, null);
                }
                if (list2.size() != 0) {
                    activity.addCategoryItems(1, list2, null);
                }
                if (list3.size() != 0) {
                    activity.addCategoryItems(2, list3, null);
                }
                if (list4.size() != 0) {
                    activity.addCategoryItems(3, list4, null);
                }
                // Saving joinType and the new cursor lets the next pull-up request continue from
                // this page.
                activity.joinType = response.getJointype();
                activity.bigintTime = response.getBigintTime();
            }
        }
        // Expands groups 0 through categories.size() minus one; for example, two categories expand
        // groups 0 and 1.
        while (i < activity.categories.size()) {
            activity.expandableListView.getListView().expandGroup(i);
            i++;
        }
        activity.refreshView.onRefreshComplete();
        activity.adapter.notifyDataSetChanged();
        LoadingHint.hideHint();
    }

    public void handleCenterFailure(CenterHuodongResponse response, Object obj) {
        activity.refreshView.onRefreshComplete();
        LoadingHint.hideHint();
    }

    @Override
    protected boolean isCancelToast() {
        return false;
    }

    public void onFailure(CenterHuodongResponse response, Object obj) {
        handleCenterFailure(response, obj);
    }

    public void onSuccess(CenterHuodongResponse response, Object obj) {
        handleCenterResponse(response, obj);
    }
}
