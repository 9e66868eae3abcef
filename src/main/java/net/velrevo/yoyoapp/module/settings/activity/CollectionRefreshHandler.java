/*
 * Handles the reply to a delete-collections request. On success it removes the selected items from
 * MeCollectActivity, leaves edit mode, redraws the list and shows the empty hint if nothing
 * remains. On failure it only hides the loading hint, so the selection and edit mode stay as they
 * were.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.topic.bean.CollectionModelList;

/**
 * 收藏删除数据刷新ResponeHandler
 * 
 */
class CollectionRefreshHandler extends ResponeHandler {
	final MeCollectActivity activity;

	CollectionRefreshHandler(MeCollectActivity activity) {
		super(CollectionModelList.class);
		this.activity = activity;
	}

	public void handleSuccess(CollectionModelList response, Object requestObj) {
		LoadingHint.hideHint();
		// Removal comes before notifyDataSetChanged and the size check, so both see the list
		// without the deleted items.
		activity.removeSelected();
		activity.exitEditMode();
		activity.getListAdapter().notifyDataSetChanged();
		if (activity.collections.size() == 0) {
			activity.showEmptyHint(activity.getString(R.string.not_collect_data), R.style.a36_99,
					(int) activity.getDimension(R.dimen.a_150));
		}
	}

	public void handleFailure(CollectionModelList response, Object requestObj) {
		LoadingHint.hideHint();
	}
	
	@Override
	protected boolean isCancelToast() {
		return true;
	}

	@Override
	public void onFailure(Response response, Object requestObj) {
		handleFailure((CollectionModelList) response, requestObj);
	}

	@Override
	public void onSuccess(Response response, Object requestObj) {
		handleSuccess((CollectionModelList) response, requestObj);
	}
}
