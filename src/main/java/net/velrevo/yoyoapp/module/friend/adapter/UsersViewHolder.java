/*
 * Caches the delete button, portrait and name views of one member cell in ChatSettingUsersAdapter.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class UsersViewHolder {
    public ImageView deleteButton;
    public ImageView portrait;
    public TextView name;
}
