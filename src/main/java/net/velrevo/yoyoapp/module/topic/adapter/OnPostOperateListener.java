/*
 * Callback with a single method that is handed a changed count value.
 */
package net.velrevo.yoyoapp.module.topic.adapter;

/**
 * 蜂语操作监听器
 */

public interface OnPostOperateListener
{
	public void onCountChanged(int value);
}
