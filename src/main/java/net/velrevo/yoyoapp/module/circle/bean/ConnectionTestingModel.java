/*
 * Relationship test result that also carries a Bitmap; the constructor passes its three strings
 * straight to the parent.
 */
package net.velrevo.yoyoapp.module.circle.bean;

import android.graphics.Bitmap;

import net.velrevo.yoyoapp.module.friend.been.RelationshipTestResult;

public class ConnectionTestingModel extends RelationshipTestResult {

    public Bitmap bitmap;
    
    public ConnectionTestingModel(String result, String rankStr,String con_percentage) {
        super(result, rankStr,con_percentage);
    }

}
