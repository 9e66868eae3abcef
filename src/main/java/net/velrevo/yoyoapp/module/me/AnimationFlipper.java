/*
 * Drives a repeating animation cycle for MeMainFragment. Each run restarts the animations of four
 * fragment views and alternates the header light view between an in and an out animation. It then
 * reposts itself on the fragment's handler five seconds later, so a single post keeps it looping.
 */
package net.velrevo.yoyoapp.module.me;

import android.view.animation.Animation;

import net.velrevo.yoyoapp.ui.interest.InterestAnimations;

class AnimationFlipper implements Runnable {
    final MeMainFragment fragment;
    /**
     * This starts false, so the first run plays the out animation and the second run plays the in
     * animation.
     */
    private boolean showFirst;
    private Animation inAnimation;
    private Animation outAnimation;

    AnimationFlipper(MeMainFragment fragment) {
        this.fragment = fragment;
        inAnimation = InterestAnimations.createInAnimation();
        outAnimation = InterestAnimations.createOutAnimation();
    }

    @Override
    public void run() {
        fragment.restartAnimation(fragment.luoxuanjiangIcon);
        fragment.restartAnimation(fragment.animImageA);
        fragment.restartAnimation(fragment.animImageB);
        fragment.restartAnimation(fragment.animImageC);
        if (showFirst) {
            fragment.headerLightView.startAnimation(inAnimation);
        } else {
            fragment.headerLightView.startAnimation(outAnimation);
        }
        showFirst = !showFirst;
        fragment.handler.postDelayed(this, 5000L);
    }
}
