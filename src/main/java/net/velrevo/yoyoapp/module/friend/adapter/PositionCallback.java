/*
 * Single-method callback that receives an integer position.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

public interface PositionCallback
{
	void onPosition(int position);
}
