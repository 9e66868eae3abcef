/*
 * Cached chat room composite, with the portrait URLs it was built from, whether any tile was a
 * placeholder, and whether it is flagged for rebuild.
 */
package net.velrevo.yoyoapp.module.friend.utils.roomImage;

import android.graphics.Bitmap;

/**
 * 群聊头像信息class
 */
public class RoomAvatarInfo {
    public Bitmap bitmap;
    public boolean isNeedReload;
    public boolean isHaveEmpty;
    public String[] urlArray;

    public RoomAvatarInfo(Bitmap bitmap, String[] urlArray, boolean isHaveEmpty, boolean isNeedReload) {
        this.bitmap = bitmap;
        this.urlArray = urlArray;
        this.isHaveEmpty = isHaveEmpty;
        this.isNeedReload = isNeedReload;
    }
}
