/*
 * Passes taps on interest tags to the interest activity, along with its scroll view and delete
 * button, then flags that a change broadcast should be sent.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import net.velrevo.yoyoapp.ui.interest.InterestTag;
import net.velrevo.yoyoapp.ui.interest.InterestListener;
import net.velrevo.yoyoapp.ui.interest.InterestView;

class InterestItemClickListener implements InterestListener {

	final PersonalInterestActivity activity;
	
	InterestItemClickListener(PersonalInterestActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onInterestClick(InterestView view, InterestTag item, int position) {
		activity.onItemClicked(view, activity.scrollView, activity.deleteButton, item, position);
		// Set on every tap, whatever onItemClicked did.
		activity.shouldBroadcast = true;
	}

}
