package net.velrevo.yoyoapp.module.discovery;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.bean.MyInterestingCircleModel;
import net.velrevo.yoyoapp.module.circle.bean.MyInterestingCircleModelList;

/**
 * Fills the discovery grid's circle cells from the joined-circle response.
 */
class CircleListHandler extends ResponeHandler<MyInterestingCircleModelList> {
	final DiscoveryMainFragment owner;

	CircleListHandler(DiscoveryMainFragment owner) {
		this.owner = owner;
	}

	public void handleCircleList(MyInterestingCircleModelList circLogs, Object response) {
		// The refresh indicator is stopped first, so it also stops on an empty response.
		owner.gridView.onRefreshComplete();
		// On an empty or missing result, the previous cells and circleIds are kept unchanged.
		if (circLogs == null || circLogs.getData() == null || circLogs.getData().size() == 0) {
			return;
		}
		owner.buildCircleIds(circLogs);

		owner.clearCircleSlots();
		int len = circLogs.getData().size();

		for (int i = 0; i < len; i++) {
			MyInterestingCircleModel temp = circLogs.getData().get(i);
			MyInterestingCircleModel modifier = null;
			// Results 0, 1 and 2 go to cells 0, 3 and 4. Every later result overwrites cell 7, so
			// with more than four results the last one wins.
			if (i == 0) {
				modifier = owner.circleModels.get(0);
			} else if (i == 1) {
				modifier = owner.circleModels.get(3);
			} else if (i == 2) {
				modifier = owner.circleModels.get(4);
			} else {
				modifier = owner.circleModels.get(7);
			}

			modifier.name = temp.name;
			modifier.id = temp.id;
			modifier.posterUrl = temp.posterUrl;
			modifier.circleType = temp.circleType;
		}
		owner.circleAdapter.notifyDataSetChanged();
	}

	public void handleFailure(MyInterestingCircleModelList circLogs, Object response) {
		owner.gridView.onRefreshComplete();
	}

	@Override
	protected boolean isCancelToast() {
		return true;
	}

	@Override
	public void onFailure(MyInterestingCircleModelList response, Object o) {
		handleFailure(response, o);
	}

	@Override
	public void onSuccess(MyInterestingCircleModelList response, Object o) {
		handleCircleList(response, o);
	}

}
