/*
 * Handles a confirm-dialog button by dismissing the dialog and, for type 12 only, acting on the
 * activity's circle. Public circles change state through CircleActionManager, and other circle
 * types open CircleCardActivity.
 */
package net.velrevo.yoyoapp.module.topic;

import android.view.View;

import net.velrevo.yoyoapp.module.CircleActionManager;
import net.velrevo.yoyoapp.module.circle.activity.CircleCardActivity;
import net.velrevo.yoyoapp.util.YoYoEnum.CircleType;

class CircleTypeClickListener implements View.OnClickListener {

	final TopicPostCommentActivity activity;
	
	private final int type;

	CircleTypeClickListener(TopicPostCommentActivity activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void onClick(View v) {
		this.activity.confirmDialog.dismiss();
		switch (type) {
		case 12:
			if (this.activity.circleType == CircleType.PUBLIC.value) {
				// init must run before changeCircleState so the shared manager reports to this
				// activity's actionListener.
				CircleActionManager.getInstance().init(
						this.activity, this.activity.actionListener);
				CircleActionManager.getInstance().changeCircleState(0, 0, 0,
						this.activity.circleId);
			} else {
				CircleCardActivity.start(this.activity, 0, this.activity.circleId,
						null, null, null, 0);
			}
			break;
		default:
			break;
		}
	}

}
