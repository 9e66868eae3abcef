/*
 * Adapter observer for HorizontalListView. On change it sets dataChanged and clears dataRequested,
 * while invalidation calls resetState instead. Both paths clear the pressed child, then request a
 * redraw and a new layout.
 */
package net.velrevo.yoyoapp.ui;

import android.database.DataSetObserver;

class HorizontalListDataObserver
  extends DataSetObserver
{
  final HorizontalListView list;

  HorizontalListDataObserver(HorizontalListView list)
  {
    this.list = list;
  }

  public void onChanged()
  {
    this.list.dataChanged = true;
    this.list.dataRequested = false;
    this.list.clearPressedChild();
    this.list.invalidate();
    this.list.requestLayout();
  }

  public void onInvalidated()
  {
    this.list.dataRequested = false;
    this.list.clearPressedChild();
    this.list.resetState();
    this.list.invalidate();
    this.list.requestLayout();
  }
}
