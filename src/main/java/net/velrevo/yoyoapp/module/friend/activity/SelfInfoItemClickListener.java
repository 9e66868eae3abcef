/*
 * Routes taps on rows of the user's own info page. Row 0 edits the profile, and the rows after it
 * open interests, two test-result views, impressions, circles, joined objects and joined topics.
 * Extras on the shared intent are dropped before each launch.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class SelfInfoItemClickListener implements AdapterView.OnItemClickListener {
	final PersonalInfoActivity activity;
	
	SelfInfoItemClickListener(PersonalInfoActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = activity.intent.getExtras();
		if(bundle != null)
		{
			// Replaces the extras with none, so the reused intent carries nothing from an earlier
			// launch.
			activity.intent.replaceExtras((Bundle) null);
		}
		switch (position) {
			case 0:
			{
				activity.clearIntentExtras();
				activity.intent.setClass(activity.getContext(), ModifyPersonalInfoActivity.class);
				activity.startActivity(activity.intent);
				break;
			}
			case 1:
				activity.openInterest();
				break;
			case 2:
				// Row 2 opens test results with type 2 and row 3 with type 1.
				activity.openTestResult(2);
				break;
			case 3:
				activity.openTestResult(1);
				break;	
			case 4:
			{
				PersonalImpressionActivity.startFromUserItem(activity.getContext(), activity.userItem);
				break;
			}
			case 5:
				activity.openCircles();
				break;
			case 6:
				activity.openJoinedObjects();
				break;
			case 7:
				activity.openJoinedTopics();
				break;
			default:
				break;
		}
	}

}
