/*
 * Does the follow-up work after a successful block on its own thread, then broadcasts a refresh of
 * the temporary chat list.
 */
package net.velrevo.yoyoapp.module.friend.fragment;

import net.velrevo.yoyoapp.module.friend.utils.ChatActivityEnterclose;
import net.velrevo.yoyoapp.module.friend.utils.ContactActionUtil;

/**
* 文件说明: 拉黑好友之后完成相关的事务
*/
class BlockSuccessRefreshThread extends Thread {
    final ContactResponseHandler handler;

    BlockSuccessRefreshThread(ContactResponseHandler contactResponseHandler) {
        super();
        this.handler = contactResponseHandler;
    }

    public void run() {
        // currentUser is read when the thread runs, not when it is built, so it must still point
        // at the blocked contact by then.
        ContactActionUtil.doAfterBalckSuccess(handler.contactFragment.currentUser.getUsername());
        ChatActivityEnterclose.sendRefreshTempChatBroadcast();
    }
}
