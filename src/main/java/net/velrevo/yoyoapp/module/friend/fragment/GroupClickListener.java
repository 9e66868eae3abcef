/*
 * Consumes every group click in the organization picker's expandable list by returning true, so
 * ExpandableListView never expands or collapses a group on a tap.
 */
package net.velrevo.yoyoapp.module.friend.fragment;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    final ChooseOrganizationFragment organizationFragment;

    GroupClickListener(ChooseOrganizationFragment chooseOrganizationFragment) {
        organizationFragment = chooseOrganizationFragment;
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
        return true;
    }
}
