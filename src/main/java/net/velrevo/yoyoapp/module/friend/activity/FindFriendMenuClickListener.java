/*
 * Maps taps on the find-friend menu to destinations by row position: 0 is online people, 1 is add
 * by traversing, 2 is local contacts, 3 is impressions and 4 is the third-party invite. Any other
 * position does nothing, so reordering the menu rows means changing these cases to match.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.velrevo.yoyoapp.util.share.ThridPartChooseActivity;

class FindFriendMenuClickListener implements AdapterView.OnItemClickListener {
	final FindFriendActivity activity;

	FindFriendMenuClickListener(FindFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (position) {
		case 0: {
			this.activity.startActivity(new Intent(this.activity.getContext(),
					OnlinePeopleActivity.class));
			break;
		}

		case 1: {
			this.activity.startActivity(new Intent(this.activity.getContext(),
					AddFriendByTraversingActivity.class));
			break;
		}

		case 2: {
			this.activity.openLocalContacts();
			break;
		}

		case 3: {
			this.activity.startActivity(new Intent(this.activity.getContext(),
					ImpressionActivity.class));
			break;
		}

		case 4: {
			ThridPartChooseActivity.startInvite(this.activity);
			break;
		}
		}
	}
}
