/*
 * Opens the task screen for a tapped attestation row, but only while that row's flag is 0. Rows 0
 * to 5 lead to finding friends, play circles, friends' private circles, inviting through a third
 * party, personal interests and impressions. Any other position does nothing.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.view.View;
import android.widget.AdapterView;

import net.velrevo.yoyoapp.module.circle.activity.FriendsJoinCirclesActivity2;
import net.velrevo.yoyoapp.module.circle.activity.PlayCircleActivity;
import net.velrevo.yoyoapp.module.friend.activity.FindFriendActivity;
import net.velrevo.yoyoapp.module.friend.activity.ImpressionActivity;
import net.velrevo.yoyoapp.module.friend.activity.PersonalInterestActivity;
import net.velrevo.yoyoapp.util.ActivityLauncher;
import net.velrevo.yoyoapp.util.YoYoEnum;
import net.velrevo.yoyoapp.util.share.ThridPartChooseActivity;

class StatusAttestationItemClickListener implements AdapterView.OnItemClickListener {

	final StatusAttestationActivity activity;

	StatusAttestationItemClickListener(StatusAttestationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {

		switch (position) {
		case 0:
			// flags is read with the row position as its key, and a non-zero value makes the row
			// do nothing; for example, flags.get(1) equal to 1 keeps the play-circle screen from
			// opening.
			if (activity.flags.get(0) == 0) {
				ActivityLauncher.openActivity(activity, FindFriendActivity.class);
			}
			break;

		case 1:
			if (activity.flags.get(1) == 0) {
				ActivityLauncher.openActivity(activity, PlayCircleActivity.class);
			}
			break;

		case 2:
			if (activity.flags.get(2) == 0) {
				// The private-circle list opens through its own start method, with a fixed title
				// and the PRIVATE circle type value.
				FriendsJoinCirclesActivity2.start(activity.getContext(),"好友的私人圈",YoYoEnum.CircleType.PRIVATE.value);
			}
			break;

		case 3:
			if (activity.flags.get(3) == 0) {
				ThridPartChooseActivity.startInvite(activity.getContext());
			}
			break;

		case 4:
			if (activity.flags.get(4) == 0) {
				ActivityLauncher.openActivity(activity, PersonalInterestActivity.class);
			}
			break;

		case 5:
			if (activity.flags.get(5) == 0) {
				ActivityLauncher.openActivity(activity, ImpressionActivity.class);
			}
			break;

		default:
			break;
		}

	}

}
