/*
 * Toggles category groups on tap. Tapping an open group collapses it, and tapping a closed group
 * expands it and collapses the group recorded in activity.selectedGroup. Each path sets the
 * isSelected flag that the adapter reads to choose its icon, and the list is scrolled with the
 * same duration as the animation.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.os.Build;
import android.view.View;
import android.widget.ExpandableListView;

class CircleCategoryGroupClickListener implements ExpandableListView.OnGroupClickListener {

  final CircleCategoryActivity activity;

  CircleCategoryGroupClickListener(CircleCategoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onGroupClick(ExpandableListView elvView, View ownerView, int groupPosition, long id) {
    if (activity.listView.isGroupExpanded(groupPosition)) {
      activity.categories.get(groupPosition).isSelected = 0;
      activity.listView.collapseGroupAnimated(groupPosition);
      // This scroll call with a duration needs API level 11, so older devices skip the scroll and
      // only get the collapse.
      if (Build.VERSION.SDK_INT >= 11) {
        // selectedGroup still holds the previous tap at this point, because it is only assigned at
        // the end of the method.
        activity.listView.smoothScrollToPositionFromTop(activity.selectedGroup, 0, activity.listView.getAnimationDuration());
      }
    } else {
      activity.categories.get(groupPosition).isSelected = 1;
      activity.listView.expandGroupAnimated(groupPosition);
      // only one group stays expanded at a time
      if (activity.selectedGroup > -1 && activity.selectedGroup != groupPosition) {
        activity.categories.get(activity.selectedGroup).isSelected = 0;
        activity.listView.collapseGroupAnimated(activity.selectedGroup);
      }
      if (Build.VERSION.SDK_INT >= 11) {
        activity.listView.smoothScrollToPositionFromTop(groupPosition, 0, activity.listView.getAnimationDuration());
      }
    }
    activity.selectedGroup = groupPosition;
    // Returning true stops the list's own expand handling, so only the animated calls above change
    // the groups.
    return true;
  }
}
