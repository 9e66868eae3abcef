package net.velrevo.yoyoapp.module.friend.callback;

/**
 * 时间
 */
public interface Timestamped {
	/**
	 * 获取时间
	 */
	public long getTime();

}
