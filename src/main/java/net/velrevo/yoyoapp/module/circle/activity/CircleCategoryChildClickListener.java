/*
 * Handles a tap on a category child row. It reads the child model from the activity's categories
 * list at the tapped group and child index, then passes both the index and the model to the
 * activity.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.view.View;
import android.widget.ExpandableListView;

import net.velrevo.yoyoapp.module.circle.bean.CircleChildrenCategoryModel;

class CircleCategoryChildClickListener implements ExpandableListView.OnChildClickListener {

  final CircleCategoryActivity activity;

  CircleCategoryChildClickListener(CircleCategoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
    CircleChildrenCategoryModel child = activity.categories.get(groupPosition).getChildrenCategory()
        .get(childPosition);
    activity.onChildSelected(childPosition, child);
    // Returning true tells ExpandableListView the click is consumed, so no default child handling
    // follows.
    return true;
  }
}
