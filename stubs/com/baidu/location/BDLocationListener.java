// Plain stand-in for the Baidu location SDK (the device's positioning, not available here):
// told each fix.
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
