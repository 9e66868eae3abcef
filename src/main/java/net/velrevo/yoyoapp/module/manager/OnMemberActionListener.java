/*
 * Callback that receives an applied member action's code and the member's username.
 */
package net.velrevo.yoyoapp.module.manager;

public interface OnMemberActionListener {
    public void onMemberAction(int actionType, String userName);
}
