/*
 * Runnable whose only work is requesting a new layout pass of its HorizontalListView.
 */
package net.velrevo.yoyoapp.ui;

class HorizontalListLayoutRunnable
  implements Runnable
{
  final HorizontalListView list;

  HorizontalListLayoutRunnable(HorizontalListView list)
  {
    this.list = list;
  }

  public void run()
  {
    this.list.requestLayout();
  }
}
