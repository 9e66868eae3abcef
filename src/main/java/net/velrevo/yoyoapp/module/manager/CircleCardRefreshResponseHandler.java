/*
 * Handles search-result responses for CircleCardFragment. On success it replaces the results when
 * page 1 was requested and appends them otherwise, then notifies the search adapter and stores the
 * next page to request.
 */
package net.velrevo.yoyoapp.module.manager;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.circle.bean.CircleCardModelList;

class CircleCardRefreshResponseHandler extends ResponeHandler<CircleCardModelList> {
    final CircleCardFragment fragment;

    CircleCardRefreshResponseHandler(CircleCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CircleCardModelList response, Object mapRequestObj) {
        CircleCardModelList model = response;
        handleList(model, mapRequestObj);
    }

    @Override
    public void onFailure(CircleCardModelList response, Object mapRequestObj) {
        CircleCardModelList model = response;
        handleFailure(model, mapRequestObj);
    }

    @Override
    protected boolean isCancelToast() {
        return false;
    }

    public void handleList(CircleCardModelList model, Object mapRequestObj) {
        // The refresh indicator is stopped before any check, so it also stops on empty responses.
        fragment.searchBar.refreshListView.onRefreshComplete();
        if (model == null || model.getData() == null || model.getData().size() == 0) {
            return;
        }
        // A page-1 response replaces the old search results instead of adding to them.
        if ("1".equals(getMapRequstObj(mapRequestObj).get(CircleConstants.getPageKey()))) {
            fragment.searchResults.clear();
        }
        fragment.searchResults.addAll(model.getData());
        fragment.searchAdapter.notifyDataSetChanged();
        // searchPage becomes the requested page plus one, so a response to page 1 leaves 2 for the
        // next pull-up; an empty page leaves it unchanged.
        fragment.searchPage = Integer.valueOf(getMapRequstObj(mapRequestObj).get(
                CircleConstants.getPageKey())) + 1;
    }

    public void handleFailure(CircleCardModelList model, Object mapRequestObj) {
        fragment.searchBar.refreshListView.onRefreshComplete();
    }
}
