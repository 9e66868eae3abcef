/*
 * Handles paged card-list responses for CircleCardFragment. On success it merges the returned
 * cards into fragment.cards, refreshes the adapter and footer, and moves the page counter on. On
 * failure it only calls complete on the fragment.
 */
package net.velrevo.yoyoapp.module.manager;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.circle.bean.CircleCardModel;
import net.velrevo.yoyoapp.module.circle.bean.CircleCardModelList;

class CircleCardListResponseHandler extends ResponeHandler<CircleCardModelList> {
    final CircleCardFragment fragment;

    CircleCardListResponseHandler(CircleCardFragment fragment) {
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
        // complete runs before any check, so the fragment finishes loading even when the response
        // turns out empty.
        fragment.complete();
        if (model == null || model.getData() == null || model.getData().size() == 0) {
            // An empty or missing page leaves the existing cards untouched and does not move the
            // page counter.
            fragment.setFooterDividersEnabled();
            return;
        }
        // Page "1" is a fresh load and replaces the list, while later pages append. The page is
        // read under the key the request sent it (CircleConstants.getPageKey()).
        if ("1".equals(getMapRequstObj(mapRequestObj).get(CircleConstants.getPageKey()))) {
            fragment.cards.clear();
        }
        for (CircleCardModel text : model.getData()) {
            fragment.cards.add(text);
        }
        fragment.refreshAdapterAndFooter();
        // setCurrentPage stores the requested page, for example 2 for the second page, before
        // addCurrentPage is called; Integer.valueOf throws if that value is missing or not
        // numeric.
        fragment.setCurrentPage(Integer.valueOf(getMapRequstObj(mapRequestObj).get(
                CircleConstants.getPageKey())));
        fragment.addCurrentPage();
    }

    public void handleFailure(CircleCardModelList model, Object mapRequestObj) {
        fragment.complete();
    }
}
