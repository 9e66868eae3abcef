package net.velrevo.yoyoapp.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the menu layout when the animation ends, but only if hideOnEnd is false.
 */
class DropDownAnimationListener
  implements Animation.AnimationListener
{
  final DropDownMenuView menu;
  private boolean hideOnEnd;

  public DropDownAnimationListener(DropDownMenuView menu, boolean hideOnEnd)
  {
    this.menu = menu;
    this.hideOnEnd = hideOnEnd;
  }

  public void onAnimationEnd(Animation animation)
  {
    // The flag works inverted: false means hide.
    if (!this.hideOnEnd)
      this.menu.menuLayout.setVisibility(View.GONE);
  }

  public void onAnimationRepeat(Animation animation)
  {
  }

  public void onAnimationStart(Animation animation)
  {
  }
}
