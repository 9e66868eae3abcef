package net.velrevo.yoyoapp.ui;

import android.view.View;

/**
 * Item tags must hold an Integer position, or the cast fails.
 */
class DropDownItemClickListener implements View.OnClickListener
{
  final DropDownMenuView menu;

  DropDownItemClickListener(DropDownMenuView menu)
  {
    this.menu = menu;
  }

  public void onClick(View v)
  {
	  int position = ((Integer)v.getTag()).intValue();
    // Fires only when both the menu and the item are visible and a listener is set.
    if ((menu.menuLayout.getVisibility() == View.VISIBLE) && (v.getVisibility() == View.VISIBLE) && (menu.onItemClickListener != null))
      menu.onItemClickListener.onItemClick(null, v, position, v.getId());
  }
}
