// Stand-in for the Samsung Mobile SDK base interface (the Samsung device layer): the contract that
// the project's com.samsung.android.sdk.gesture.Sgesture implements.
package com.samsung.android.sdk;

import android.content.Context;

public interface SsdkInterface {
	int getVersionCode();

	String getVersionName();

	void initialize(Context context) throws SsdkUnsupportedException;

	boolean isFeatureEnabled(int type);
}
