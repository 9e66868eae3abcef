/*
 * Opens the action popup for one join-request row, after pointing the shared action manager at the
 * adapter's context and handler so that results come back through that handler.
 */
package net.velrevo.yoyoapp.module.circle.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import net.velrevo.yoyoapp.module.CircleActionManager;
import net.velrevo.yoyoapp.module.circle.bean.ApplyJoinToPrivateCircleUserModel;

class ApplyJoinClickListener implements View.OnClickListener{

	final ApplyJoinToPrivateCircleAdapter adapter;
	private final int position;
	private final ApplyJoinToPrivateCircleUserModel model;
	
	ApplyJoinClickListener(ApplyJoinToPrivateCircleAdapter adapter,int position,ApplyJoinToPrivateCircleUserModel model){
		this.adapter=adapter;
		this.position=position;
		this.model=model;
	}
	
	@Override
	public void onClick(View v) {
		CircleActionManager.getInstance().init(adapter.context,adapter.handler);
		// The click lands on a RelativeLayout container, and its first child becomes the popup's
		// anchor.
		v=((RelativeLayout)v).getChildAt(0);
		CircleActionManager.getInstance().showPopupMenu(v,adapter. actionCodes, 0
				, position, model.id, model.getUsername()
				, model. nickname);
	}
	
}
