/*
 * Handles one page of the user's face list. Both outcomes end the pull-to-refresh and clear
 * isRequesting, and an empty page shows the empty view. For page "1" the list is rebuilt from
 * FaceCenterActivity.allFaces after syncFacesWithDisk. Each page's items then go through
 * FaceCenterActivity.syncFaces, are appended and get Download status, and pageIndex becomes the
 * requested page plus one.
 */
package net.velrevo.yoyoapp.module.facecenter;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.facecenter.model.FaceItemModelList;
import net.velrevo.yoyoapp.util.YoYoEnum;

class MyFaceListHandler extends ResponeHandler {
    final MyFaceActivity activity;

    MyFaceListHandler(MyFaceActivity activity) {
        super(FaceItemModelList.class);
        this.activity = activity;
    }

    protected boolean isCancelToast() {
        return false;
    }

    public void onListFailure(FaceItemModelList faceList, Object requestObject) {
        activity.refreshListView.onRefreshComplete();
        activity.isRequesting = false;
    }

    public void onListSuccess(FaceItemModelList faceList, Object requestObject) {
        activity.refreshListView.onRefreshComplete();
        activity.isRequesting = false;
        if ((faceList == null) || (faceList.getData() == null) || (faceList.getData().size() == 0)) {
            activity.updateEmptyView();
            return;
        }
        // The page index comes back from the request map as a string. "1" means the first page, so
        // the earlier content is replaced.
        if ("1".equals(getMapRequstObj(requestObject).get(CircleConstants.getPageIndexKey()))) {
            activity.faces.clear();
            activity.syncFacesWithDisk();
            activity.faces.addAll(FaceCenterActivity.allFaces);
        }
        FaceCenterActivity.syncFaces(faceList.getData());
        activity.faces.addAll(faceList.getData());
        for (int i = 0; i < faceList.getData().size(); i++)
            faceList.getData().get(i).isOwned = YoYoEnum.FaceStatus.Download.value;
        activity.adapter.notifyDataSetChanged();
        // For example, a request for page "2" sets pageIndex to 3 for the next load.
        activity.pageIndex = (1 + Integer.valueOf((String) getMapRequstObj(requestObject).get(CircleConstants.getPageIndexKey())).intValue());
    }

    public void onFailure(Response response, Object requestObject) {
        onListFailure((FaceItemModelList) response, requestObject);
    }

    public void onSuccess(Response response, Object requestObject) {
        onListSuccess((FaceItemModelList) response, requestObject);
    }
}
