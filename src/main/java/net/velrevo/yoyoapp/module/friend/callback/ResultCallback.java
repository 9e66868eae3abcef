package net.velrevo.yoyoapp.module.friend.callback;

/**
 * Single result callback; isSuccess tells whether result holds a real value.
 */
public interface ResultCallback {
	/**
	 * 回调
	 * 
	 * @param result
	 * @param isSuccess
	 */
	public void onResult(Object result, boolean isSuccess);
}
