/*
 * Touch listener that feeds each raw event into the list's gestureDetector and returns whether the
 * detector consumed it.
 */
package net.velrevo.yoyoapp.ui;

import android.view.MotionEvent;
import android.view.View;

class HorizontalListTouchListener
  implements View.OnTouchListener
{
  HorizontalListTouchListener(HorizontalListView list)
  {
    this.list = list;
  }

  public boolean onTouch(View v, MotionEvent event)
  {
    return this.list.gestureDetector.onTouchEvent(event);
  }

  final HorizontalListView list;
}
