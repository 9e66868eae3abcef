package net.velrevo.yoyoapp.ui;

import android.view.View;

/**
 * Closes the drop-down menu on any click.
 */
class DropDownCloseClickListener
  implements View.OnClickListener
{
  final DropDownMenuView menu;

  DropDownCloseClickListener(DropDownMenuView paramAppMenuView)
  {
    this.menu = paramAppMenuView;
  }

  public void onClick(View paramView)
  {
    this.menu.dismiss();
  }
}
