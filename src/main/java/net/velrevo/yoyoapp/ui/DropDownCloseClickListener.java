/*
 * Click handler that forwards every click to dismiss on the DropDownMenuView it was built with.
 */
package net.velrevo.yoyoapp.ui;

import android.view.View;

class DropDownCloseClickListener
  implements View.OnClickListener
{
  final DropDownMenuView menu;

  DropDownCloseClickListener(DropDownMenuView menu)
  {
    this.menu = menu;
  }

  public void onClick(View v)
  {
    this.menu.dismiss();
  }
}
