/*
 * Handles a click on a huodong's end button. When the clicked TextView's trimmed text contains
 * "终止活动", it opens HuodongEndSubmitActivity. Otherwise it asks the owning adapter for confirmation
 * dialog type 0 with the stored huodong id.
 */
package net.velrevo.yoyoapp.module.huodong.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import net.velrevo.yoyoapp.module.huodong.activity.HuodongEndSubmitActivity;

class EndHuodongClickListener implements View.OnClickListener {
	final MemberListAdapter owner;
	private String huodongId;
	

	public EndHuodongClickListener(MemberListAdapter memberListAdapter, String huodongId) {
		owner = memberListAdapter;
		this.huodongId = huodongId;
	}
	
	@Override
	public void onClick(View v) {
		// The clicked view must be a TextView, or the cast throws.
		if(((TextView)v).getText().toString().trim().contains("终止活动")){
			Intent intent = new Intent(owner.context,HuodongEndSubmitActivity.class);
			// The extra is taken from owner.activityId, not from this listener's huodongId field.
			intent.putExtra("huodongId", owner.activityId);
			owner.context.startActivity(intent);
		}else{
			owner.showConfirmDialog(0, huodongId);
		}
	}
}
