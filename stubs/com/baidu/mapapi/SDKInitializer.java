// Plain stand-in for the Baidu map SDK (a map renderer and its services, not available here):
// initialising keeps the application context, from which resource icons are read.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	private static Context context;

	private SDKInitializer() {
	}

	public static void initialize(Context ctx) {
		context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
	}

	/** The context given to initialize, or null. */
	public static Context getContext() {
		return context;
	}
}
