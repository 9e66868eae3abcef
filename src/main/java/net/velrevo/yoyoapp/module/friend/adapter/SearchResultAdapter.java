/*
 * User list adapter for search results. When built with showAlias set, it binds each row's user
 * name and shows the user's alias as the level text.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.ui.UserItemView;

public class SearchResultAdapter extends UserListAdapter {
    private boolean showAlias;

    public SearchResultAdapter() {
        this(false);
    }

    /** The key searched for; without one (a cancelled search) no results are shown. */
    public void setSearchKey(String key) {
        // A non-null key leaves the current users unchanged.
        if (key == null) {
            setUsers(null);
        }
    }

    public SearchResultAdapter(boolean showAlias) {
        this.showAlias = showAlias;
    }

    @Override
    public void bindExtraView(UserItemView itemView, UserItem user, int current) {
        if (this.showAlias) {
            itemView.bindUserName(user.getUsername());
            itemView.setLevelText(user.getAlias());
        }

    }
}
