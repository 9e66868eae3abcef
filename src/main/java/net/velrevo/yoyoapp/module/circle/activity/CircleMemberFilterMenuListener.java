/*
 * Applies a choice from the member filter menu to the member list activity. Each pick resets the
 * mode and list, then writes a title suffix, filterMode, filterValue and filterType together, and
 * starts a load. The Nearby pick instead waits for a location fix through LocationFilterListener,
 * which loads once coordinates arrive. After the switch, the search view and the two list
 * containers are shown or hidden by filterMode, and the menu is closed.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.view.View;

import net.velrevo.yoyoapp.module.common.LocationHelper;
import net.velrevo.yoyoapp.ui.bottom_menu.BottomMenuItem;
import net.velrevo.yoyoapp.ui.bottom_menu.OnMenuItemClickListener;
import net.velrevo.yoyoapp.util.YoYoEnum.MemberFilterBroswerType;

class CircleMemberFilterMenuListener
    implements OnMenuItemClickListener
{

    final CircleMemberListActivity activity;

    CircleMemberFilterMenuListener(CircleMemberListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onMenuItemClick(View view, int position, int page, BottomMenuItem menuItem)
    {
    	activity.setDefaultMode();
    	activity.resetList();
        // filterMode codes set below: 0 All, 1 Girl, 2 Men, 3 FindFriend, 4 Nearby, 5 City; the
        // visibility checks after the switch depend on 3 and 4. A type with no case leaves the
        // filter fields unchanged and starts no load.
        switch (menuItem.getMemberFilterType())
        {
        case City:
            // Each suffixed title is built from the activity's title field rather than from the
            // heading currently shown.
            activity.setTitle((new StringBuilder(String.valueOf(activity.title))).append(" · 同城").toString());
            activity.filterMode = 5;
            activity.filterValue = MemberFilterBroswerType.City.value;
            activity.filterType = MemberFilterBroswerType.City;
            activity.loadMembers();
            break;

        case All:
            activity.setTitle(activity.title);
            activity.filterMode = 0;
            activity.filterValue = MemberFilterBroswerType.All.value - 5;
            activity.filterType = MemberFilterBroswerType.All;
            activity.loadMembers();
            break;

        case Girl:
        	activity.setTitle((new StringBuilder(String.valueOf(activity.title))).append(" · 美女").toString());
        	activity.filterMode = 1;
            activity.filterValue = MemberFilterBroswerType.Girl.value + 1;
            activity.filterType = MemberFilterBroswerType.Girl;
            activity.loadMembers();
            break;

        case Men:
            activity.setTitle((new StringBuilder(String.valueOf(activity.title))).append(" · 帅哥").toString());
            activity.filterMode = 2;
            activity.filterValue = MemberFilterBroswerType.Men.value + 1;
            activity.filterType = MemberFilterBroswerType.Men;
            activity.loadMembers();
            break;

        case FindFriend:
            activity.setTitle((new StringBuilder(String.valueOf(activity.title))).append(" · 好友").toString());
            activity.filterMode = 3;
            activity.filterValue = MemberFilterBroswerType.FindFriend.value;
            activity.filterType = MemberFilterBroswerType.FindFriend;
            activity.loadMembers();
            break;

        case Nearby:
            // Nearby also sets the current page to 1 and does not call loadMembers here. The
            // location callback loads only after longitude and latitude are stored.
            activity.setNearbyMode();
            activity.setCurrentPage(1);
            activity.setTitle((new StringBuilder(String.valueOf(activity.title))).append(" · 附近的人").toString());
            activity.filterMode = 4;
            activity.filterValue = MemberFilterBroswerType.Nearby.value;
            activity.filterType = MemberFilterBroswerType.Nearby;
            // The LocationHelper is kept in loadingDialog, and its callback reaches the activity
            // back through this listener's activity field.
            activity.loadingDialog = new LocationHelper(activity, new LocationFilterListener(this));
            break;
        }
        activity.updateViews();
        // FindFriend (3) and Nearby (4) hide the search list view; every other mode shows it.
        if (activity.filterMode == 3 || activity.filterMode == 4)
        {
            activity.searchListView.setVisibility(View.GONE);
        } else
        {
            activity.searchListView.setVisibility(View.VISIBLE);
        }
        // Only FindFriend uses the expandable, grouped container; every other mode uses the flat
        // list container.
        if (activity.filterMode == 3)
        {
            activity.expandableListContainer.setVisibility(View.VISIBLE);
            activity.getListContainer().setVisibility(View.GONE);
        } else
        {
            activity.expandableListContainer.setVisibility(View.GONE);
            activity.getListContainer().setVisibility(View.VISIBLE);
        }
        activity.filterMenu.dismiss();
    }
}
