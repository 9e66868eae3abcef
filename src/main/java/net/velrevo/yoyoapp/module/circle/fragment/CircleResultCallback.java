/*
 * Forwards each item action from the circle adapter, with its request code, result code and
 * semaphore, unchanged to the fragment's onPostSendAction.
 */
package net.velrevo.yoyoapp.module.circle.fragment;

import net.velrevo.yoyoapp.module.circle.adapter.ItemActionListener;

class CircleResultCallback implements ItemActionListener {
	final CircleHomeFragment fragment;

	CircleResultCallback(CircleHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAction(int requestCode, int resultCode, String semaphore) {
		fragment.onPostSendAction(requestCode, resultCode, semaphore);
	}
}
