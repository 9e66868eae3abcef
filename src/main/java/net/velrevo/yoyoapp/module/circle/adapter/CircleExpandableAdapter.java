package net.velrevo.yoyoapp.module.circle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.module.circle.ui.GroupItemView;

/**
 * Base of the grouped (expandable) list adapters: the group names and, per name, the list of
 * its children. Subclasses keep them under the names they use (groups/childMap, groupKeys/groupMap,
 * groupNames/childMap, groups/children, groups/childrenMap, groupKeys/groupData); the base
 * counts and looks up through whichever pair holds data. Group rows are GroupItemViews showing the
 * group name; subclasses build the child rows.
 */
public abstract class CircleExpandableAdapter<T> extends BaseExpandableListAdapter {
	public Context context;
	public Context baseContext;
	public List<String> groups;
	public List<String> groupKeys;
	public List<String> groupNames;
	public Map<String, List<T>> childMap;
	public Map<String, List<T>> children;
	public Map<String, List<T>> childrenMap;
	public Map<String, List<T>> groupMap;
	public Map<String, List<T>> groupData;
	/** The whole item list last given by setData/setItems. */
	public List<T> list = new ArrayList<T>();
	protected int circleType;
	protected CircleManageClickListener circleManageClickListener;
	public ExpandableListView.OnChildClickListener onChildClickListener;

	public CircleExpandableAdapter(Context context) {
		this.context = context;
		this.baseContext = context;
		this.groups = new ArrayList<String>();
		this.children = new HashMap<String, List<T>>();
	}

	public CircleExpandableAdapter(Context context, List<String> groups, Map<String, List<T>> children) {
		this(context);
		this.groups = groups;
		this.childMap = children;
	}

	/** The group names in use: the first non-empty of groups, groupKeys, groupNames. */
	public List<String> getGroupKeys() {
		for (List<String> keys : new List[] { groups, groupKeys, groupNames }) {
			if (keys != null && !keys.isEmpty()) {
				return keys;
			}
		}
		return groups != null ? groups : new ArrayList<String>();
	}

	private Map<String, List<T>> childLists() {
		for (Map<String, List<T>> map : new Map[] { childMap, children, childrenMap, groupMap, groupData }) {
			if (map != null && !map.isEmpty()) {
				return map;
			}
		}
		return new HashMap<String, List<T>>();
	}

	/** The group names, as the sections of the list. */
	public List<String> getSections() {
		return getGroupKeys();
	}

	/** The children of a group; an empty list when the group has none or is not (yet) in the list. */
	public List<T> getChildren(int groupPosition) {
		List<T> items = groupPosition < getGroupCount() ? childLists().get(getGroupKeys().get(groupPosition)) : null;
		return items != null ? items : new ArrayList<T>();
	}

	@Override
	public int getGroupCount() {
		return getGroupKeys().size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return getChildren(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return getChildren(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getChildren(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/** A GroupItemView (reused when given) showing the group's name. */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupItemView view = convertView instanceof GroupItemView ? (GroupItemView) convertView
				: new GroupItemView(context);
		view.setCatalogText(String.valueOf(getGroupKeys().get(groupPosition)));
		return view;
	}

	@Override
	public abstract View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent);

	/** Keeps the whole item list and hands it to onListLoaded, where subclasses regroup it. */
	public void setData(List<T> items) {
		this.list = items != null ? items : new ArrayList<T>();
		onListLoaded(this.list);
	}

	public void onListLoaded(List<T> items) {
	}

	public void setItems(List<T> items) {
		setData(items);
	}

	public int getGroupSize() {
		return getGroupCount();
	}

	public int getMemberCount() {
		return getTotalCount();
	}

	/** Number of children over all groups. */
	public int getTotalCount() {
		int count = 0;
		for (int i = 0; i < getGroupCount(); i++) {
			count += getChildrenCount(i);
		}
		return count;
	}

	/** Sets a row's height, keeping its other layout parameters. */
	public void setItemHeight(View view, int height) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params == null) {
			view.setLayoutParams(new android.widget.AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, height));
		} else {
			params.height = height;
			view.setLayoutParams(params);
		}
	}

	public void setCircleType(int type) {
		this.circleType = type;
	}

	public int getCircleType() {
		return circleType;
	}

	public void setOnChildClickListener(ExpandableListView.OnChildClickListener listener) {
		this.onChildClickListener = listener;
	}

	public void setOnCircleManageClickInterface(CircleManageClickListener listener) {
		this.circleManageClickListener = listener;
	}
}
