/*
 * Writes the show-nickname setting for the settings screen's chatId through ChatSettingsDb on a
 * background thread, so the switch handler returns without waiting for the database.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import net.velrevo.yoyoapp.common.db.ChatSettingsDb;

class UpdateShowNickNameThread extends Thread {

    final ChatSettingsSwitchListener handler;

    private final boolean showNickName;

    UpdateShowNickNameThread(final ChatSettingsSwitchListener handler,
            final boolean isShowNickName) {
        this.handler = handler;
        showNickName = isShowNickName;
    }

    @Override
    public void run() {
        ChatSettingsDb.updateIsShowNickName(handler.activity.chatId,
                showNickName);
    }
}
