/*
 * Expandable list of circle categories in which each group has exactly one child, a four-column
 * grid of its subcategories. Group names and their child lists are kept in groupNames and in
 * childMap, which is keyed by name, and loadGroups rebuilds both. Each child bind hands the
 * group's list to the grid's adapter and sets the grid's height. A grid click comes back through
 * CircleGridClickListener to openCircle, which picks the screen from the mode and the positions.
 */
package net.velrevo.yoyoapp.module.circle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.circle.activity.FriendsJoinCirclesActivity2;
import net.velrevo.yoyoapp.module.circle.activity.InviteJoinPrivateCircleActivity;
import net.velrevo.yoyoapp.module.circle.activity.PrivateCircleActivity;
import net.velrevo.yoyoapp.module.circle.activity.PublicCircleActivity;
import net.velrevo.yoyoapp.module.circle.bean.CircleCategoryModel;
import net.velrevo.yoyoapp.module.circle.bean.CircleChildrenCategoryModel;
import net.velrevo.yoyoapp.module.circle.ui.GroupItemView;
import net.velrevo.yoyoapp.ui.MyGridView;
import net.velrevo.yoyoapp.util.ActivityLauncher;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.YoYoEnum;

public class CircleGroupAdapter extends CircleExpandableAdapter<CircleChildrenCategoryModel> {
	private int mode=0;

	public CircleGroupAdapter(Context context, List<CircleCategoryModel> categories,int mode) {
		super(context);
		this.mode=mode;
		loadGroups(categories);
	}
	
	void openCircle(int groupPosition,int childPosition){
		/*打开圈子*/
		if (mode==1) {
			// In mode 1 the first group holds fixed entries: child 0 opens the invite list, child
			// 1 opens friends' private circles, and any other child opens the private circle list.
			if (groupPosition==0) {
				  if (childPosition==0) {
					  ActivityLauncher.openActivity(context,InviteJoinPrivateCircleActivity.class);
				}else if (childPosition==1) {
					 FriendsJoinCirclesActivity2.start(context, "好友的私人圈", YoYoEnum.CircleType.PRIVATE.value);
				}else {
					ActivityLauncher.openActivity(context,PrivateCircleActivity.class);
				}
			}else {
				CircleChildrenCategoryModel circleChildrenCategoryModel=childMap.get(groupNames.get(groupPosition)).get(childPosition);
				// A cell with an empty name opens nothing. The page title joins the group and
				// child names with a slash, for example "Sports/Running".
				if (!TextUtils.isEmpty(circleChildrenCategoryModel.name)) {
					PublicCircleActivity.start(context, circleChildrenCategoryModel.id, groupNames.get(groupPosition)+"/"+circleChildrenCategoryModel.name, mode);
				}
			}
		}else {
			CircleChildrenCategoryModel circleChildrenCategoryModel=childMap.get(groupNames.get(groupPosition)).get(childPosition);
			if (!TextUtils.isEmpty(circleChildrenCategoryModel.name)) {
				PublicCircleActivity.start(context, circleChildrenCategoryModel.id, groupNames.get(groupPosition)+"/"+circleChildrenCategoryModel.name, mode);
			}
		}
	}
	
	private void bindGrid(int groupPosition, int childPosition,MyGridView grid){
		List<CircleChildrenCategoryModel> childrenCategoryModels = childMap.get(groupNames.get(groupPosition));
		// The height is the cell size times the child count, divided by four; for example,
		// 260-pixel cells and 8 children give 520, which is two full rows.
		grid.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (((CircleCategoryAdapter)grid.getAdapter()).getItemSize()*childrenCategoryModels.size())/4));
		((CircleCategoryAdapter)grid.getAdapter()).setCategories(childrenCategoryModels,groupPosition);
	}
	
	public void loadGroups(List<CircleCategoryModel> categories){
		// The first call creates both containers, and later calls clear and refill them in place.
		if (groupNames==null) {
			groupNames=new ArrayList<String>();
			childMap=new HashMap<String, List<CircleChildrenCategoryModel>>();
		}else {
			groupNames.clear();
			childMap.clear();
		}
		int size=categories.size();
		for (int i = 0; i < size; i++) {
			groupNames.add(categories.get(i).name);
			// Groups with the same name share one map entry, and the later list replaces the
			// earlier one.
			childMap.put(categories.get(i).name, categories.get(i).getChildrenCategory());
		}
	}
	
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		MyGridView grid;
		if (convertView != null) {
			grid = (MyGridView) convertView;
		} else {
			grid=new MyGridView(context);
			grid.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            grid.setSelector(context.getResources().getDrawable(R.drawable.list_item_square_click_reflection_xml));
            grid.setNumColumns(4);
            grid.setDrawSelectorOnTop(true);
            // Grid setup runs only for a new view; a recycled grid keeps its adapter, whose mode
            // bindGrid resets.
            grid.setAdapter(new CircleCategoryAdapter(context, groupPosition));
            grid.setPadding(DisplayUtils.dpToPx(15.0F),0, DisplayUtils.dpToPx(15.0F),0);
		}
		((BaseListAdapter<?>)grid.getAdapter()).setOnCircleManageClickInterface(new CircleGridClickListener(this));
		bindGrid(groupPosition, childPosition, grid);
		return grid;
	}
	
	@Override
	public int getChildrenCount(int groupPosition) {
		// Each group has a single child row, and that grid holds all of its subcategories.
		return 1;
	}
	
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupItemView itemView=(GroupItemView)super.getGroupView(groupPosition, isExpanded, convertView, parent);
		itemView.setMargins(DisplayUtils.dpToPx(15.0F),DisplayUtils.dpToPx(15.0F));
		itemView.setCatalogTextColor(R.color.cl_99);
		return itemView;
	}

}
