/*
 * Callback for an action on a list item, given its type, position and circle id.
 */
package net.velrevo.yoyoapp.module.circle.adapter;

public interface ItemActionListener {
    void onAction(int actionType,int position,String circleId);
}
