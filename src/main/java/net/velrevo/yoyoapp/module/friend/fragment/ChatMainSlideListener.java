/*
 * Switches the chat main fragment once a slide passes its midpoint.
 */
package net.velrevo.yoyoapp.module.friend.fragment;

import net.velrevo.yoyoapp.util.anim.SlideProgressListener;

class ChatMainSlideListener implements SlideProgressListener {

    ChatMainSlideListener(ChatMainFragment chatMainFragment, boolean isExpanded) {
        this.fragment = chatMainFragment;
        this.isExpanded = isExpanded;
    }

    public void onSlideProgress(float progress) {
        // Fires on every progress value above 0.5, so switchFragment may run several times in one
        // slide with the same isExpanded.
        if (progress > 0.5F)
            fragment.switchFragment(isExpanded);
    }

    final ChatMainFragment fragment;
    private final boolean isExpanded;
}
