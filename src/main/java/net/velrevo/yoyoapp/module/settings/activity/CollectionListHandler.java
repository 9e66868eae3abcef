/*
 * Handles the collection-list reply for MeCollectActivity. A non-empty data list goes to
 * dispatchResult. An empty or missing list ends the refresh, reports that no more data exists and,
 * when nothing is shown yet, shows the empty hint. Failure shows the same hint only for an empty
 * screen and stops the refresh.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.topic.bean.CollectionModelList;

/**
 * 收藏列表ResponeHandler
 * 
 */
class CollectionListHandler extends ResponeHandler {
	final MeCollectActivity activity;

	CollectionListHandler(MeCollectActivity activity) {
		super(CollectionModelList.class);
		this.activity = activity;
	}

	public void handleSuccess(CollectionModelList response, Object requestObj) {
		// Example: a later page that returns zero items while 10 collections are shown skips the
		// hint but still calls onNoMoreData.
		if (response != null && response.getData() != null && response.getData().size() != 0) {
			activity.dispatchResult(response.getData(), requestObj);
		} else {
			activity.stopRefresh();
			if (activity.collections.size() == 0) {
				activity.showEmptyHint(activity.getString(R.string.not_collect_data), R.style.a36_99,
						(int) activity.getDimension(R.dimen.a_150));
			}
			activity.onNoMoreData();
		}
	}

	public void handleFailure(CollectionModelList response, Object requestObj) {
		setCancelToast(false);
		// Unlike the empty-success path, failure does not call onNoMoreData.
		if (activity.collections.size() == 0) {
			activity.showEmptyHint(activity.getString(R.string.not_collect_data), R.style.a36_99,
					(int) activity.getDimension(R.dimen.a_150));
		}
		activity.stopRefresh();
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
