/*
 * Opens PersonalZoneActivity for the member bound to a cell, using the adapter's context. A new
 * instance is made on every bind, so recycled cells open the right user.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import android.view.View;

import net.velrevo.yoyoapp.module.friend.activity.PersonalZoneActivity;
import net.velrevo.yoyoapp.module.friend.been.UserItem;

class UserClickListener implements View.OnClickListener {
    private final UserItem user;
    final ChatSettingUsersAdapter adapter;

    UserClickListener(ChatSettingUsersAdapter adapter, UserItem user) {
        this.adapter = adapter;
        this.user = user;
    }

    public void onClick(View view) {
        PersonalZoneActivity.start(this.adapter.context, this.user);
    }
}
