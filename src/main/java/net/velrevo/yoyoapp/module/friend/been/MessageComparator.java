/*
 * Orders Timestamped objects by getTime in either direction.
 */
package net.velrevo.yoyoapp.module.friend.been;

import java.util.Comparator;

import net.velrevo.yoyoapp.module.friend.callback.Timestamped;

/**
 * 按时间排序: ascending puts the oldest first, otherwise the newest first.
 */
public class MessageComparator implements Comparator<Timestamped> {

	private final boolean ascending;

	public MessageComparator(boolean ascending) {
		this.ascending = ascending;
	}

	@Override
	public int compare(Timestamped lhs, Timestamped rhs) {
		int result = Long.compare(lhs.getTime(), rhs.getTime());
		// Negating flips the order: for times 5 and 9, Long.compare gives a negative value,
		// descending turns it positive, and 9 sorts first.
		return ascending ? result : -result;
	}
}
