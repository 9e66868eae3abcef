/*
 * Opens the page behind a tapped row of the contact fragment's second list and ignores taps coming
 * from any other list. One Intent is kept and reused across taps; each tap sets its target class
 * and, for rows 0 and 1, a contactType extra.
 */
package net.velrevo.yoyoapp.module.friend.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import net.velrevo.yoyoapp.module.friend.activity.ChatRoomListActivity;
import net.velrevo.yoyoapp.module.friend.activity.OnlinePeopleActivity;

class ContactListListener implements AdapterView.OnItemClickListener {

    public ContactListListener(ContactFragment contactFragment, View view) {
        this.fragment = contactFragment;
        tabView = view;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // tabView is compared by reference with fragment.listView2.
        if (tabView == fragment.listView2) {
            if (intent == null)
                intent = new Intent();
            Bundle bundle = intent.getExtras();
            if (bundle != null)
                bundle.clear();
            // Row 0 sends Followers and row 1 sends Fans to OnlinePeopleActivity; row 2 opens
            // ChatRoomListActivity with no extra set here.
            switch (position) {
                case 0:
                    intent.setClass(fragment.getActivity(), OnlinePeopleActivity.class);
                    intent.putExtra("contactType",
                            net.velrevo.yoyoapp.util.YoYoEnum.ContactType.Followers);
                    break;
                case 1:
                    intent.setClass(fragment.getActivity(), OnlinePeopleActivity.class);
                    intent.putExtra("contactType",
                            net.velrevo.yoyoapp.util.YoYoEnum.ContactType.Fans);
                    // Opening the fans page also resets the fans badge, passing the current
                    // fansCount and 0.
                    fragment.updateFansBadge(fragment.fansCount, 0);
                    break;
                case 2:
                    intent.setClass(fragment.getActivity(), ChatRoomListActivity.class);
                    break;
            }
            fragment.startActivity(intent);
        }
    }

    final ContactFragment fragment;
    private View tabView;
    private Intent intent;
}
