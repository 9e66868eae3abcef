package net.velrevo.yoyoapp.module.circle;

/**
 * Broadcasts that make the circle lists reload.
 */
public class CircleBroadcasts {
	/** Sent when the user's circles changed (joined, quit, created); the lists reload. */
	public static String circleListAction() {
		return CircleConstants.getRefreshCircleAction();
	}
}
