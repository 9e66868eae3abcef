/*
 * On any item tap, hides mainFragment and shows subFragment of ShareContentToFriendActivity in a
 * single transaction. The tapped position is not used.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.view.View;
import android.widget.AdapterView;

class ShareTabClickListener implements AdapterView.OnItemClickListener {
    final ShareContentToFriendActivity activity;

    ShareTabClickListener(
            ShareContentToFriendActivity shareContentToFriendActivity) {
        activity = shareContentToFriendActivity;
    }

    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        android.support.v4.app.FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.hide(activity.mainFragment);
        transaction.show(activity.subFragment);
        transaction.commit();
    }
}
