/*
 * Callback with a single method that is handed a comment string.
 */
package net.velrevo.yoyoapp.module.topic.adapter;

public interface OnPostChangeListener {
	public void onTextResult(String comment);
}
