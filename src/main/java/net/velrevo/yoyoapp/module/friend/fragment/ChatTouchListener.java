package net.velrevo.yoyoapp.module.friend.fragment;

import android.view.MotionEvent;
import android.view.View;

class ChatTouchListener implements View.OnTouchListener {

    ChatTouchListener(TempChatListFragment tempChatListFragment) {
        this.fragment = tempChatListFragment;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Action 2 is MotionEvent.ACTION_MOVE, so any drag resets scrollIndex. Returns false so
        // the scroll still proceeds.
        if (motionEvent.getAction() == 2)
            fragment.scrollIndex = 0;
        return false;
    }

    final TempChatListFragment fragment;
}
