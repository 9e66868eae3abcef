/*
 * Handles taps in the zone's drop-down menu. The menu is always dismissed first. Positions 0 and 1
 * start the test screen with the flag set false or true, and position 2 starts the impression
 * screen. If the other user has blacklisted this one, a toast is shown instead.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.view.View;
import android.widget.AdapterView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.util.ToastUtil;

class PersonalZoneMenuClickListener implements AdapterView.OnItemClickListener {

    final PersonalZoneActivity activity;

    PersonalZoneMenuClickListener(PersonalZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.dropDownMenu.dismiss();

        // Blocked users tapping position 0 or 1 get the test message.
        if (activity.cannotSayHi && (position == 0 || position == 1)) {
            ToastUtil.showToast(R.string.cannot_test);
            return;
        }

        // Any other position while blocked gets the impression message, so no action ever starts
        // when blocked.
        if (activity.cannotSayHi) {
            ToastUtil.showToast(R.string.cannot_add_impression);
            return;
        }
        // Positions beyond 2 do nothing.
        switch (position) {
            case 0://性格测试
                TestActivity.start(activity, activity.targetUser, false, activity.isFriend);
                break;
            case 1://测一下
                TestActivity.start(activity, activity.targetUser, true, activity.isFriend);
                break;
            case 2://加个印象
                PersonalImpressionActivity.startFromUserItem(activity, activity.targetUser);
                break;
        }
    }
}
