/*
 * Handles a paged list reply for ModifiedPostActivity. On success with a non-null model, page 1
 * clears postList first, the data is appended and the page number is recorded. The list, footer
 * and paging are then refreshed. Failure only hides the loading view. isCancelToast returns true.
 */
package net.velrevo.yoyoapp.module.topic;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.topic.bean.ModifyPostModelList;

class ModifiedPostListHandler extends ResponeHandler<ModifyPostModelList> {
    final ModifiedPostActivity activity;

    ModifiedPostListHandler(ModifiedPostActivity activity) {
        super();
        this.activity = activity;
    }

    public void handleListSuccess(ModifyPostModelList modelList, Object requestObj) {
        this.activity.hideLoading();
        if (modelList != null) {
            // Page "1" replaces the list, while any later page appends; for example, currentPage
            // "3" keeps the existing items and adds the new ones after them.
            if ("1".equals(getMapRequstObj(requestObj).get("currentPage"))) {
                this.activity.postList.clear();
            }
            this.activity.postList.addAll(modelList.getData());
            // The page number comes from the request map, not the reply; Integer.valueOf throws
            // NumberFormatException if currentPage is missing or not numeric.
            this.activity.updatePage(Integer.valueOf(getMapRequstObj(requestObj).get("currentPage")));
            // The list is notified before the footer and paging are updated, so those read the
            // already-merged list.
            this.activity.notifyListChanged();
            this.activity.updateFooter();
            this.activity.updatePaging();
        }
    }

    public void handleListFailure(ModifyPostModelList modelList, Object requestObj) {
        this.activity.hideLoading();
    }

    // ============================= ResponeHandler ============================= //


    @Override
    protected boolean isCancelToast() {
        return true;
    }

    @Override
    public void onFailure(ModifyPostModelList errorResponse, Object requestObj) {
        handleListFailure(errorResponse, requestObj);
    }

    @Override
    public void onSuccess(ModifyPostModelList sucessResponse, Object requestObj) {
        handleListSuccess(sucessResponse, requestObj);

    }

}
