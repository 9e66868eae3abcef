package net.velrevo.yoyoapp.util;

/** Debug tracing, written to the debug log. */
public class TraceUtils {

	private static final String TAG = "trace";

	public static void logMessage(String message) {
		DebugLog.logDebug(TAG, message);
	}

	/** Logs where the method that calls this one was called from. */
	public static void traceCaller() {
		StackTraceElement[] stack = new Throwable().getStackTrace();
		if (stack.length > 2) {
			StackTraceElement callee = stack[1], caller = stack[2];
			DebugLog.logDebug(TAG, callee.getMethodName() + " called from " + caller.getClassName() + "."
					+ caller.getMethodName() + ":" + caller.getLineNumber());
		}
	}
}
