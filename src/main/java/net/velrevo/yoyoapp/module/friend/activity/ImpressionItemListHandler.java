package net.velrevo.yoyoapp.module.friend.activity;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.friend.been.ImpressionItemListResponse;

/**
 * The tags to choose from: kept for the save reply to pick the chosen ones from, and laid out in pages.
 */
class ImpressionItemListHandler extends ResponeHandler<ImpressionItemListResponse> {
	final AddImpressionActivity activity;

	ImpressionItemListHandler(AddImpressionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ImpressionItemListResponse response, Object requestObj) {
		LoadingHint.hideHint();
		if (response != null) {
			activity.impressionItems = response.getData();
			activity.buildPages(response.getData());
		}
	}

	@Override
	public void onFailure(ImpressionItemListResponse response, Object requestObj) {
		LoadingHint.hideHint();
	}
}
