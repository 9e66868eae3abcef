package net.velrevo.yoyoapp.ui;

/**
 * Action callback
 */
public interface ActionCallback {
	/**
	 * To do something 
	 */
	void onAction();
}
