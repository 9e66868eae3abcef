/*
 * Each overload builds an Intent that carries only an action. It adds nothing, or one int page
 * under CircleConstants.PAGE_KEY, or the bundle's extras. It then sends the Intent through the
 * given context to receivers whose filters match that action.
 */
package net.velrevo.yoyoapp.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import net.velrevo.yoyoapp.module.circle.CircleConstants;

public class BroadcastUtil {
    public static void sendBroadcast(Context context, String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        context.sendBroadcast(intent);
    }

    public static void sendBroadcast(Context context, String action, int page) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra(CircleConstants.PAGE_KEY, page);
        context.sendBroadcast(intent);
    }

    public static void sendBroadcast(Context context, String action, Bundle bundle) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtras(bundle);
        context.sendBroadcast(intent);
    }
}
