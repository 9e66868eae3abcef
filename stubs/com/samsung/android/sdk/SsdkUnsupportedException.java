// Stand-in for the Samsung Mobile SDK exception thrown when the device or feature is not supported.
package com.samsung.android.sdk;

public class SsdkUnsupportedException extends Exception {
	private static final long serialVersionUID = 1L;
	private final int type;

	public SsdkUnsupportedException(String message, int type) {
		super(message);
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
