/*
 * Reacts to the interest-changed broadcast by updating the test screen of the TestActivity it was
 * built with. With at least three interests, the hint is hidden, relationStatus resets to 0 and
 * the button offers the test, unless the viewed user has no birthday, in which case a
 * gender-specific hint reappears. Fewer or no interests leave the button asking the user to add
 * interests.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.util.BroadcastActions;

class ActionReceiver extends BroadcastReceiver {
    final TestActivity activity;

    ActionReceiver(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (BroadcastActions.getNotifyInterentChanged().equals(action)) {
            // The list is read from an extra keyed by the action string itself, so the sender must
            // use that key; a missing extra gives null and takes the add-interest branch.
            ArrayList interests = (ArrayList) intent.getSerializableExtra(BroadcastActions.getNotifyInterentChanged());
            if (interests != null && interests.size() >= 3) {
                this.activity.hintText.setVisibility(View.GONE);
                this.activity.relationStatus = 0;
                this.activity.actionButton.setText("开始测试");
                if (TextUtils.isEmpty(this.activity.userItem.getBirthday())) {
                    // Gender 0 picks the feminine pronoun and any other value the masculine one,
                    // filling the placeholder of the not-birthday string.
                    this.activity.hintText.setText(String.format(this.activity.getString(R.string.other_not_birthday), new Object[]{this.activity.userItem.getGender() == 0 ? "她" : "他"}));
                    this.activity.hintText.setVisibility(View.VISIBLE);
                    this.activity.actionButton.setText("好友测试");
                }
            } else {
                this.activity.actionButton.setText(this.activity.getString(R.string.add_interest));
            }

        }
    }
}
