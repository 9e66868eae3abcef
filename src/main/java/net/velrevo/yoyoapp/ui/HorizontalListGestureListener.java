package net.velrevo.yoyoapp.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Maps gestures to list actions; child indexes are offset by firstPosition to get adapter
 * positions.
 */
class HorizontalListGestureListener extends GestureDetector.SimpleOnGestureListener
{
  HorizontalListGestureListener(HorizontalListView paramHorizontalListView)
  {
    this.list = paramHorizontalListView;
  }

  public boolean onDown(MotionEvent paramMotionEvent)
  {
    return this.list.handleDown(paramMotionEvent);
  }

  public boolean onFling(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2)
  {
    return this.list.handleFling(paramMotionEvent1, paramMotionEvent2, paramFloat1, paramFloat2);
  }

  public void onLongPress(MotionEvent paramMotionEvent)
  {
    this.list.clearPressedChild();
    int i = this.list.getChildIndex((int) paramMotionEvent.getX(), (int) paramMotionEvent.getY());
    View localView;
    AdapterView.OnItemLongClickListener localOnItemLongClickListener;
    int k;
    // Negative index means no child is under the touch; blockTouchAction suppresses item actions.
    if ((i >= 0) && (!this.list.blockTouchAction))
    {
      localView = this.list.getChildAt(i);
      localOnItemLongClickListener = this.list.getOnItemLongClickListener();
      if (localOnItemLongClickListener != null)
      {
        k = this.list.firstPosition;
        int m = i + k;
        // Haptic feedback only when the listener reports it handled the long press.
        if (localOnItemLongClickListener.onItemLongClick(list, localView, m, list.adapter.getItemId(m)))
          this.list.performHapticFeedback(0);
      }
    }
  }

  public boolean onScroll(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2)
  {
    this.list.setTouching(true);
    this.list.setScrollState(HorizontalListView.OnScrollStateChangedListener.ScrollState.SCROLL_STATE_TOUCH_SCROLL);
    this.list.clearPressedChild();
    HorizontalListView localHorizontalListView = this.list;
    // nextX accumulates the scroll distance; the layout pass consumes it.
    localHorizontalListView.nextX += (int)paramFloat1;
    this.list.handleScrollDelta(Math.round(paramFloat1));
    this.list.requestLayout();
    return true;
  }

  public boolean onSingleTapConfirmed(MotionEvent paramMotionEvent)
  {
    this.list.clearPressedChild();
    AdapterView.OnItemClickListener localOnItemClickListener = this.list.getOnItemClickListener();
    int i = this.list.getChildIndex((int) paramMotionEvent.getX(), (int) paramMotionEvent.getY());
    int k;
    if ((i >= 0) && (!this.list.blockTouchAction) )
    {
      View localView = this.list.getChildAt(i);
      k = i + this.list.firstPosition;
      if (localOnItemClickListener != null)
      {
        localOnItemClickListener.onItemClick(this.list, localView, k, this.list.adapter.getItemId(k));
        return true;
      }
    }
    // A tap that hits no item, or has no item listener, falls back to the list-wide click
    // listener.
    if ((this.list.clickListener != null) && (!this.list.blockTouchAction))
      this.list.clickListener.onClick(this.list);
    return false;
  }

  final HorizontalListView list;
}
