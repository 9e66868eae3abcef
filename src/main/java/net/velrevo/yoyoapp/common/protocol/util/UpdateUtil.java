/*
 * Holds the shared throttle window, 60000 ms, for the update utilities.
 */
package net.velrevo.yoyoapp.common.protocol.util;

public class UpdateUtil {
	public static long Update_Offset_Time = 60000;
}
