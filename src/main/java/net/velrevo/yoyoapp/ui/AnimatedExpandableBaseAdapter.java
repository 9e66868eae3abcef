package net.velrevo.yoyoapp.ui;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * Base adapter that should be used in tandem with AnimatedExpandableListView.
 * <p/>
 * Works the same way as a BaseExpandableAdapter. However has extra methods to support group
 * expand/collapse animations
 */
public abstract class AnimatedExpandableBaseAdapter extends
		BaseExpandableListAdapter {

	/**
	 * State is keyed by group position, not by group, so inserting or removing groups shifts it
	 * onto other groups.
	 */
	private SparseArray<GroupInfo> groupStates = new SparseArray<GroupInfo>();
	private AnimatedExpandableListView expandableListView;

	/** Sets the listView that this adapter is attached to. */
	void setListView(AnimatedExpandableListView listView) {
		expandableListView = listView;
	}

	/**
	 * Should be called when group is clicked.
	 */
	void animateExpand(int groupPosition, int startChild) {
		// Only the state is marked here; the list must be refreshed for the container view to be
		// requested.
		GroupInfo groupInfo = getGroupState(groupPosition);
		groupInfo.animating = true;
		groupInfo.startChild = startChild;
		groupInfo.expanding = true;
	}

	// 获取 group 状态
	private GroupInfo getGroupState(int groupPosition) {
		// State is created on first lookup, so every getter call adds an entry for that position.
		GroupInfo groupInfo = groupStates.get(groupPosition);
		if (groupInfo == null) {
			groupInfo = new GroupInfo();
			groupStates.put(groupPosition, groupInfo);
		}
		return groupInfo;
	}

	/**
	 * Should be called when group is clicked.
	 */
	void animateCollapse(int groupPosition, int startChild) {
		GroupInfo groupInfo = getGroupState(groupPosition);
		groupInfo.animating = true;
		groupInfo.startChild = startChild;
		groupInfo.expanding = false;
	}

	/**
	 * Should be called when a group animation is completed.
	 */
	void finishGroupAnimation(int groupPosition) {
		GroupInfo groupInfo = getGroupState(groupPosition);
		groupInfo.animating = false;
	}

	/** Should return the number above "0" that will be used for the child view type. */
	public int getExtraViewTypeCount() {
		// This must exceed the largest value getChildViewType returns, e.g. types 0 and 1 need a
		// count of 2.
		return 1;
	}

	/**
	 * Should return the actual group's children count
	 */
	public abstract int getRealChildrenCount(int groupPosition);

	/**
	 * Should return the actual child view. E.g. same as what you should return in BaseExpandableListAdapter#getChildView(...)
	 */
	public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

	/**
	 * Should return the actual child type. E.g. same as what you should return in BaseExpandableListAdapter#getChildType(...)
	 */
	public int getChildViewType(int groupPosition, int childPosition) {
		return 0;
	}

	/** Resets the height cache for the specified group. */
	public void resetGroupHeight(int forGroupPosition) {
		GroupInfo groupInfo = getGroupState(forGroupPosition);
		// -1 marks the height as unmeasured, so the next collapse measures it again.
		groupInfo.cachedHeight = -1;
	}

	//----------------------------------- BaseExpandableListAdapter methods -----------------------------------

	@Override
	public final int getChildType(int groupPosition, int childPosition) {
		GroupInfo groupInfo = getGroupState(groupPosition);
		if (groupInfo.animating) {
			// 0 is a special hard-coded value for view type animation container.
			// The adapter has to return 0 when a child is animating.
			return 0;
		}
		// Real types are shifted up by one because type 0 is reserved for the animation container,
		// e.g. real type 1 is reported as 2.
		return getChildViewType(groupPosition, childPosition) + 1;
	}

	@Override
	public final int getChildTypeCount() {
		// One extra type is added for the animation container.
		return getExtraViewTypeCount() + 1;
	}

	@Override
	public final View getChildView(int groupPosition, int childPosition, boolean isLastChild,
	                               View convertView, ViewGroup parent) {
		GroupInfo groupInfo = getGroupState(groupPosition);
		if (groupInfo.animating) {
			// If a group is animating, the number of children has been artificially increased.
			// We have to check if the child view being requested is a fake one.
			if (!(convertView instanceof ChildContainerView)) {
				// not an animation container
				convertView = new ChildContainerView(parent.getContext());
				// The container starts at zero height; ExpandAnimation sets its height each frame.
				convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
			}

			// Rows before startChild stay real rows. From startChild on, one container draws the
			// rest of the group.
			if (childPosition >= groupInfo.startChild) {
				// no need to check childPosition > startChild since
				// fake views always appended in order e.g. (2nd, 3rd, 4th, etc.).
				// The convertView is a fake view. We have to fill it
				// with as many child views as we can (i.e. fill the current ListView's height)
				// as long as enough children from the group is present.
				ExpandableListView listView = (ExpandableListView) parent;
				ChildContainerView containerView = (ChildContainerView) convertView;
				// The container is reused, so old children are dropped before it is refilled.
				containerView.clearChildren();
				// Add all children from the startChild position up until its full height fills the current ListView height
				containerView.setDivider(listView.getDivider(), parent.getMeasuredWidth(), listView.getDividerHeight());
				int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
				// important! don't limit the height, else the child views
				// won't be able to appropriately lay out themselves.
				int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
				int totalHeight = 0;
				int lvHeight = parent.getHeight();
				int realChildrenCount = getRealChildrenCount(groupPosition);
				/* Add child views until their total height fills the ListView (i.e. exceeds its height, or the end) */
				for (int i = groupInfo.startChild; i < realChildrenCount; ++i) {
					View childView = getRealChildView(groupPosition, i, i == realChildrenCount - 1, null, parent);
					childView.measure(widthSpec, heightSpec);
					totalHeight += childView.getMeasuredHeight();
					if (totalHeight >= lvHeight) {
						containerView.addChild(childView);
						// Calculate the average height to infer the results,
						// since all children views won't fit into the ListView
						totalHeight += (totalHeight / (i + 1)) * (realChildrenCount - i - 1);
						break;
					} else {
						containerView.addChild(childView);
					}
				}

				Object holderTag = containerView.getTag();
				// The tag is 0 when idle, 1 while expanding and 2 while collapsing. It stops a
				// repeated getChildView call from restarting the same animation.
				int childViewState = holderTag == null ? 0 : (int) holderTag;

				/* Handle expanding animations and collapsing ones */

				if (groupInfo.expanding && childViewState != 1) {
					/* Initiate expand animation */
					ExpandAnimation expandAni = new ExpandAnimation(containerView, 0, totalHeight, groupInfo);
					expandAni.setDuration(expandableListView.getAnimationDuration());
					expandAni.setAnimationListener(new ExpandAnimationListener(this, groupPosition,
							containerView));
					containerView.startAnimation(expandAni);
					containerView.setTag(1);
				} else if (!groupInfo.expanding && childViewState != 2) {
					/* Initiate collapse animation */
					if (groupInfo.cachedHeight == -1) {
						groupInfo.cachedHeight = totalHeight;
					}

					ExpandAnimation expandAni = new ExpandAnimation(containerView, groupInfo.cachedHeight, 0, groupInfo);
					expandAni.setDuration(expandableListView.getAnimationDuration());
					expandAni.setAnimationListener(
							new CollapseAnimationListener(this, groupPosition,
									listView, groupInfo,
									containerView));
					containerView.startAnimation(expandAni);
					containerView.setTag(2);
				}
			} else {
				// During animation, rows before startChild get zero height.
				convertView.getLayoutParams().height = 0;
			}
			return convertView;
		}
		return getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
	}

	@Override
	public final int getChildrenCount(int groupPosition) {
		GroupInfo groupInfo = getGroupState(groupPosition);
		if (groupInfo.animating) {
			// return only as many children that was animating and then the fake view (+1)
			// 用一个空的view代替
			return groupInfo.startChild + 1;
		}
		return getRealChildrenCount(groupPosition);
	}

}
