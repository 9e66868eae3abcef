package net.velrevo.yoyoapp.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

public class AnimatedExpandableListView extends ExpandableListView {

  /**
   * TAG is built from the adapter class's name, not from this view's class.
   */
  private static final String TAG = AnimatedExpandableBaseAdapter.class.getSimpleName();
  private AnimatedExpandableBaseAdapter adapter;

  public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public AnimatedExpandableListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AnimatedExpandableListView(Context context) {
    super(context);
  }

  
  /**
   * Returns the animation duration of group expand in milliseconds
   */
  public int getAnimationDuration() {
    return 300;
  }

  
  
/**
 * Needs setAdapter to have run first, since this reads the adapter field. On API 14 and above, the
 * last group uses the platform's own animated expand instead of the adapter's animation.
 */
@SuppressLint("NewApi") public boolean expandGroupAnimated(int groupPos){
    int groupFlatPos = -1;
    boolean lastItem =(groupPos==(adapter.getGroupCount()-1))?true:false;
    
    if(lastItem && Build.VERSION.SDK_INT >= 14) return expandGroup(groupPos,true);    
   
      groupFlatPos = getFlatListPosition(getPackedPositionForGroup(groupPos));
  
      if(groupFlatPos != -1){
               
         // This is the group row's index among the attached child views, counted from the first
         // visible row.
         int child = groupFlatPos - getFirstVisiblePosition();  
         if(child<getChildCount()){
            // A group row that reaches the list's bottom edge takes the stepped path. Every other
            // case starts the adapter animation from child 0.
            if((getChildAt(child).getBottom() >= getBottom())
                ){

                  adapter.resetGroupHeight(groupPos);
                  return expandGroup(groupPos);
            }
          }          
      }      
      adapter.animateExpand(groupPos,0);
      return expandGroup(groupPos);
  }

  
  
  /**
   * Collapse group at given position with animation
   * 
   * @param groupPos group position
   */
  public boolean collapseGroupAnimated(int groupPos) {
    int groupFlatPos = -1;

    groupFlatPos = getFlatListPosition(getPackedPositionForGroup(groupPos));

    if (groupFlatPos != -1) {
      int child = groupFlatPos - getFirstVisiblePosition();
      if (child >= 0 && child < getChildCount()) {
        if ((getChildAt(child).getBottom() >= getBottom())) {
          // Group item is at the end of the list, no need for animation first
          return collapseGroup(groupPos);
        }
      } else {
        // Group is not visible right now, just collapse it
        return collapseGroup(groupPos);
      }
    }

    // Get the flat position of the current first visible element.
    int firstVisibleFlatItem = getFirstVisiblePosition();
    long currentExpandablePosition = getExpandableListPosition(firstVisibleFlatItem);
    int currentChildPosition = getPackedPositionChild(currentExpandablePosition);
    int currentGroupPosition = getPackedPositionGroup(currentExpandablePosition);

    // By default the collapse animation starts from the group's first child.
    int groupToMove = 0;
    // If the first visible item is a child of the group being collapsed,
    // start from that child's position.
    if (currentChildPosition != -1 && currentGroupPosition == groupPos) {
      groupToMove = currentChildPosition;
    }

    // Start a new animation
    adapter.animateCollapse(groupPos, groupToMove);
    // Triggers a redraw so the adapter can begin drawing the collapse.
    adapter.notifyDataSetChanged();

    return isGroupExpanded(groupPos);
  }

  
  @Override
  public void setAdapter(ExpandableListAdapter adapter) {
    super.setAdapter(adapter);

    // Any adapter that does not extend AnimatedExpandableBaseAdapter is rejected with
    // ClassCastException.
    if (adapter instanceof AnimatedExpandableBaseAdapter == false) {
      throw new ClassCastException(adapter.toString() + " must implement AnimatedExpandableListAdapter");
    }
    
    this.adapter =  (AnimatedExpandableBaseAdapter) adapter;
    // Gives the adapter a reference back to this list.
    this.adapter.setListView(this);
  }
}
