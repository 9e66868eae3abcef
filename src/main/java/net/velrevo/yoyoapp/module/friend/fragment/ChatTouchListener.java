/*
 * Watches raw touches on the chat list and clears the fragment's scrollIndex whenever a move event
 * arrives.
 */
package net.velrevo.yoyoapp.module.friend.fragment;

import android.view.MotionEvent;
import android.view.View;

class ChatTouchListener implements View.OnTouchListener {

    ChatTouchListener(TempChatListFragment tempChatListFragment) {
        this.fragment = tempChatListFragment;
    }

    /**
     * Down and up events leave scrollIndex unchanged.
     */
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Any drag resets scrollIndex. Returns false so
        // the scroll still proceeds.
        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE)
            fragment.scrollIndex = 0;
        return false;
    }

    final TempChatListFragment fragment;
}
