package net.velrevo.yoyoapp.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.util.DeviceUtils;
import net.velrevo.yoyoapp.util.DisplayUtils;

/**
 * A non-scrolling list. Every adapter row is built at once and added as a child of this vertical
 * LinearLayout, with optional groups and dividers.
 */
public class ListViewWithoutScroll extends LinearLayout{

	Adapter adapter = null;

	private AdapterView.OnItemClickListener itemClickListener = null ; 
	/**
	 * dividerHeight is for separators between items (addSeparator). separatorHeight is for the
	 * top, footer and between-group dividers (addDivider).
	 */
	private int dividerHeight = DeviceUtils.halfPixel;
	private Drawable dividerDrawable = null;
	private int separatorHeight = dividerHeightDefault;
	private boolean dividerMarginsEnabled = true;
	private int dividerLeftMargin = dividerMarginDefault;
	private int dividerRightMargin = 0;
	private boolean clickReflection = true;
	private List<View> recycledViews = new ArrayList<View>();
	private boolean recycleViews = true;
	private boolean showFooter;
	private boolean showTopDivider;
	private boolean showBottomDivider;
	private DataSetObserver observer ; 
	private Integer[] groupSizes;
	private int groupSpacing;
	private int groupBackgroundRes;
	private boolean roundedCorners;
	private static int dividerMarginDefault = DisplayUtils.dpToPx(40.0F);
	private static final int dividerHeightDefault = DisplayUtils.dpToPx(0.8f); 

	public ListViewWithoutScroll(Context context, AttributeSet attrs){
		super(context, attrs);
		initView(); 
	}
	
	private void initView(){ 
		dividerDrawable = getResources().getDrawable(R.drawable.divider_line_xml); 
		setOrientation(VERTICAL); 
	}
	
	public ListViewWithoutScroll(Context context){
		super(context);
		initView();
	}
	
	/**
	 * A null parent adds the divider straight to this list.
	 */
	private void addDivider(ViewGroup parent){ 
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, separatorHeight);
		View view = new View(getContext());
        view.setBackgroundResource(R.drawable.divider_line_xml);
        if(parent == null){
        	addView(view,params);
        }else{
        	parent.addView(view, params);
        }
	}
	
	void dispatchItemClick(AdapterView<?> adapterview, View view,
			int position, long id) {
		if( itemClickListener != null ){
			itemClickListener.onItemClick(adapterview, view, position, id); 
		}
	}
	
	/**
	 * The position is fixed when the row is built. The adapter view passed on is always null and
	 * the id always 0.
	 */
	class ListItemClickListener implements OnClickListener {
		
		private int position;
		public ListItemClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			dispatchItemClick(null, v, position, 0);
		}

	}

	class ListItemLongClickListener implements OnLongClickListener {
		
		private int position;

		public ListItemLongClickListener(int position) {
			this.position = position;
		}

		@Override
		public boolean onLongClick(View v) {
			if (longClickListener != null) {
				longClickListener.onItemLongClick(null, v, position, 0); 
			}
			// Always consumes the long press, even with no listener, so no click follows it.
			return true;
		}

	}
	
	/**
	 * Any data change or invalidation rebuilds every row.
	 */
	class ListDataObserver extends DataSetObserver{
		
		@Override
		public void onChanged() {
			refreshViews();
		}

		@Override
		public void onInvalidated() {
			refreshViews(); 
		}
		
	}
	
	private void addSeparator(LinearLayout layout){ 
		View view = new View(getContext());
		// Without a drawable the separator is still added and takes up its height, just with no
		// background.
		if(dividerDrawable != null){
			view.setBackgroundDrawable(dividerDrawable);
		}
		LinearLayout.LayoutParams params = 
				new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, dividerHeight);
		if(dividerMarginsEnabled){
			params.setMargins(dividerLeftMargin, 0, dividerRightMargin, 0);
		}
		layout.addView(view, params);
	}
	
	/**
	 * Rows are tagged with position + 20 in refreshViews, so the id must be set before this runs.
	 */
	private void addItemToGroup(LinearLayout layout, View view , int size, int index, int group){
		// the view id carries the item's position in the whole list
		int position = view.getId() - 20;
		// register click and long-click listeners
		view.setOnClickListener( new ListItemClickListener(position));
		view.setOnLongClickListener(new ListItemLongClickListener(position)) ; 
		if (arrowVisible && view instanceof LinearLayout && view.findViewWithTag(ARROW_TAG) == null) {
			// the arrow goes to the row's right end, behind a spacer that takes the free width
			((LinearLayout) view).addView(new View(getContext()), new LinearLayout.LayoutParams(0, 1, 1.0f));
			ImageView arrow = new ImageView(getContext());
			arrow.setTag(ARROW_TAG);
			arrow.setImageResource(R.drawable.rukou);
			((LinearLayout) view).addView(arrow);
		}
		if (itemSpacing > 0 && index > 0) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			params.topMargin = itemSpacing;
			layout.addView(view, params);
		} else {
			layout.addView(view);
		}
		// The last item gets a separator only in the last group, or when showBottomDivider is set.
		if (index != (size - 1)) { // not the last item, so add a separator after it
			addSeparator(layout);
		} else if (index == (size - 1) && groupSizes  != null && groupSizes.length - 1 == group) {
			// last item of the last group
			addSeparator(layout);
		} else if (index == (size - 1) && showBottomDivider) {
			// show the bottom divider
			addSeparator(layout);
		}
		if (clickReflection) {
			// With rounded corners, the first, last, middle and single rows get different
			// backgrounds. clickHighlight is only checked when corners are off.
			if (roundedCorners) {
				if (index == 0 && size > 1) { // set background for top of group with corners
					view.setBackgroundResource(R.drawable.list_item_topcorners_click_reflection_xml);
				} else if (index == (size - 1) && size > 1) { // set background for bottom of group with corners
					view.setBackgroundResource(R.drawable.list_item_bottomcorners_click_reflection_xml);
				} else if (index > 0 && index < (size - 1) && size > 1) { // set background for middle items of groups
					view.setBackgroundResource(R.drawable.list_item_square_click_reflection_xml);
				} else { // set background for a single item, all corners
					view.setBackgroundResource(R.drawable.list_item_allcorners_click_reflection_xml);
				}
			} else if (clickHighlight) {
				view.setBackgroundResource(R.drawable.list_item_square_click_reflection_xml);
			}
		}
	}
	
	/**
	 * Only called when groupSizes is set, and line 775 relies on that. Groups after the first get
	 * groupSpacing as a top margin. Without a group background, a divider follows every group
	 * except the last.
	 */
	private void addGroup(List<View> groupItemsViews, int group) {
		// create a group container layout
		if (groupItemsViews == null) {
			return;
		}
		LinearLayout groupLayoutContainer = new LinearLayout(getContext());
		groupLayoutContainer.setId(group + 10);
		groupLayoutContainer.setOrientation(LinearLayout.VERTICAL);
		int size= groupItemsViews.size();
		for (int i = 0; i < size; i++) { // iterate all items in the group
			View view = groupItemsViews.get(i);
			addItemToGroup(groupLayoutContainer, view, size, i, group); 
		} 
		LinearLayout.LayoutParams groupLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		if (groupSpacing != 0 && group > 0) {
			groupLayoutParams.setMargins(0, groupSpacing, 0, 0);
		}
		if (groupBackgroundRes != 0) {
			groupLayoutContainer.setBackgroundResource(groupBackgroundRes);
		} 
		addView(groupLayoutContainer, groupLayoutParams);
		if (groupBackgroundRes == 0 && group < (groupSizes.length - 1)) {
			addDivider(groupLayoutContainer);
		}
	}
	
	final void refreshViews(){
		// With no adapter it returns before removing anything, so the current children stay.
		if( adapter == null){
			return; 
		}
		removeAllViews(); 
		int count = adapter.getCount(); 
		// An empty adapter leaves the list with no children: no top divider and no footer.
		if(count == 0 ){
			return ; 
		}
		if(showTopDivider){
			addDivider(null);
		}
		List<View> groupItemsViews = null; 
		if(groupSizes != null){
			groupItemsViews = new ArrayList<View>(); 
		}
		for( int i = 0 ; i < count ; i ++ ){
			View convertView=null;
			// Old views are reused only in ungrouped mode. The view stored at index i is handed
			// back for position i.
			if (groupItemsViews == null) {
				convertView = getRecycledView(i);
			}
			View view = adapter.getView(i, convertView, this);
			// A new view is kept for later refreshes only when no reused view was passed in.
			if (convertView == null && recycleViews == true && groupItemsViews == null) {
				recycledViews.add(view);
			} 
			view.setId(i + 20); // set id to match position.
			if (itemHeight > 0) {
				view.setMinimumHeight(itemHeight);
			}
			if (iconSize > 0 && view instanceof ViewGroup && ((ViewGroup) view).getChildAt(0) instanceof ImageView) {
				// the row's leading icon is its first child
				ViewGroup.LayoutParams iconParams = ((ViewGroup) view).getChildAt(0).getLayoutParams();
				iconParams.width = iconSize;
				iconParams.height = iconSize;
			}
			
			if (groupItemsViews != null) {
				groupItemsViews.add(view);
			} else {
				addItemToGroup(this, view, count, i, 0);
			}
		}
		
		if(groupItemsViews != null && groupItemsViews.size() != 0 ){
			int startPos = 0 ; 
			// Sizes are used in order and sizes of 0 or less are skipped. For example, sizes {2,
			// 0, 3} with 5 items give group 0 for rows 0 to 1 and group 2 for rows 2 to 4. Rows
			// past the sum of the sizes are not shown. If the sum is larger than the item count,
			// subList throws.
			for( int k =0 ; k < groupSizes.length; k++ ){
				int groupSize = groupSizes[k]; 
				if(groupSize <= 0 ){
					continue;
				}
				int endPos = startPos + groupSize;
				List<View> sections = groupItemsViews.subList(startPos, endPos);
				addGroup(sections, k);
				startPos = endPos; 
			}
		} 
		
		if(showFooter){
			addDivider(null);
		}
	}
	
	/**
	 * These setters do not rebuild the list. They take effect at the next refreshViews, which only
	 * setAdapter, setGroups or a data change trigger.
	 */
	public void setSeparatorHeight(int seperatorHeight) {
		this.separatorHeight = seperatorHeight;
	}
	
	public void setItemDividerDrawable(Drawable divider){
		this.dividerDrawable = divider;
	}

	/**
	 * Unregisters from the old adapter before switching, so only the current adapter's changes
	 * trigger a rebuild; the old adapter's kept rows are dropped, none is handed to the new one.
	 */
	public void setAdapter( Adapter adapter ){
		if( this.adapter != null ){
			this.adapter.unregisterDataSetObserver(observer);
		}
		
		
		this.adapter= adapter; 
		recycledViews.clear();
		if( this.adapter != null ){
			observer = new ListDataObserver() ; 
			this.adapter.registerDataSetObserver(observer);
		}
		refreshViews(); 
	}
	
	private View getRecycledView(int position){
		if(recycledViews.size() > position){
			return recycledViews.get(position);
		}
		return null;
	}
	
	public void setRecycleViews(final boolean recycle){
		this.recycleViews = recycle;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener; 
	}
	
	/**
	 * Unlike setGroups, this does not rebuild the list.
	 */
	public void setGroupSizes(final Integer[] groupSizes) {
		this.groupSizes = groupSizes;
	}
	
	public void setGroups(final Integer[] groupSizes, final int groupSpacing,
			final int groupBackgroundResourceId) {
		setGroups(groupSizes, groupSpacing, groupBackgroundResourceId, false);
	}
	
	public void setGroups(final Integer[] groupSizes, final int groupSpacing,
			final int groupBackgroundResourceId, final boolean roundedCorners) {
		this.groupSizes = groupSizes;
		this.groupSpacing = groupSpacing;
		this.groupBackgroundRes = groupBackgroundResourceId;
		this.roundedCorners = roundedCorners;
		refreshViews();
	}

	AdapterView.OnItemLongClickListener longClickListener;

	public void setDividerLeftMargin(final int dividerLeftMargin) {
		this.dividerLeftMargin = dividerLeftMargin;
	}
	
	public void setDividerMarginsEnabled(final boolean shouldMarginsBeEnabled) {
		this.dividerMarginsEnabled = shouldMarginsBeEnabled;
	}
	
	public void setDividerRightMargin(final int dividerRightMargin) {
		this.dividerRightMargin = dividerRightMargin;
	}
	
	public void setClickReflection(final boolean clickReflection) {
		this.clickReflection = clickReflection;
	}
	
	public void setDividerHeight(final int dividerHeight) {
		this.dividerHeight = dividerHeight;
	}
	
	public void setShowFooter(final boolean showFooter){
		this.showFooter = showFooter;
	}
	
	public View getItemView(int position){
		// Returns null when no row with that position is currently shown.
		return findViewById(position + 20);
	}
	
	public void setShowBottomDivider(final boolean showBottomDivider) {
		this.showBottomDivider = showBottomDivider;
	}

	public void setShowTopDivider(final boolean showTopDivider) {
		this.showTopDivider = showTopDivider;
	}
	
	public boolean clickHighlight = true;


	private int itemHeight;

	// ---- the same settings under the names callers use ----

	/** The least height of each row, in pixels; takes effect at the next rebuild. */
	public void setItemHeight(int height) { itemHeight = height; }
	/** false: rows show no pressed highlight; their clicks still reach the listener. */
	public void setItemClickable(boolean clickable) { clickHighlight = clickable; }
	public void setRoundCorner(boolean rounded) { roundedCorners = rounded; }
	/** Separators between rows shown (true) or left out. */
	public void setShowDivider(boolean show) { setDividerHeight(show ? DeviceUtils.halfPixel : 0); }
	/** Space below the last row, in pixels. */
	public void setBottomPadding(int bottom) { setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), bottom); }
	/** Marks the list as paged: its owner loads further pages into the adapter. */
	public boolean loadMoreEnabled;
	public void setLoadMoreEnabled(boolean enabled) { loadMoreEnabled = enabled; }

	private static final String ARROW_TAG = "list_row_arrow";
	private boolean arrowVisible;
	private int itemSpacing;
	private int topSpace;

	/** Rows (horizontal LinearLayouts) get an arrow at their right end; takes effect at the next rebuild. */
	public void setArrowVisible(boolean visible) { arrowVisible = visible; }
	/** Gap between rows of a group, in pixels; takes effect at the next rebuild. */
	public void setItemSpacing(int spacing) { itemSpacing = spacing; }
	/** Space above the first row, in pixels. */
	public void setTopSpace(int space) { topSpace = space; setTopSpaceVisible(true); }
	public void setTopSpaceVisible(boolean show) { setPadding(getPaddingLeft(), show ? topSpace : 0, getPaddingRight(), getPaddingBottom()); }
	/** false: no sections, the rows form one list until setGroupSizes or setGroups sets them again. */
	public void setShowHeader(boolean show) { if (!show) setGroupSizes(null); }
	/** 0: rows keep their own background, no pressed highlight; otherwise the highlight. Rebuilds the rows. */
	public void setItemBackgroundMode(int mode) {
		setClickReflection(mode != 0);
		recycledViews.clear();
		refreshViews();
	}

	private int iconSize;

	/** Width and height of each row's leading icon (its first child, when an ImageView), in pixels; takes effect at the next rebuild. */
	public void setIconSize(int size) { iconSize = size; }
	/** The rows never scroll inside the list; false also turns off its scroll bar and over-scroll glow. */
	public void setScrollable(boolean scrollable) {
		setVerticalScrollBarEnabled(scrollable);
		setOverScrollMode(scrollable ? OVER_SCROLL_IF_CONTENT_SCROLLS : OVER_SCROLL_NEVER);
	}
}
