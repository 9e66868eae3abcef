/*
 * Reply bean carrying four read-only impression counts (total, added, untreated and expired), next
 * to the fields inherited from Response.
 */
package net.velrevo.yoyoapp.module.friend.been;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

/**
 * 我的印象统计 reply
 */
public class MyImpressionCount extends Response {

	private static final long serialVersionUID = 1L;

	private int totalImpressionCount;
	private int addedImpressionCount;
	private int untreatedImpressionCount;
	private int expiredImpressionCount;

	public int getTotalImpressionCount() {
		return totalImpressionCount;
	}

	public int getAddedImpressionCount() {
		return addedImpressionCount;
	}

	public int getUntreatedImpressionCount() {
		return untreatedImpressionCount;
	}

	public int getExpiredImpressionCount() {
		return expiredImpressionCount;
	}
}
