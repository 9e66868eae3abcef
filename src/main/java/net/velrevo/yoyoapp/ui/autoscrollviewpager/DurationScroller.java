/*
 * Scroller that scales every scroll it starts by durationFactor; the product is truncated to an
 * int, so 250 ms at factor 1.0 stays 250.
 */
package net.velrevo.yoyoapp.ui.autoscrollviewpager;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScroller
extends Scroller {
    private double durationFactor = 1.0;

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, (int)((double)duration * this.durationFactor));
    }
}
