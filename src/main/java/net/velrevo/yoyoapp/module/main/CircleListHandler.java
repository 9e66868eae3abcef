/*
 * Handles the reply to the user's circle-list request after registration. Success and failure both
 * start a CircleSaveThread, so the flow into the main screen goes on whatever the reply is.
 */
package net.velrevo.yoyoapp.module.main;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.bean.FindCircleByUserNameModelList;

class CircleListHandler extends ResponeHandler<FindCircleByUserNameModelList> {

	final RegisterStep02Activity registerActivity;

	CircleListHandler(RegisterStep02Activity activity) {
		super();
		this.registerActivity = activity;
	}

	/**
	 * A failure passes null, so the thread skips saving circles but still records the guide entry
	 * and opens the main screen.
	 */
	private void startSaveThread(FindCircleByUserNameModelList model) {
		CircleSaveThread saveThread = new CircleSaveThread(this, model);
		saveThread.start();
	}

	public void handleSuccess(FindCircleByUserNameModelList successResult,
			Object requestObj) {
		// The result may be null here as well; CircleSaveThread checks it before saving.
		startSaveThread(successResult);

	}

	public void handleFailure(FindCircleByUserNameModelList failResult,
			Object requestObj) {
		startSaveThread(null);

	}

	@Override
	public void onFailure(FindCircleByUserNameModelList t, Object requestObj) {
		handleFailure(t, requestObj);
	}

	@Override
	public void onSuccess(FindCircleByUserNameModelList t, Object requestObj) {
		handleSuccess(t, requestObj);
	}

}
