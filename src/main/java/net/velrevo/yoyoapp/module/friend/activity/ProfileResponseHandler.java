/*
 * Launches the relationship test after the server replies to TestActivity's request. Any success
 * callback hides the loading hint, whatever the code. It then sets static fields on
 * CocosRelationTestActivity, starts that screen with the viewed user and the friend flag, and
 * finishes TestActivity. A failure only hides the hint, and the test screen stays open.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.content.Intent;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;

import org.cocos2dx.cpp.CocosRelationTestActivity;

class ProfileResponseHandler extends ResponeHandler<Response> {
    final TestActivity activity;

    ProfileResponseHandler(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Response response, Object userInfo) {
        this.setCancelToast(false);
        LoadingHint.hideHint();
    }

    @Override
    public void onSuccess(Response response, Object userInfo) {
        this.setCancelToast(true);
        LoadingHint.hideHint();
        CocosRelationTestActivity.Type = 3;
        UserItem currentUser = XmppUtils.getCurrentUser();
        // Datas holds six strings in a fixed order: the current user's username, nickname and
        // portrait URL, then the same three for the viewed user.
        CocosRelationTestActivity.Datas = new String[]{currentUser.getUsername(), currentUser.getNickname(), currentUser.getPortraitUrl(), this.activity.userItem.getUsername(), this.activity.userItem.getNickname(), this.activity.userItem.getPortraitUrl()};
        Intent intent = new Intent(this.activity.getContext(), CocosRelationTestActivity.class);
        intent.putExtra("userItem", (android.os.Parcelable) this.activity.userItem);
        intent.putExtra("isFriend", this.activity.isFriend);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
