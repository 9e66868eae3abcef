/*
 * Callback that receives the new index each time the index changes.
 */
package net.velrevo.yoyoapp.ui;

public interface IndexListener {
	void onIndexChanged(int index);
}
