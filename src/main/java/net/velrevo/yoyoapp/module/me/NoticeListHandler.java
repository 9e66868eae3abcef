/*
 * Applies a notice-list response to MeMainFragment. The request parameters recovered from the tag
 * tell whether the data is cached and which page it is. Page 1 replaces the fragment's list and
 * later pages append to it. An empty later page, or a failure, steps pageIndex back.
 */
package net.velrevo.yoyoapp.module.me;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;

import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.me.been.DynamicNoticeItem;
import net.velrevo.yoyoapp.module.me.been.DynamicNoticeListResponse;

class NoticeListHandler extends ResponeHandler<DynamicNoticeListResponse> {
    final MeMainFragment fragment;

    NoticeListHandler(MeMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings({"ConstantConditions", "unchecked"})
    public void onSuccess(DynamicNoticeListResponse response, Object tag) {
        handleListResult(response, tag);
    }

    @Override
    public void onFailure(DynamicNoticeListResponse response, Object tag) {
        handleListError(response, tag);
    }

    public void handleListResult(DynamicNoticeListResponse response, Object tag) {
        Map queryParams = getMapRequstObj(tag);
        boolean isCache = isCacheData(queryParams);
        // Only non-cache results re-enable both pull directions and end the refresh indicator.
        if (!isCache) {
            fragment.timeAxisListView.setMode(PullToRefreshBase.Mode.BOTH);
            fragment.timeAxisListView.setRefreshComplete();
        }
        if (response != null) {
            // currentPage must be a numeric string. Page 1 clears the list before adding, so a
            // first-page reload replaces the list rather than extending it.
            int currentPage = Integer.valueOf((String) queryParams.get("currentPage"));
            if (currentPage == 1) {
                fragment.notices.clear();
            }
            if (!isCacheData(tag)) {
                fragment.noticeAdapter.setForceDot(false);
            }
            List<DynamicNoticeItem> data = response.getData();
            int size = data == null ? 0 : data.size();
            if (data != null && size != 0) {
                fragment.notices.addAll(data);
                fragment.noticeAdapter.setCompact(isCacheData(queryParams));
                fragment.noticeAdapter.setData(fragment.notices, response.getUnreadCount());
                DynamicNoticeItem lastItem = data.get(data.size() - 1);
                // lastTime takes the time of the final item in this response.
                fragment.lastTime = lastItem.getBigintTime();
            } else if (fragment.pageIndex > 1) {
                if (!isCacheData(getMapRequstObj(tag))) {
                    fragment.pageIndex--;
                }
            }
            fragment.updateFooterState();
        }
    }

    public void handleListError(DynamicNoticeListResponse response, Object tag) {
        fragment.timeAxisListView.setMode(PullToRefreshBase.Mode.BOTH);
        fragment.timeAxisListView.setRefreshComplete();
        // On failure a pageIndex of 1 stays 1, while higher indexes step back by one.
        if (fragment.pageIndex > 1) {
            fragment.pageIndex--;
        }
        fragment.updateFooterState();
    }
}
