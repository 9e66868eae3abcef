/*
 * Callback that dispatchMessage fires just before it refreshes the list.
 */
package net.velrevo.yoyoapp.module.manager;

public interface OnDataChangedListener {
    void onDataChanged();
}
