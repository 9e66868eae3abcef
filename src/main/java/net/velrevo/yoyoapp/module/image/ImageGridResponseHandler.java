/*
 * Handles one page of network images for the grid fragment. Page "1" replaces the grid contents
 * and resets the selection, and any other page appends. It then stores the response's timeFilter,
 * currentPage and platform for the next request and refreshes the adapter. The empty view is shown
 * only when the grid ends up holding nothing. initialLoad is cleared after a failure or after a
 * page that has data.
 */
package net.velrevo.yoyoapp.module.image;

import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.image.model.NetworkImageCategoryModelList;
import net.velrevo.yoyoapp.module.settings.entity.AttachImageItem;

class ImageGridResponseHandler extends ResponeHandler<NetworkImageCategoryModelList> {
    final NetworkImageFragmentGridView gridView;

    ImageGridResponseHandler(NetworkImageFragmentGridView gridView) {
        this.gridView = gridView;
    }

    public void onImagesLoaded(NetworkImageCategoryModelList result, Object requestObj) {
        gridView.stopLoading();
        // A null at any level of the nested result counts as empty. This early return also leaves
        // the paging fields and initialLoad unchanged.
        if (result == null || result.images == null || result.images.photoes == null || result.images.photoes.size() == 0) {
        	// An empty later page keeps the items already shown; the empty view appears only if
        	// there are none.
        	if (gridView.getItems().size() == 0) {
        		gridView.showEmptyView("暂无相关内容", R.style.a36_99,(int) gridView.getDimension(R.dimen.a_150 ));
        	}
        	return;
        }
        // Page "1" is a fresh load. The new list goes through mergeItemState and replaces the
        // items, and then the selection is reset.
        if ("1".equals(getMapRequstObj(requestObj).get("currentPage"))) {
            List<AttachImageItem> items = result.images.photoes;
            gridView.mergeItemState(items);
            gridView.replaceItems(items);
            gridView.resetSelection();
        } else {
            gridView.appendItems(result.images.photoes);
        }

        // On the first response initialLoad is still true, so markSelectedItems runs only from the
        // second handled response on.
        if (!gridView.initialLoad) {
            gridView.markSelectedItems();
        }

        // These paging values come from the response, while the page check above reads the
        // request.
        gridView.timeFilter = result.images.lastInvokeTime;
        gridView.currentPage = result.images.currentPage;

        gridView.platform = result.images.platform;
        if(gridView.getItems().size() == 0){
        	gridView.showEmptyView("暂无相关内容", R.style.a36_99,(int) gridView.getDimension(R.dimen.a_150 ));
        }
        gridView.getAdapter().notifyDataSetChanged();
        gridView.initialLoad = false;
    }

    public void onImagesFailed(NetworkImageCategoryModelList result, Object requestObj) {
        gridView.stopLoading();

        // Failure also clears initialLoad, so a later successful page will mark selected items.
        gridView.initialLoad = false;
    }

    @Override
    protected boolean isCancelToast() {
        return false;
    }

    @Override
    public void onFailure(NetworkImageCategoryModelList response, Object requestObj) {
        onImagesFailed(response, requestObj);
    }

    @Override
    public void onSuccess(NetworkImageCategoryModelList response, Object requestObj) {
        onImagesLoaded(response, requestObj);
    }
}
