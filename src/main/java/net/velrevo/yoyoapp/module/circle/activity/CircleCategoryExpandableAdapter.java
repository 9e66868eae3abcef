/*
 * Feeds CircleCategoryActivity's categories list to an animated expandable list, with each
 * category as a group and its getChildrenCategory entries as children. The adapter keeps no data
 * of its own, so every count and row is read from activity.categories when it is asked for.
 * CircleCategoryListHandler fills that list before it sets this adapter. Group rows show a count
 * and an add or delete icon depending on each group's isSelected flag, which
 * CircleCategoryGroupClickListener changes when it expands or collapses a group.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.circle.bean.CircleChildrenCategoryModel;
import net.velrevo.yoyoapp.ui.AnimatedExpandableBaseAdapter;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.MultimediaUtil;

public class CircleCategoryExpandableAdapter extends AnimatedExpandableBaseAdapter {

  final CircleCategoryActivity activity;

  public CircleCategoryExpandableAdapter(CircleCategoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public int getRealChildrenCount(int groupPosition) {
    return activity.categories.get(groupPosition).getChildrenCategory().size();
  }

  @Override
  public Object getChild(int groupPosition, int childPosition) {
    return activity.categories.get(groupPosition).getChildrenCategory().get(childPosition);
  }

  @Override
  public long getChildId(int groupPosition, int childPosition) {
    // Child ids are plain positions, so an id is unique only within its own group.
    return childPosition;
  }

  @Override
  public View getRealChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
      ViewGroup parent) {

    convertView = LayoutInflater.from(activity).inflate(R.layout.item_circle_category_child_yoyo, null);

    TextView textview = (TextView) convertView.findViewById(R.id.textview);
    TextView textview2 = (TextView) convertView.findViewById(R.id.textview2);
    ImageView imageview = (ImageView) convertView.findViewById(R.id.image_view);

    CircleChildrenCategoryModel model = activity.categories.get(groupPosition).getChildrenCategory().get(childPosition);

    textview.setText(model.name);
    // When circleCount is 0, the count text keeps whatever the layout gives it. Otherwise a count
    // of 12 becomes an open bracket, a tab, 12, a tab, a close bracket and a final tab.
    if (model.circleCount != 0) {
      textview2.setText("(" + "\t" + model.circleCount + "\t" + ")" + "\t");
    }
    textview2.setVisibility(View.VISIBLE);
    // Only a first child whose iconUrl is "-1" gets the bundled default image. Every other child
    // loads its iconUrl with the loading placeholder, including a "-1" at any later position.
    if (childPosition == 0 && "-1".equals(model.iconUrl)) {
      imageview.setImageDrawable(activity.getResources().getDrawable(R.drawable.paihangbang_default));
    } else {
      MultimediaUtil.loadBigImage(model.iconUrl, imageview, R.drawable.fenleiloading);
    }

    // the last child's divider spans further to the left
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) convertView.findViewById(R.id.line_view)
        .getLayoutParams();
    // Example: with four children, child 3 is the last and gets the a_20 margin, while children 0
    // to 2 get a_110.
    if (childPosition == activity.categories.get(groupPosition).getChildrenCategory().size() - 1) {
      params.leftMargin = (int) activity.getResources().getDimension(R.dimen.a_20);
    } else {
      params.leftMargin = (int) activity.getResources().getDimension(R.dimen.a_110);
    }

    return convertView;

  }

  @Override
  public boolean isChildSelectable(int groupPosition, int childPosition) {
    return true;
  }

  @Override
  public boolean hasStableIds() {
    return true;
  }

  @Override
  public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

    convertView = LayoutInflater.from(activity).inflate(R.layout.item_circle_category_group_yoyo, null);
    // Group rows have a fixed height of 60 dp, converted to pixels. They use AbsListView layout
    // params because the row sits inside a list view.
    AbsListView.LayoutParams param = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        DisplayUtils.dpToPx(60.0F));
    convertView.setLayoutParams(param);

    param.height = DisplayUtils.dpToPx(60.0F);

    TextView textView = (TextView) convertView.findViewById(R.id.textview);
    textView.setText(activity.categories.get(groupPosition).name);

    TextView textView2 = (TextView) convertView.findViewById(R.id.textview2);
    ImageView imageview = (ImageView) convertView.findViewById(R.id.imageview);

    // isSelected 0 marks a collapsed group, which shows the count and the add icon. Any other
    // value, set to 1 when the group expands, hides the count and shows the delete icon.
    if (activity.categories.get(groupPosition).isSelected == 0) {
      textView2.setVisibility(View.VISIBLE);
      if (activity.categories.get(groupPosition).circleCount != 0) {
        textView2.setText("(" + "\t" + activity.categories.get(groupPosition).circleCount + "\t" + ")" + "\t");
      }
      imageview.setImageResource(R.drawable.quanzipaihang_add);
    } else {
      textView2.setVisibility(View.GONE);
      imageview.setImageResource(R.drawable.quanzipaihang_del);
    }

    return convertView;
  }

  @Override
  public long getGroupId(int groupPosition) {
    return groupPosition;
  }

  @Override
  public int getGroupCount() {
    // Counts the activity's list directly, so it is 0 until the categories have been loaded.
    return activity.categories.size();
  }

  @Override
  public Object getGroup(int groupPosition) {
    return activity.categories.get(groupPosition);
  }
}
