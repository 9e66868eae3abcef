/*
 * Turns a category response into the find-circle screen's category list, and hides the loading
 * hint on both outcomes. The raw base handler is built with the model class, and the
 * Response-typed callbacks cast to that model before delegating.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.bean.CircleCategoryModelList;

class CircleCategoryHandler extends
		ResponeHandler {
	final FindCircleActivity activity;

	CircleCategoryHandler(FindCircleActivity activity) {
		super(CircleCategoryModelList.class);
		this.activity = activity;
	}

	public void handleSuccess(CircleCategoryModelList resp,
			Object responseTag) {
		LoadingHint.hideHint();
		// A null or empty response leaves the current categories untouched; only a non-empty one
		// rebuilds them from scratch.
		if (resp != null && resp.getData() != null
				&& resp.getData().size() != 0) {
			// 恢复为初值
			activity.categories.clear();
			// The extra private category goes in before showCategories, and only when fromType is
			// 1.
			if (activity.fromType == 1) {
				activity.addPrivateCategory();
			}
			// 显示类目
			activity.showCategories(resp);
		}
	}

	public void handleFailure(CircleCategoryModelList model,
			Object responseTag) {
		LoadingHint.hideHint();
	}

	@Override
	protected boolean isCancelToast() {
		return false;
	}

	@Override
	public void onFailure(Response response, Object responseTag) {
		handleFailure((CircleCategoryModelList) response, responseTag);
	}

	@Override
	public void onSuccess(Response response, Object responseTag) {
		handleSuccess((CircleCategoryModelList) response, responseTag);
	}
}
