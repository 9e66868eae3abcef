package net.velrevo.yoyoapp.module.facecenter.adapter;

/**
 * Told when a face of the grid takes a touch for itself (0, while its preview shows) and when it
 * gives it back to the grid (1).
 */
public interface FaceListItemListener {

	void onTouchIntercept(int state);
}
