/*
 * Starts a flip animation on the fragment's container, forward when show is true and back
 * otherwise, and records the new state in the fragment's flipped field. Each direction's animation
 * is built once through createFlipAnimation, cached on the fragment and reused on later runs.
 */
package net.velrevo.yoyoapp.module.friend.fragment;

import net.velrevo.yoyoapp.util.animation.FlipAnimation;

/**
 * 翻转动画
 */
final class ChatMainAnimator implements Runnable {

    private final boolean show;
    final ChatMainFragment chatMainFragment;

    public ChatMainAnimator(ChatMainFragment chatMainFragment, boolean show) {
        this.chatMainFragment = chatMainFragment;
        this.show = show;
    }

    @Override
    public void run() {
        // Drops any pending post of this same runnable, so a queued duplicate does not restart the
        // animation.
        chatMainFragment.container.removeCallbacks(this);
        chatMainFragment.flipped = this.show;
        FlipAnimation anim;
        if (this.show) {
            if (chatMainFragment.flipAnimation == null)
                chatMainFragment.flipAnimation = chatMainFragment.createFlipAnimation(this.show);
            anim = chatMainFragment.flipAnimation;
        } else {
            if (chatMainFragment.flipBackAnimation == null)
                chatMainFragment.flipBackAnimation = chatMainFragment.createFlipAnimation(this.show);
            anim = chatMainFragment.flipBackAnimation;
        }
        chatMainFragment.container.startAnimation(anim);
    }
}
