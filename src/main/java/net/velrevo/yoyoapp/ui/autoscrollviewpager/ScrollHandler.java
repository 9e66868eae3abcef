/*
 * Drives the auto-scroll loop of an AutoScrollViewPager: on message 0 it turns one page and queues
 * the next message after the pager's interval, so the loop runs until the pager removes the
 * message.
 */
package net.velrevo.yoyoapp.ui.autoscrollviewpager;

import android.os.Handler;
import android.os.Message;

class ScrollHandler
extends Handler {
    final AutoScrollViewPager pager;

    ScrollHandler(AutoScrollViewPager autoScrollViewPager) {
        this.pager = autoScrollViewPager;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            default: {
                return;
            }
            case 0: 
        }
        this.pager.scrollToNext();
        this.pager.sendDelayedScroll(this.pager.interval);
    }
}
