package net.velrevo.yoyoapp.ui;

import android.view.View;

import net.velrevo.yoyoapp.module.CircleActionManager;

/**
 * Accepts the circle invitation (action 38) through CircleActionManager.
 */
class BottomViewActionListener implements View.OnClickListener {
	final ActivityBottomView owner;

	BottomViewActionListener(ActivityBottomView owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		// The manager is attached to this view's handler first, so the result (38) reaches it.
		CircleActionManager.getInstance().init(owner.getContext(), owner.handler);
		CircleActionManager.getInstance().requestCircleJoin(0, 38, owner.circleId);
		
	}
}
