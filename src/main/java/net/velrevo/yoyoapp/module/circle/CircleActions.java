package net.velrevo.yoyoapp.module.circle;

/**
 * Broadcast actions of the circle part that other parts listen for.
 */
public class CircleActions {
	/** The general circle broadcast (a new app version found, a circle's state changed). */
	public static String getCircleBroadcastAction() {
		return "circle_broadcast_action";
	}
}
