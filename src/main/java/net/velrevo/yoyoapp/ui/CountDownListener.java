package net.velrevo.yoyoapp.ui;

/** Told when a CountDownLayout's countdown reaches zero. */
public interface CountDownListener {
	void onConfirm();
}
