// Stand-in for Samsung's android.hardware.scontext.SContextManager (a device service): this device
// has no context sensor hub, so every feature level is 0 and no listener can be registered.
package android.hardware.scontext;

import android.os.Looper;

public class SContextManager {
	protected final Looper looper;

	public SContextManager(Looper looper) {
		this.looper = looper;
	}

	/** Unsupported device: nothing is registered and no event will come. */
	public boolean registerListener(SContextListener listener, int type) {
		return false;
	}

	public void unregisterListener(SContextListener listener) {
	}

	public void unregisterListener(SContextListener listener, int type) {
	}

	/** 0: the feature is not available on this device. */
	public int getFeatureLevel(int type) {
		return 0;
	}
}
