package net.velrevo.yoyoapp.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the menu layout when the animation ends, but only if it was a closing one (show false).
 */
class DropDownAnimationListener
  implements Animation.AnimationListener
{
  final DropDownMenuView menu;
  private boolean show;

  public DropDownAnimationListener(DropDownMenuView menu, boolean show)
  {
    this.menu = menu;
    this.show = show;
  }

  public void onAnimationEnd(Animation animation)
  {
    if (!this.show)
      this.menu.menuLayout.setVisibility(View.GONE);
  }

  public void onAnimationRepeat(Animation animation)
  {
  }

  public void onAnimationStart(Animation animation)
  {
  }
}
