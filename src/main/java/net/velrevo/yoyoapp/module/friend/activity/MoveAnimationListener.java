/*
 * When an animation ends, this listener hides the target MoveView and reports the stored position
 * to the activity's onIndexChanged.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.view.View;
import android.view.animation.Animation;

import net.velrevo.yoyoapp.ui.interest.MoveView;

class MoveAnimationListener implements Animation.AnimationListener {

    final InterestBaseActivity activity;
    private MoveView moveView;
    private int position;

    MoveAnimationListener(InterestBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Call this before the animation ends; otherwise no view is hidden and the reported index is
     * 0, the field's default value.
     */
    public void setAnimationTarget(MoveView moveView, int position) {
        this.moveView = moveView;
        this.position = position;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (moveView != null) {
            moveView.setVisibility(View.GONE);
        }
        activity.onIndexChanged(position);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}
