/*
 * Opens the section behind a tapped row on another user's info page, after emptying the extras
 * bundle of the shared intent.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class OtherInfoItemClickListener implements AdapterView.OnItemClickListener {
	final PersonalInfoActivity activity;
	
	OtherInfoItemClickListener(PersonalInfoActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = activity.intent.getExtras();
		if(bundle != null)
		{
			bundle.clear();
		}
		// Rows 2 to 5 open interests, circles, joined objects and joined topics; all other rows do
		// nothing.
		switch (position) {
			case 2:
				activity.openInterest();
				break;
			case 3:
				activity.openCircles();
				break;
			case 4:
				activity.openJoinedObjects();
				break;
			case 5:
				activity.openJoinedTopics();
				break;
			default:
				break;
		}
	}

}
