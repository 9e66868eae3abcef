/*
 * Handles the reply to the circle-list request sent by DiscoveryMainFragment.loadCircles. Success
 * and failure both end the grid's refresh animation. On success it stores the returned ids for the
 * next request, blanks the four circle cells, and copies each returned circle into the fragment's
 * existing models in place before notifying the adapter.
 */
package net.velrevo.yoyoapp.module.discovery;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.bean.MyInterestingCircleModel;
import net.velrevo.yoyoapp.module.circle.bean.MyInterestingCircleModelList;

class CircleListHandler extends ResponeHandler<MyInterestingCircleModelList> {
	final DiscoveryMainFragment owner;

	CircleListHandler(DiscoveryMainFragment owner) {
		this.owner = owner;
	}

	public void handleCircleList(MyInterestingCircleModelList circles, Object requestObj) {
		owner.gridView.onRefreshComplete();
		// On a missing result, the previous cells and circleIds are kept unchanged; an empty one
		// blanks the circle cells and clears circleIds.
		if (circles == null || circles.getData() == null) {
			return;
		}
		// Ids from this reply become the circleIds parameter of the next loadCircles request.
		owner.buildCircleIds(circles);

		owner.clearCircleSlots();
		int len = circles.getData().size();

		for (int i = 0; i < len; i++) {
			MyInterestingCircleModel result = circles.getData().get(i);
			MyInterestingCircleModel slot = null;
			// Result index maps to grid cell: 0 to 0, 1 to 3, 2 to 4, and any index from 3 up to
			// 7, so with more than four results the last one ends up in cell 7.
			if (i == 0) {
				slot = owner.circleModels.get(0);
			} else if (i == 1) {
				slot = owner.circleModels.get(3);
			} else if (i == 2) {
				slot = owner.circleModels.get(4);
			} else {
				slot = owner.circleModels.get(7);
			}

			// The cell's type field is not changed, so openCircleItem still reaches its default
			// case and opens the copied id.
			slot.name = result.name;
			slot.id = result.id;
			slot.posterUrl = result.posterUrl;
			slot.circleType = result.circleType;
		}
		owner.circleAdapter.notifyDataSetChanged();
	}

	public void handleFailure(MyInterestingCircleModelList circles, Object requestObj) {
		owner.gridView.onRefreshComplete();
	}

	@Override
	protected boolean isCancelToast() {
		return true;
	}

	@Override
	public void onFailure(MyInterestingCircleModelList response, Object requestObj) {
		handleFailure(response, requestObj);
	}

	@Override
	public void onSuccess(MyInterestingCircleModelList response, Object requestObj) {
		handleCircleList(response, requestObj);
	}

}
