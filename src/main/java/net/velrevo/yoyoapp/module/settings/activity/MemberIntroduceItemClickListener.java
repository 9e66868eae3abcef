/*
 * Routes taps on MemberIntroduceActivity's list to screens chosen by the row position and the
 * three flags isOrdinaryMember, isIdentificationMember and isSeniorMember. Only three flag
 * combinations are handled. Any other combination, or a position not listed for the current one,
 * ignores the tap.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import net.velrevo.yoyoapp.util.ActivityLauncher;

/**
 * ListView点击监听器
 * 
 */
class MemberIntroduceItemClickListener implements AdapterView.OnItemClickListener {
	final MemberIntroduceActivity activity;

	MemberIntroduceItemClickListener(MemberIntroduceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The bundle is only filled and sent for the group-buying row.
		Bundle extra = new Bundle();
		// Flags 1/0/0: rows 0, 1 and 2 open the authority, attestation and senior-expenses
		// screens.
		if (activity.isOrdinaryMember == 1 && activity.isIdentificationMember == 0 && activity.isSeniorMember == 0) {
			if (position == 0) {
				ActivityLauncher.openActivity(activity, MemberAuthorityActivity.class);
			} else if (position == 1) {
				ActivityLauncher.openActivity(activity, StatusAttestationActivity.class);
			} else if (position == 2) {
				ActivityLauncher.openActivity(activity, SeniorMemberExpensesActivity.class);
			}
		} else if (activity.isOrdinaryMember == 1 && activity.isIdentificationMember == 0
				&& activity.isSeniorMember == 1) {
			// Flags 1/0/1: row 0 does nothing, and attestation moves to row 4.
			if (position == 1) {
				ActivityLauncher.openActivity(activity, MemberAuthorityActivity.class);
			}else if (position == 2) {
				ActivityLauncher.openActivity(activity, SeniorMemberExpensesActivity.class);
			} else if (position == 3) {
				// Example: remainingNumber 0 opens the group-buying offer screen with name set to
				// groupbuying. remainingNumber 2 lets the user pick group-purchase contacts
				// instead.
				extra.putString("name", "groupbuying");
				if (activity.remainingNumber == 0) {
					ActivityLauncher.startActivityWithBundle(activity, SeniorMemberSetmealGroupbuyingPreferentialActivity.class, false,extra);
				} else {
					activity.chooseGroupPurchaseContacts();
				}
			} else if (position == 4) {
				ActivityLauncher.openActivity(activity, StatusAttestationActivity.class);
			}
		} else if (activity.isOrdinaryMember == 1 && activity.isIdentificationMember == 1
				&& activity.isSeniorMember == 1) {
			// Flags 1/1/1 match the previous case, except that row 4 is not handled.
			if(position==1){
				ActivityLauncher.openActivity(activity, MemberAuthorityActivity.class);
			}
			else if (position == 2) {
				ActivityLauncher.openActivity(activity, SeniorMemberExpensesActivity.class);
			} else if (position == 3) {
				extra.putString("name", "groupbuying");
				if (activity.remainingNumber == 0) {
					ActivityLauncher.startActivityWithBundle(activity, SeniorMemberSetmealGroupbuyingPreferentialActivity.class, false,extra);
				} else {
					activity.chooseGroupPurchaseContacts();
				}
			}
		}
	}
}
