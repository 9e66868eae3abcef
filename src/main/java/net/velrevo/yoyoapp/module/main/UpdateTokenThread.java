/*
 * Works off the UI thread to prepare the old and new credentials for a token update. It hands them
 * to UpdateTokenUtil together with the activity's originalName.
 */
package net.velrevo.yoyoapp.module.main;

import net.velrevo.yoyoapp.common.protocol.util.UpdateTokenUtil;
import net.velrevo.yoyoapp.util.DesCipherUtils;
import net.velrevo.yoyoapp.util.Md5Digest;

class UpdateTokenThread extends Thread {
    final RegisterStep02Activity registerActivity;

    UpdateTokenThread(RegisterStep02Activity a) {
        this.registerActivity = a;
    }

    @Override
    public void run() {
        // Starts as the raw password, so if the digest throws, the raw password is passed on as
        // the old value.
        String oldPin = registerActivity.password;
        try {
            oldPin = Md5Digest.md5Hex(registerActivity.password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The new value is DesCipherUtils.encrypt applied to originalName and the plain password,
        // not to the digest.
        String newPin = DesCipherUtils.encrypt(registerActivity.originalName, registerActivity.password);
        UpdateTokenUtil.setDatas(oldPin, registerActivity.originalName, newPin);
    }
}
