/*
 * Opens the personal zone of the manager at a stored group and child position. The model is looked
 * up in the adapter's map at click time, so it reflects the data as it stands then, and the stored
 * positions must still be valid.
 */
package net.velrevo.yoyoapp.module.circle.adapter;

import android.view.View;

import java.util.List;

import net.velrevo.yoyoapp.module.circle.bean.ManagerGroupModel;
import net.velrevo.yoyoapp.module.friend.activity.PersonalZoneActivity;

class ManagerGroupClickListener implements View.OnClickListener{
	
	final ManagerGroupAdapter adapter;
	private final int groupPosition;
	private final int childPosition;

	ManagerGroupClickListener(ManagerGroupAdapter adapter,int groupPosition,int childPosition){
		this.adapter=adapter;
		this.groupPosition=groupPosition;
		this.childPosition=childPosition;
	}
	
	@Override
	public void onClick(View v) {
		ManagerGroupModel model = ((ManagerGroupModel) (((List<ManagerGroupModel>) (adapter.childMap
				.get(adapter.groupNames.get(groupPosition)))).get(childPosition)));
		PersonalZoneActivity.start(adapter.context, model.getUsername());
	}

}
