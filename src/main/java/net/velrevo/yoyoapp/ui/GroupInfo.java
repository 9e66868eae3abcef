package net.velrevo.yoyoapp.ui;

/**
 * Store all information workable with a context of a specific groupPosition.
 */
class GroupInfo {
	/**
	 * True for "in animation", false for "not in animation"
	 */
	boolean animating = false;
	/**
	 * True when the current or last animation opens the group, false when it closes it.
	 */
	boolean expanding = false;

	/**
	 * The starting position of the child views that are mimicking the expand animation. The children that are not mimicking the expand
	 * animation are the real child view in the list.
	 */
	int startChild;

	/**
	 * The height that this group is caching to assist the collapse animation.
	 */
	int cachedHeight = -1;
}
