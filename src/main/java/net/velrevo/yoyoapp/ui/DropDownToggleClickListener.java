/*
 * Click handler that passes the negation of the menu's showing field to setShowing, so each click
 * switches a shown menu to hidden and back.
 */
package net.velrevo.yoyoapp.ui;

import android.view.View;

class DropDownToggleClickListener
  implements View.OnClickListener
{
  final DropDownMenuView menu;

  DropDownToggleClickListener(DropDownMenuView menu)
  {
    this.menu = menu;
  }

  public void onClick(View v)
  {
    this.menu.setShowing(this.menu.showing ? false : true);
  }
}
