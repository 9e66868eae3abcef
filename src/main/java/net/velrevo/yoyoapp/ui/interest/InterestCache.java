/*
 * Keeps interest lists per category in one process-wide map, with every access synchronized on the
 * class.
 */
package net.velrevo.yoyoapp.ui.interest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Interest lists loaded once per category, kept until cleared. */
public class InterestCache {

	/**
	 * Lists are stored as passed. get returns null for a category that was never put, or after
	 * clear.
	 */
	private static final Map<Integer, List<InterestTag>> cache = new HashMap<Integer, List<InterestTag>>();

	public static synchronized List<InterestTag> get(int category) {
		return cache.get(category);
	}

	public static synchronized void put(int category, List<InterestTag> items) {
		cache.put(category, items);
	}

	public static synchronized void clear() {
		cache.clear();
	}
}
