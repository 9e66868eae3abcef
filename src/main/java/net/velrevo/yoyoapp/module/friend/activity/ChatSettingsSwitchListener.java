/*
 * Reacts to the show-nickname switch on the chat settings screen by saving the new checked state
 * on a background UpdateShowNickNameThread, so the database write stays off the UI thread.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import net.velrevo.yoyoapp.ui.CheckChangeListener;
import net.velrevo.yoyoapp.ui.NoFocusCheckBox;

class ChatSettingsSwitchListener implements CheckChangeListener {

    final ChatSettingsActivity activity;

    ChatSettingsSwitchListener(ChatSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckChanged(NoFocusCheckBox compoundButton, boolean isChecked) {
        new UpdateShowNickNameThread(this, isChecked).start();
    }
}
