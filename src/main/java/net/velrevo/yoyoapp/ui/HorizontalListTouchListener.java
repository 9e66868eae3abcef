package net.velrevo.yoyoapp.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Sends every touch to the list's gesture detector.
 */
class HorizontalListTouchListener
  implements View.OnTouchListener
{
  HorizontalListTouchListener(HorizontalListView paramHorizontalListView)
  {
    this.list = paramHorizontalListView;
  }

  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    return this.list.gestureDetector.onTouchEvent(paramMotionEvent);
  }

  final HorizontalListView list;
}
