/*
 * Serializable invitation row whose getRightString builds a status label, followed by the expiry
 * time on a new line when one is present.
 */
package net.velrevo.yoyoapp.module.circle.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class InviteUserModel implements Serializable {

    private static final long serialVersionUID = 3976839857839730563L;

    private static final String HINT1 = "已邀请";
    private static final String HINT2 = "已加入";

    private String userId;
    public int status;
    public String expiredTime;
    public String inviteHint = HINT1;

    public String getUserId() {
        return userId;
    }

    public String getRightString() {
        // Status 2 overwrites inviteHint itself, so the joined label stays on later calls even if
        // status changes, unless setInviteHint resets it.
        if (status == 2) {
            inviteHint = HINT2;
        }
        String showText = TextUtils.isEmpty(expiredTime) ? inviteHint : inviteHint+"\n"+expiredTime;
        return showText;
    }

    public void setInviteHint(String inviteHint) {
        this.inviteHint = inviteHint;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
