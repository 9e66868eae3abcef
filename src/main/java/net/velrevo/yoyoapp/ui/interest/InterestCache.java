package net.velrevo.yoyoapp.ui.interest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Interest lists loaded once per category, kept until cleared. */
public class InterestCache {

	private static final Map<Integer, List<InterestItem2>> cache = new HashMap<Integer, List<InterestItem2>>();

	public static synchronized List<InterestItem2> get(int category) {
		return cache.get(category);
	}

	public static synchronized void put(int category, List<InterestItem2> items) {
		cache.put(category, items);
	}

	public static synchronized void clear() {
		cache.clear();
	}
}
