/*
 * Receives a total height through onIndexSelected after a row has been laid out.
 */
package net.velrevo.yoyoapp.module.topic.adapter;

public interface OnHeightChangeListener {
	public void onIndexSelected(int height);
}
