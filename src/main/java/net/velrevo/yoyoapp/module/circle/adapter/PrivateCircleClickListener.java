/*
 * On click, records the row position in the adapter's selectedPosition, then opens the circle
 * detail page with the row's id and name, passing 6 and false as the remaining arguments.
 */
package net.velrevo.yoyoapp.module.circle.adapter;

import android.view.View;

import net.velrevo.yoyoapp.module.circle.activity.CircleDetailActivity;
import net.velrevo.yoyoapp.module.circle.bean.PrivateCircleModel;

class PrivateCircleClickListener implements View.OnClickListener{
	
	private final int position;
	private final PrivateCircleModel model;
	final PrivateCircleAdapter adapter;
	
	PrivateCircleClickListener(PrivateCircleAdapter adapter,int position,PrivateCircleModel model){
		this.adapter=adapter;
		this.position=position;
		this.model=model;
	}

	@Override
	public void onClick(View v) {
		adapter.selectedPosition=position;
		CircleDetailActivity.startCircleDetailWithName(adapter.context, 
				model.id, model.name, 6, false);
	}
}
