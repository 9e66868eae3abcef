/*
 * Turns a tap in the reject/accept menu into a sendApply call for the adapter's current activityId
 * and userId.
 */
package net.velrevo.yoyoapp.module.huodong.adapter;

import android.view.View;
import android.widget.AdapterView;

class ApplyItemClickListener implements AdapterView.OnItemClickListener {
	final ApplyClickListener owner;
	
	ApplyItemClickListener(ApplyClickListener applyClickListener){
		this.owner = applyClickListener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Positions follow the menu order set in ApplyClickListener, where 0 is 拒绝 (reject) and 1
		// is 同意 (accept); any other position does nothing.
		switch (position) {
		case 0:
			owner.owner.sendApply(0, owner.owner.activityId, owner.owner.userId);
			break;
		case 1:
			owner.owner.sendApply(1, owner.owner.activityId, owner.owner.userId);
			break;
		}
		
	}
}
