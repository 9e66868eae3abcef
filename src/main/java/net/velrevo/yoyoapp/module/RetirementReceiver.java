/*
 * Handles broadcasts with the action "retirement_apply_filter". When the operator_type extra is 0,
 * it asks the manager to transfer circle ownership, with position 0, the "circleId" extra as the
 * circle and the "circleName" extra as the new creator.
 */
package net.velrevo.yoyoapp.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class RetirementReceiver extends BroadcastReceiver{
    final CircleActionManager manager;
    RetirementReceiver(CircleActionManager actionManager){
        manager = actionManager;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or missing extras end the call without any request.
        if(null == intent)return;
        if(intent.getAction().equals("retirement_apply_filter")){
            Bundle extras = intent.getExtras();
            if(extras==null) {
                return;
            }
             String circleId = extras.getString("circleId");
             String userId = extras.getString("circleName");
            // Bundle.getInt returns 0 when the key is absent, so a broadcast without operator_type
            // also starts the transfer.
            int operator_type = extras.getInt("operator_type");
            if(operator_type  == 0){
                manager.transferCircleOwner(0,circleId,userId);
            }
        }

    }

}
