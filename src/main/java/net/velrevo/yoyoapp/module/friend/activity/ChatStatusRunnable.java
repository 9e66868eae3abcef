/*
 * Applies the flags gathered by ChatBlacklistCheckThread on the UI thread. It either closes the
 * chat or disables the input and shows a hint explaining why.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import net.velrevo.yoyoapp.R;

class ChatStatusRunnable implements Runnable {
    final ChatBlacklistCheckThread checker;

    ChatStatusRunnable(ChatBlacklistCheckThread chatBlacklistCheckThread) {
        checker = chatBlacklistCheckThread;
    }

    public void run() {
        // saveDisabled takes priority, and the banned and blacklisted flags are only read when it
        // is false.
        if (checker.activity.saveDisabled) {
            checker.activity.finish();
        } else if (checker.banned || checker.blacklisted) {
            checker.activity.popupView
                    .setInputDisabled(checker.banned || checker.blacklisted);
            // When both flags are true the blacklisting hint is shown, because banning is chosen
            // only when blacklisted is false.
            checker.activity.popupView
                    .setHint(checker.activity
                            .getString(!checker.blacklisted ? R.string.banning
                                    : R.string.blacklisting));
        }
    }
}
