/*
 * Removes a tapped interest from SecondClassInterestActivity's selected list and spreads that
 * change. Every SecondClassFragment filters by the interest's name, the activity drops it by id,
 * the adapter is refreshed, and the count and empty state are updated.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import java.util.Iterator;

import net.velrevo.yoyoapp.module.friend.been.InterestItem;
import net.velrevo.yoyoapp.module.friend.fragment.SecondClassFragment;

class SelectedInterestClickListener implements AdapterView.OnItemClickListener {
    final SecondClassInterestActivity activity;

    SelectedInterestClickListener(SecondClassInterestActivity secondClassInterestActivity) {
        activity = secondClassInterestActivity;
    }

    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        activity.interestChanged = true;
        // remove(position) both returns and deletes the item, so the adapter must be notified
        // afterwards.
        InterestItem interestItem = (InterestItem) activity.interestItems.remove(position);
        if (activity.fragments != null && interestItem != null) {
            for (Iterator iterator = activity.fragments.iterator(); iterator.hasNext();) {
                Fragment fragment = (Fragment) iterator.next();
                ((SecondClassFragment) fragment).filterInterests(interestItem.getName());
            }

        }
        activity.removeInterest(interestItem.getId());
        activity.adapter.notifyDataSetChanged();
        // interestCount is maintained by hand, dropping by one for each removal before
        // updateEmptyState runs.
        activity.interestCount = -1 + activity.interestCount;
        activity.updateEmptyState();
    }

}
