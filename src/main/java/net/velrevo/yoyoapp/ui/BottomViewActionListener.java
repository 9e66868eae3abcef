package net.velrevo.yoyoapp.ui;

import android.view.View;

import net.velrevo.yoyoapp.module.CircleActionManager;

/**
 * Sends action 38 to the owner's listener if set; otherwise runs it through CircleActionManager.
 */
class BottomViewActionListener implements View.OnClickListener {
	final ActivityBottomView owner;

	BottomViewActionListener(ActivityBottomView owner) {
		this.owner = owner;
	}

	public void onClick(View paramView) {
		if(owner.actionListener!=null){
			owner.actionListener.onAction(38);
		}else{
			// The manager is attached to this context and callback before perform, so results
			// reach this owner.
			CircleActionManager.getInstance().attach(owner.getContext(),owner.actionCallback);
			CircleActionManager.getInstance().perform(0, 38, owner.actionTarget);
		}
		
	}
}
