package net.velrevo.yoyoapp.module.circle;

import java.util.HashMap;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;

/**
 * Reply to handing a circle over to a new creator: on success the list is reloaded for the row at
 * the "position" the request carried.
 */
class FragmentCreatorChangeCallback extends ResponeHandler<Response> {
	final CircleManageBaseFragment fragment;

	FragmentCreatorChangeCallback(CircleManageBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected boolean isCancelToast() {
		return false;
	}

	@Override
	public void onSuccess(Response response, Object requestObj) {
		HashMap<String, String> request = getMapRequstObj(requestObj);
		String position = request != null ? request.get("position") : null;
		fragment.refreshAfterRetirement(position == null ? 0 : Integer.parseInt(position));
	}
}
