/*
 * Records the code of each model message on ManageContentFragment and counts messages with code 25
 * in activityCount. Whenever the topic list is still empty, it triggers a pull-down reload.
 */
package net.velrevo.yoyoapp.module.manager;

import android.os.Message;

import net.velrevo.yoyoapp.module.circle.adapter.ModelMessageHandler;
import net.velrevo.yoyoapp.module.circle.bean.CircleMainModel;

class ManageContentMessageListener implements ModelMessageHandler {

    final ManageContentFragment owner;

    ManageContentMessageListener(ManageContentFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Message msg,
            CircleMainModel model) {
        owner.lastRequestCode = msg.what;
        if (owner.lastRequestCode == 25) {
            owner.activityCount++;
        }
        if (owner.topicList.size() == 0) {
            owner.pullDownToRefresh();
        }
    }

}
