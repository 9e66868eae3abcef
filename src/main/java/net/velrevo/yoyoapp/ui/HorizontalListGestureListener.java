/*
 * Turns detected gestures into HorizontalListView state. Down and fling go straight to the list's
 * handlers, and scroll adds the drag distance to nextX and requests layout. Taps and long presses
 * find the touched child and report its adapter position to the item listeners. Each callback that
 * reaches a child first clears the pressed child, and blockTouchAction suppresses item and list
 * click dispatch.
 */
package net.velrevo.yoyoapp.ui;

import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

class HorizontalListGestureListener extends GestureDetector.SimpleOnGestureListener
{
  HorizontalListGestureListener(HorizontalListView list)
  {
    this.list = list;
  }

  public boolean onDown(MotionEvent event)
  {
    return this.list.handleDown(event);
  }

  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
  {
    return this.list.handleFling(e1, e2, velocityX, velocityY);
  }

  public void onLongPress(MotionEvent event)
  {
    this.list.clearPressedChild();
    int childIndex = this.list.getChildIndex((int) event.getX(), (int) event.getY());
    View child;
    AdapterView.OnItemLongClickListener itemLongClickListener;
    int firstPosition;
    // A long press that hits no child, or that comes while blockTouchAction is set, does nothing.
    if ((childIndex >= 0) && (!this.list.blockTouchAction))
    {
      child = this.list.getChildAt(childIndex);
      itemLongClickListener = this.list.getOnItemLongClickListener();
      if (itemLongClickListener != null)
      {
        firstPosition = this.list.firstPosition;
        // The adapter position is the child index plus firstPosition: child 2 with firstPosition
        // 10 reports position 12.
        int position = childIndex + firstPosition;
        if (itemLongClickListener.onItemLongClick(list, child, position, list.adapter.getItemId(position)))
          this.list.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
      }
    }
  }

  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
  {
    this.list.setTouching(true);
    this.list.setScrollState(HorizontalListView.OnScrollStateChangedListener.ScrollState.SCROLL_STATE_TOUCH_SCROLL);
    this.list.clearPressedChild();
    // nextX gets the truncated distance while handleScrollDelta gets the rounded one, so a
    // distance of 2.7 adds 2 here but passes 3.
    this.list.nextX += (int)distanceX;
    this.list.handleScrollDelta(Math.round(distanceX));
    this.list.requestLayout();
    return true;
  }

  public boolean onSingleTapConfirmed(MotionEvent event)
  {
    this.list.clearPressedChild();
    AdapterView.OnItemClickListener itemClickListener = this.list.getOnItemClickListener();
    int childIndex = this.list.getChildIndex((int) event.getX(), (int) event.getY());
    int position;
    if ((childIndex >= 0) && (!this.list.blockTouchAction) )
    {
      View child = this.list.getChildAt(childIndex);
      position = childIndex + this.list.firstPosition;
      if (itemClickListener != null)
      {
        itemClickListener.onItemClick(this.list, child, position, this.list.adapter.getItemId(position));
        // Returns true only when an item listener took the tap; a tap on a child with no item
        // listener falls through to the list-wide listener below.
        return true;
      }
    }
    // Also reached for taps that hit no child. The list itself is passed as the clicked view, and
    // the method still returns false.
    if ((this.list.clickListener != null) && (!this.list.blockTouchAction))
      this.list.clickListener.onClick(this.list);
    return false;
  }

  final HorizontalListView list;
}
