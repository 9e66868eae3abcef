/*
 * Handles the join action on an invited circle row. Only when the row's member type is at or below
 * the no-member value does it bind the shared action manager to the adapter's context and handler
 * and send a join request, with code 38, for that circle.
 */
package net.velrevo.yoyoapp.module.circle.adapter;

import android.view.View;

import net.velrevo.yoyoapp.module.CircleActionManager;
import net.velrevo.yoyoapp.module.circle.bean.InviteJoinPrivateCircleModel;
import net.velrevo.yoyoapp.util.YoYoEnum;

class InviteJoinClickListener implements View.OnClickListener{
	
	private final InviteJoinPrivateCircleModel model;
	private final int position;
	final InviteJoinPrivateCircleAdapter adapter;

	InviteJoinClickListener(InviteJoinPrivateCircleAdapter adapter,InviteJoinPrivateCircleModel model,int position){
		this.adapter=adapter;
		this.model=model;
		this.position=position;
	}
	
	@Override
	public void onClick(View v) {
		if (model.memberType <= YoYoEnum.CircleMemberType.NoMember.value) {
			CircleActionManager.getInstance().init(adapter.context,adapter.handler);
			CircleActionManager.getInstance().requestCircleJoin(position, 38, model.id);
		}
	}

}
