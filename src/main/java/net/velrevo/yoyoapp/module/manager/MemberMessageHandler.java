/*
 * Passes each click message to the static CircleMemberManageAdapter.dispatchMessage, along with
 * the fragment's current expandable adapter. That adapter is cast to CircleMemberManageAdapter.
 */
package net.velrevo.yoyoapp.module.manager;

import android.os.Message;

import net.velrevo.yoyoapp.module.circle.adapter.ClickMessageHandler;

class MemberMessageHandler implements ClickMessageHandler {

    final ManagePublicCircleMemberFragment fragment;

    MemberMessageHandler(ManagePublicCircleMemberFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void handleMessage(Message msg) {
        CircleMemberManageAdapter.dispatchMessage((CircleMemberManageAdapter) this.fragment.getExpandableAdapter(), msg);
    }
}
