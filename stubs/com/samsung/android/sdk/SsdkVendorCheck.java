// Stand-in for the Samsung Mobile SDK vendor check (a device query): this build runs on no Samsung
// framework, so the device answers that it is not a Samsung device and the SDK is unsupported.
package com.samsung.android.sdk;

public class SsdkVendorCheck {
	private SsdkVendorCheck() {
	}

	public static boolean isSamsungDevice() {
		return false;
	}
}
