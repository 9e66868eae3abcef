/*
 * Keeps the header's progress bar visibility in step with its two slide animations: the bar turns
 * visible when the show animation starts and turns GONE only when the hide animation ends, so it
 * stays visible while sliding out.
 */
package net.velrevo.yoyoapp.ui.extensilelistView;

import android.view.View;
import android.view.animation.Animation;

class HeaderAnimationListener implements Animation.AnimationListener {
    final HeaderLayout layout;

    HeaderAnimationListener(HeaderLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Compared by identity, so only the layout's own hideAnimation instance hides the bar.
        if (animation == this.layout.hideAnimation) {
            this.layout.progressBar.setVisibility(View.GONE);
        }

    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (animation == this.layout.showAnimation) {
            this.layout.progressBar.setVisibility(View.VISIBLE);
        }

    }
}
