/*
 * Merges one page of test results into MyTestResultActivity and redraws the list. On success it
 * clears the items for page 1, appends the new page, and records the last item's time and the next
 * page number. On failure it only ends the refresh and updates the empty view.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import java.util.List;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.friend.been.MyTestResultItem;
import net.velrevo.yoyoapp.module.friend.been.MyTestResultListResponse;

class MyTestResultListHandler extends ResponeHandler<MyTestResultListResponse> {

    final MyTestResultActivity activity;

    MyTestResultListHandler(MyTestResultActivity activity) {
        this.activity = activity;
    }

    public void handleResultsSuccess(MyTestResultListResponse response, Object obj) {
        activity.refreshListView.onRefreshComplete();

        List<MyTestResultItem> list = response.getData();
        if (activity.page == 1) {
            activity.items.clear();
        }

        if (list == null || list.size() == 0) {
            // do nothing
        } else {
            // With type 2, only results whose image type is non-zero are kept; every other type
            // keeps the whole page.
            if (activity.type == 2) {
                for (MyTestResultItem item : list) {
                    if (item.getResultImgType() != 0) {
                        activity.items.add(item);
                    }
                }
            } else {
                activity.items.addAll(list);
            }

            // The last item's time and the requested page plus one form the cursor for the next
            // request, so a request for page "2" sets page to 3. An empty page leaves both values
            // unchanged.
            activity.bigintTime = list.get(list.size() - 1)
                    .getBigintTime();
            activity.page = Integer.valueOf(getMapRequstObj(obj)
                    .get(CircleConstants.getPageKey())) + 1;

        }

        // The adapter is reattached after every success, even when the page added nothing.
        activity.listAdapter.setItems(activity.items);
        activity.listView.setAdapter(activity.listAdapter);
        activity.refreshEmptyView();
    }

    public void handleResultsFailure(MyTestResultListResponse response, Object obj) {
        activity.refreshListView.onRefreshComplete();

        activity.refreshEmptyView();
    }

    @Override
    protected boolean isCancelToast() {
        return false;
    }

    @Override
    public void onFailure(MyTestResultListResponse r, Object obj) {
        handleResultsFailure(r, obj);
    }

    @Override
    public void onSuccess(MyTestResultListResponse r, Object obj) {
        handleResultsSuccess(r, obj);
    }
}
