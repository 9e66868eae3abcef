/*
 * Forwards each model update message to CircleAdapter.handleMessageUpdate, applied to the adapter
 * held by ManageContentFragment.
 */
package net.velrevo.yoyoapp.module.manager;

import android.os.Message;

import net.velrevo.yoyoapp.module.circle.adapter.CircleAdapter;
import net.velrevo.yoyoapp.module.circle.adapter.ModelMessageHandler;
import net.velrevo.yoyoapp.module.circle.bean.CircleMainModel;

class ManageContentAdapterCallback implements ModelMessageHandler {

    final ManageContentFragment owner;

    ManageContentAdapterCallback(ManageContentFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Message msg,
            CircleMainModel model) {
        // The cast needs owner.adapter to be a CircleAdapter when the message arrives, otherwise a
        // ClassCastException is thrown.
        CircleAdapter
                .handleMessageUpdate(
                        (CircleAdapter) owner.adapter, msg,
                        model);
    }

}
