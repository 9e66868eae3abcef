package net.velrevo.yoyoapp.ui;

import android.view.View;

/**
 * Forwards the owner's action type to its listener, or runs the owner's default action when none
 * is set.
 */
class BottomViewClickListener implements View.OnClickListener {
	final ActivityBottomView owner;

	BottomViewClickListener(ActivityBottomView owner) {
		this.owner = owner;
	}

	public void onClick(View paramView) {
		if(owner.actionListener!=null){
			owner.actionListener.onAction(owner.actionType);
		}else{
			owner.onDefaultAction();
		}
	}
}
