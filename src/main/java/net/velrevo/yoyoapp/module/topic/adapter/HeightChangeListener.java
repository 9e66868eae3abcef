/*
 * Callback that receives a list's new total content height and the item position that changed it.
 */
package net.velrevo.yoyoapp.module.topic.adapter;

public interface HeightChangeListener {

    public abstract void onHeightChanged(int height, int itemposition);
}
