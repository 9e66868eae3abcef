/*
 * Maps progress t to 1 + (t-1)^5: 0 gives 0, 0.5 gives 0.96875, and 1 gives 1.
 */
package net.velrevo.yoyoapp.ui;

import android.view.animation.Interpolator;

public class EaseOutQuintInterpolator implements Interpolator
{
  public float getInterpolation(float input)
  {
    // 5 ->Math.pow(var-1,5) 
    return (float)(1.0D + Math.pow(input - 1.0D, 5.0D));
  }
}
