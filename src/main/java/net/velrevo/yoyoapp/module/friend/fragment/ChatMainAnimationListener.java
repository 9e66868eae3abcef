/*
 * Reacts only to the end of the chat main animation, where it sets the main tab bar's visibility
 * from the fragment's flipped state.
 */
package net.velrevo.yoyoapp.module.friend.fragment;

import android.view.View;
import android.view.animation.Animation;

import net.velrevo.yoyoapp.module.MainActivity;

/**
 * 文件说明: 聊天主界面动画的监听器，动画结束时更新主界面标签栏的显示
 */
class ChatMainAnimationListener implements Animation.AnimationListener {

    ChatMainAnimationListener(ChatMainFragment fragment) {
        this.fragment = fragment;
    }

    final ChatMainFragment fragment;

    @Override
    public void onAnimationStart(Animation animation) {

    }

    /**
     * Hides the main tab bar when flipped and shows it otherwise; the temporary chat tab is hidden
     * in both cases.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        ((MainActivity) fragment.getActivity()).mainTabLayout.setVisibility(fragment.flipped ? View.GONE : View.VISIBLE);
        fragment.tempChatFragment.setTabVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
