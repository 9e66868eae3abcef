/*
 * Background thread that first updates chat data by gender through ChatUtils and then sends the
 * temporary-chat refresh broadcast, so the broadcast goes out only after the update has run.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import net.velrevo.yoyoapp.module.friend.utils.ChatActivityEnterclose;
import net.velrevo.yoyoapp.module.friend.utils.ChatUtils;

class SexDataUpdateThread extends Thread {

    final UserInfoResponseHandler handler;

    SexDataUpdateThread(UserInfoResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        ChatUtils.updateYoYoDataBySex();
        ChatActivityEnterclose.sendRefreshTempChatBroadcast();
    }
}
