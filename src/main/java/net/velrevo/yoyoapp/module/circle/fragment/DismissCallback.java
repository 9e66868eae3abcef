/*
 * Called by the filter menu when a non-member picks a send option.
 */
package net.velrevo.yoyoapp.module.circle.fragment;

public interface DismissCallback {
	public void onDismiss();
}
