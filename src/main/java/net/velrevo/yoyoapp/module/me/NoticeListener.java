/*
 * Callback pair that the notice adapter fires for unread notices of certain types.
 */
package net.velrevo.yoyoapp.module.me;

public interface NoticeListener {
    void onPersonalNotice();

    void onClearNotice();
}
